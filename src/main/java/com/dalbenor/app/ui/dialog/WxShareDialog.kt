/*
 * A bottom dialog that shares a list of image Uris to WeChat, either to a chat or to the timeline.
 * Open it with show(uris): that shows the dialog, stores the list, and shows or hides the timeline
 * button based on WeChat's installed version code and the image count. A click builds an explicit
 * intent to the matching WeChat share activity, and the dialog then closes. getVersionCode returns
 * 0 when WeChat is not installed. The version threshold also decides how the timeline share is
 * sent.
 */
package com.dalbenor.app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.dalbenor.app.R

class WxShareDialog(private val activity: Activity) : Dialog(activity, R.style.BottomDialog),
    View.OnClickListener {
    lateinit var mUris:ArrayList<Uri>
     lateinit var ctView : View
    @BindView(R.id.we_chart_btn)
    lateinit var weChartBtn : TextView
    @BindView(R.id.friend_btn)
    lateinit var friendBtn : TextView
    @BindView(R.id.cancel_btn)
    lateinit var cancelBtn : TextView
    /**
     * Version code threshold compared against the installed WeChat version in show and
     * shareWxTimeline.
     */
    private val VERSION_CODE_FOR_WEI_XIN_VER7 = 1380

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         ctView = LayoutInflater.from(activity).inflate(R.layout.dialog_share_wx, null)
        setContentView(ctView)
        weChartBtn = findViewById(R.id.we_chart_btn)
        friendBtn = findViewById(R.id.friend_btn)
        cancelBtn = findViewById(R.id.cancel_btn)
        weChartBtn.setOnClickListener(this)
        friendBtn.setOnClickListener(this)
        cancelBtn.setOnClickListener(this)
        onViewShow()
    }

    private fun onViewShow() {
        window!!.setGravity(Gravity.BOTTOM)
        val lp = window!!.attributes
        lp.x = 0
        lp.y = 0
        lp.width = activity.resources.displayMetrics.widthPixels
        // Measuring with 0 specs (UNSPECIFIED) gives the content's natural height, used as the
        // window height.
        ctView.measure(0, 0)
        lp.height = ctView.measuredHeight
        lp.dimAmount = 0.6f
        window!!.attributes = lp
    }

    override fun onClick(v: View?) {
        val id = v?.getId()
        if (id != null && id == R.id.we_chart_btn) {
            // mUris is the list stored by show(uris).
            if (mUris != null) shareWxPics(mUris)
        } else if (id != null && id == R.id.friend_btn) {
            if (mUris != null) shareWxTimeline(mUris)
        } else if (id != null && id == R.id.cancel_btn) {
            dismiss()
        }
        // Runs after every click, so each branch above ends with the dialog closed.
        dismiss()
    }

    /**
     * super.show() runs first because the first show triggers onCreate, which looks up friendBtn;
     * setting its visibility before that would touch an unset lateinit field.
     */
    fun show(uris:ArrayList<Uri>) {
        super.show()
        mUris = uris
        // For example, version code 1400 with 3 images hides the timeline button, while 1400 with
        // 1 image, or 0 when WeChat is missing, leaves it visible.
        if (getVersionCode(activity, "com.tencent.mm") > VERSION_CODE_FOR_WEI_XIN_VER7 && uris.size > 1)
           friendBtn.visibility = View.GONE
        else  friendBtn.visibility = View.VISIBLE
    }

    private fun shareWxPics(imageUris: ArrayList<Uri>) {
        val intent = Intent()
        val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
        intent.component = comp
        intent.action = Intent.ACTION_SEND_MULTIPLE
        intent.type = "image/*"
        // All images go to a chat in a single ACTION_SEND_MULTIPLE intent.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
        activity.startActivity(intent)
    }

    private fun shareWxTimeline(imageUris: ArrayList<Uri>) {
        val intent = Intent()
        val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
        intent.component = comp
        intent.type = "image/*"
        // Below the threshold all images are sent with ACTION_SEND_MULTIPLE; at or above it,
        // including exactly 1380, only imageUris[0] is sent with a single SEND.
        if (getVersionCode(activity, "com.tencent.mm") < VERSION_CODE_FOR_WEI_XIN_VER7) {
            intent.action = Intent.ACTION_SEND_MULTIPLE
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
        } else {
            intent.action = "android.intent.action.SEND"
            intent.putExtra("android.intent.extra.STREAM", imageUris[0])
        }
        activity.startActivity(intent)
    }

    /**
     * Reads the installed app's version code; if the lookup throws, for example because the
     * package is missing, it logs the stack trace and returns 0.
     */
    private fun getVersionCode(context: Context, packageName: String): Int {
        var pi: PackageInfo? = null
        var versionCode = 0
        try {
            pi = context.packageManager.getPackageInfo(packageName, 0)
            versionCode = pi!!.versionCode
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return versionCode
    }
}
