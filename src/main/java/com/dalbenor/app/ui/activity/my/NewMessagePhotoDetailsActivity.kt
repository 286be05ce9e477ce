/*
 * Shows photo messages in a three-column grid. The student id, VIP type and school type arrive as
 * intent extras and are handed to NewMsgPhotoAdapter. The presenter's getMessageDetails runs once
 * during setup, and messageData replaces the rows. A child click asks the adapter's isVisibleCovew
 * for that position and opens either MemberCenterActivity or MessagePhotoActivity. The photo
 * viewer is fed from NewMessagePresenter.datas, a list held outside this activity that onDestroy
 * empties.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetActivity
import com.dalbenor.app.module.bean.entity.AiImageMessageMoodEntity
import com.dalbenor.app.module.bean.entity.MessageDetailsEntity
import com.dalbenor.app.presenter.my.NewMessagePhotoDetailsPresenter
import com.dalbenor.app.presenter.my.NewMessagePresenter
import com.dalbenor.app.ui.activity.home.MessagePhotoActivity
import com.dalbenor.app.ui.adapter.NewMsgPhotoAdapter
import com.dalbenor.app.view.my.NewMessagePhotoDetailsView
import com.dalbenor.app.weiget.DpAndPxUtil
import com.dalbenor.app.weiget.GridDividerItemDecoration
import kotlinx.android.synthetic.main.activity_new_message_photo_details.*

class NewMessagePhotoDetailsActivity:BaseNetActivity<NewMessagePhotoDetailsPresenter>(), NewMessagePhotoDetailsView,
    BaseQuickAdapter.OnItemChildClickListener {
    // Created in initializationContentActivity; the click handling relies on it being set.
    var adapter: NewMsgPhotoAdapter?=null

    override fun iPresenter(): NewMessagePhotoDetailsPresenter {
        return NewMessagePhotoDetailsPresenter(this)
    }
    override fun messageData(data: ArrayList<MessageDetailsEntity>) {
        adapter?.setNewData(data)
    }

    override fun initializationContentActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        statusBar.titleName = "详情"
        message_list.layoutManager= GridLayoutManager(this,3)

        // A missing extra is read as 0.
        adapter=NewMsgPhotoAdapter(ArrayList(),this,
            intent.getIntExtra(STUDENTID,0),
            intent.getIntExtra(VIPTYPE,0),
            intent.getIntExtra(SCHOOLTYPE,0)
        )
        // The spacings are given in dp and converted to pixels, so they scale with screen density.
        message_list.addItemDecoration(GridDividerItemDecoration(DpAndPxUtil.dpToPx(this,7.5f),DpAndPxUtil.dpToPx(this,5f),
            Color.parseColor("#F5F5F5")))
        message_list.adapter=adapter
        // The activity itself receives item child clicks through onItemChildClick.
        adapter!!.onItemChildClickListener = this
        presenter.getMessageDetails()
    }

    override fun onItemChildClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        var visibleCovew = adapter?.isVisibleCovew(position)
        // The !! throws if the adapter is not yet built.
        if (visibleCovew!!) {
            MemberCenterActivity.startActivity(this,intent.getIntExtra(STUDENTID,0),1)
        }else {
           // The viewer gets the shared presenter list, not this adapter's rows, together with the
           // clicked position and view.
           val datas = NewMessagePresenter.datas
            MessagePhotoActivity.startActivity(this,position,datas,view!!)
        }

    }

    override fun onDestroy() {
        // Cleared before super.onDestroy; the list is shared, so it is emptied for every reader.
        NewMessagePresenter.datas.clear()
        super.onDestroy()
    }
    override fun initContentView(): Int {
        return R.layout.activity_new_message_photo_details
    }
    companion object{
        /**
         * These keys are vars, so startActivity and the reads in initializationContentActivity
         * must see the same values.
         */
        var STUDENTID="STUDENTID"
        var VIPTYPE="VIPTYPE"
        var SCHOOLTYPE="SCHOOLTYPE"
        fun startActivity(context: Context,urls: ArrayList<AiImageMessageMoodEntity>,studentId:Int,
        vipType:Int,schoolType:Int){
            val intent = Intent(context,NewMessagePhotoDetailsActivity::class.java)
           // Puts the three ints under the companion keys that initializationContentActivity reads
           // back.
           intent.putExtra(STUDENTID,studentId)
           intent.putExtra(VIPTYPE,vipType)
            intent.putExtra(SCHOOLTYPE,schoolType)
            context.startActivity(intent)
        }
    }

    // Returns 0, as the other screens here do.
    override fun pageId(): Int {
        return 0
    }
}
