/*
 * Shows the customer-service WeChat account and its QR code from the AboutUsResponse cached in
 * LocalPersistence. A long press on the QR code downloads the image through DownloadHelpers. When
 * no response is cached, the text and image stay as the layout defines them and a long press
 * downloads nothing. Nothing is fetched from the network here apart from the image loads.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.integration.net.LocalPersistence
import com.dalbenor.app.module.bean.response.AboutUsResponse
import com.dalbenor.app.utils.wrapper.download.DownloadHelpers
import com.dalbenor.app.weiget.XCRoundRectImageView

class CustomerWXActivity : BaseActivity<BaseIPresenter<BaseIView?>?>() {
    override fun iPresenter(): BaseIPresenter<BaseIView?>? {
        return null
    }

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        // The cache is checked first and then read again for the value. The view is filled only
        // when a response is stored.
        if (LocalPersistence.getInstance().getResponse(AboutUsResponse::class.java)!= null) {
            val aboutUsResponse = LocalPersistence.getInstance().getResponse(
                AboutUsResponse::class.java
            ) as AboutUsResponse?
            findViewById<TextView>(R.id.wx_num_text).text = aboutUsResponse?.weinxin
            //图片加载
            Glide.with(this).load(aboutUsResponse?.weixinImage)
                .into(findViewById<View>(R.id.wx_qrcode) as XCRoundRectImageView)
        }
    }


    override fun initViewClickListeners() {
        findViewById<View>(R.id.wx_qrcode).setOnLongClickListener(View.OnLongClickListener {
            // The cache is read again at press time, so the saved image follows the current cached
            // URL. It is stored under the fixed name "drabedex.jpg".
            if (LocalPersistence.getInstance().getResponse(AboutUsResponse::class.java)!= null) {
                val aboutUsResponse = LocalPersistence.getInstance().getResponse(
                    AboutUsResponse::class.java
                )
                DownloadHelpers.downloadImage(
                    this,
                    aboutUsResponse.weixinImage,
                    "drabedex.jpg"
                )
            }
            // Returning false reports the long press as not consumed, so the view's default
            // long-press handling can still run after the download starts.
            false
        })
    }

    override fun initView(): Int {
        return R.layout.activity_customer_wx
    }

    override fun pageId(): Int {
        return 0;
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, CustomerWXActivity::class.java))
        }
    }
}
