package com.dalbenor.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.dalbenor.app.R
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.module.bean.entity.VipBeanEntity
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.utils.GlideUtil
import com.dalbenor.app.weiget.ThemeLargeButtonView

/**
 * Pager with one page per child in data. Each page is inflated fresh in instantiateItem and
 * removed in destroyItem; views are not reused.
 */
class MemberChildAdapter(
    var context: Context,
    var data: ArrayList<BabyInfoEvent>, var freeDay: VipBeanEntity?, var clickListener: OnClickListener?
) : PagerAdapter() {
    /**
     * instantiateItem returns the page view itself as its key object, so the page matches by
     * identity.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = createView(context, position)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because instantiateItem only ever returns a View.
        container.removeView(`object` as View)
    }

    fun createView(context: Context, position: Int): View {
        // With a null parent, the layout params on the item root are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.item_member_child, null)
        GlideUtil.loadCircleCropHead(context, data[position].imgUrl, view.findViewById(R.id.c_head_img))
        val c_body = view.findViewById<RelativeLayout>(R.id.c_body)
        // Backgrounds alternate by position: even pages use the first drawable, odd pages the
        // second.
        if (position % 2 == 0) {
            c_body.setBackgroundResource(R.drawable.ic_child_one_bg)
        } else {
            c_body.setBackgroundResource(R.drawable.ic_child_tow_bg)
        }
        val member_name = view.findViewById<TextView>(R.id.child_name_text)
        val c_default = view.findViewById<TextView>(R.id.ordinary_user_text)
        val v_tag_img = view.findViewById<ImageView>(R.id.vip_tag)
        val receive_btn = view.findViewById<ThemeLargeButtonView>(R.id.receive_btn)
        // Reports the page position, which indexes into data.
        receive_btn.setOnClickListener { view -> clickListener?.onClick(position) }
        member_name.text = data[position].childName
        val c_no_vip = view.findViewById<TextView>(R.id.common_time_text)
        val c_vip = view.findViewById<TextView>(R.id.graden_time_text)
        val c_class = view.findViewById<TextView>(R.id.class_name_text)
        val c_class_name = view.findViewById<TextView>(R.id.school_name_text)
        // A null class name still shows the label, followed by an empty value.
        c_class.text = "班　　级：" + if (data[position].className == null) "" else data[position].className
        c_class_name.text =
            "园所名称：" + if (data[position].schoolName == null) "" else data[position].schoolName
        if (data[position].isCurrentDayCommonVip) {
            c_no_vip.visibility = View.GONE
            c_no_vip.text = "普通VIP：" + DateTimeFromatUtil.toCustomTime(
                data[position].organEndTime, "yyyy/MM/dd HH:mm"
            ) + "到期"
        } else {
            c_no_vip.visibility = View.GONE
        }
        // The VIP tag shows for either a school VIP or a common VIP.
        if (data[position].isCurrentDaySchoolVip || data[position].isCurrentDayCommonVip) {
            v_tag_img.visibility = View.VISIBLE
        } else {
            v_tag_img.visibility = View.GONE
        }
        // A school VIP replaces the receive button and the default label with a VIP line. Type 1
        // shows trial text, purchase mode 2 shows no date, and all others show the end date.
        if (data[position].isCurrentDaySchoolVip) {
            c_default.visibility = View.GONE
            receive_btn.visibility = View.GONE
            c_vip.visibility = View.VISIBLE
            if (data[position].schoolType == 1) {
                c_vip.text = "幼儿园VIP：体验版"
            } else {
                if (data[position].meansPurchase == 2) {
                    c_vip.text = "VIP已统一购买"
                } else {
                    c_vip.text = "幼儿园VIP：" + DateTimeFromatUtil.toCustomTime(
                        data[position].endTime,
                        "yyyy/MM/dd"
                    ) + "到期"
                }
            }
        } else {
            // The button is shown only when freeDay is present and its vipStatus is non-zero. The
            // experience check below can still hide it.
            if (freeDay != null) {
                if (freeDay!!.vipStatus != 0) {
                    receive_btn.visibility = View.VISIBLE
                } else {
                    receive_btn.visibility = View.GONE
                }
            } else {
                receive_btn.visibility = View.GONE
            }
            c_vip.visibility = View.GONE
            c_default.visibility = View.VISIBLE
            // The button gets offer text only when experience is 0. Otherwise it is hidden, which
            // overrides the visibility set just above.
            if (data[position].experience == 0 && freeDay != null) {
                // An unknown time type leaves the button text unchanged
                when (freeDay!!.vipTimeType) {
                    0 -> receive_btn.text = "立即领取" + freeDay!!.vipTime + "天免费VIP"
                    1 -> receive_btn.text = "立即领取" + freeDay!!.vipTime + "周免费VIP"
                    2 -> receive_btn.text = "立即领取" + freeDay!!.vipTime + "个月免费VIP"
                    3 -> receive_btn.text = "立即领取" + freeDay!!.vipTime + "年免费VIP"
                }
            } else {
                receive_btn.visibility = View.GONE
            }
        }
        return view
    }

    /**
     * Receives the position of the page whose receive button was tapped.
     */
    interface OnClickListener {
        fun onClick(index: Int)
    }
}
