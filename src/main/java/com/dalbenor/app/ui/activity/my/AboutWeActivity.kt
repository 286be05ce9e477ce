/*
 * Shows the app's about screen. The installed version name is filled in at setup, and netData
 * fills the address, synopsis and phone fields from a locally cached AboutUsResponse. Every row
 * registered in initViewClickListeners goes through the single onClick dispatcher, which matches
 * the clicked view against each row looked up by id, so a row must be both registered and listed
 * there to react. cancellation, from AboutWeView, shows or hides the account security row. The
 * phone row dials whatever text netData last placed in the contact number field.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetActivity
import com.dalbenor.app.integration.net.LocalPersistence
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.module.bean.response.AboutUsResponse
import com.dalbenor.app.presenter.my.AboutWePresenter
import com.dalbenor.app.ui.activity.other.WebCurrencyActivity
import com.dalbenor.app.utils.CheckVersion
import com.dalbenor.app.view.my.AboutWeView
import com.dalbenor.app.weiget.MyItemView

class AboutWeActivity : BaseNetActivity<AboutWePresenter>(),AboutWeView {


    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, AboutWeActivity::class.java))
        }
    }

    override fun initializationContentActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        getStatusBar().setTitleName(R.string.about_us)
        // versionName is read from the package manager for this app's own package, so it reflects
        // the installed build.
        findViewById<TextView>(R.id.app_version_value).text = packageManager.getPackageInfo(packageName, 0).versionName
    }

    override fun netData() {
        // Only the cached response is read here; when none is cached, the three text views keep
        // whatever text the layout gives them.
        if (LocalPersistence.getInstance().getResponse(AboutUsResponse::class.java) != null){
            val aboutUsResponse = LocalPersistence.getInstance().getResponse(AboutUsResponse::class.java)
            findViewById<TextView>(R.id.address_text).text = aboutUsResponse.companyAddress
            findViewById<TextView>(R.id.content_text).text = aboutUsResponse.synopsis
            findViewById<TextView>(R.id.contact_number_value).text = aboutUsResponse.phone
        }

    }

    override fun iPresenter(): AboutWePresenter {
        return AboutWePresenter(this)
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        // Each branch compares v with a freshly looked-up view by equality, so a click on a view
        // with no branch falls through and does nothing.
        when (v) {
            findViewById<RelativeLayout>(R.id.app_version_btn) -> {
                CheckVersion(this).setUpdataCallBack { state ->
                    if (state == 1) {
                        showToast(R.string.version_now_new)
                    }
                }.selectByVersionNameAndPlatform()
            }
            findViewById<MyItemView>(R.id.update_record_btn) -> {
                UpdateRecordActivity.startActivity(this)
            }
            findViewById<MyItemView>(R.id.scoring_commentary_btn) -> {
                // If no installed app handles the market URI, startActivity throws; the catch
                // takes any Exception and opens the web page in WebCurrencyActivity instead.
                try {
                    val uri =
                        Uri.parse("market://details?id=com.dalbenor.app")
                    val it = Intent(Intent.ACTION_VIEW, uri)
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(it)
                } catch (e: Exception) {
                    WebCurrencyActivity.startActivity(
                        this,
                        "http://www.kidsapp.example/downApp/index.html",
                        R.string.scoring_commentary
                    )
                }
            }
            findViewById<MyItemView>(R.id.service_agreement_btn) -> {
                WebCurrencyActivity.startActivity(
                    this,
                    "https://www.kidsapp.example/app_service_agreement.html",
                    R.string.service_agreement
                )

            }
            findViewById<MyItemView>(R.id.privacy_clause_btn) -> {
                WebCurrencyActivity.startActivity(
                    this,
                    "http://um.kidsapp.example/kids_b_qian-1/index.html?status=5",
                    R.string.privacy_clause
                )
            }
            findViewById<MyItemView>(R.id.customer_service_wechat_btn) -> {
                CustomerWXActivity.startActivity(this)
            }
            findViewById<RelativeLayout>(R.id.contact_number_btn) -> {
                // The number comes from the displayed text, so it is the cached phone when netData
                // found a response, or the layout's default otherwise. ACTION_DIAL only pre-fills
                // the dialer and does not place the call.
                var intent = Intent(
                    "android.intent.action.DIAL",
                    Uri.parse("tel:" + findViewById<TextView>(R.id.contact_number_value).text)
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }

            findViewById<MyItemView>(R.id.account_security_btn) ->{
                // A logged-in user goes to CancleRegistActivity; anyone else is sent to
                // LoginActivity first.
                var isLogin = UserManager.instance(this).isLogin
                if (isLogin) {
                    CancleRegistActivity.startActivity(this)
                }else{
                    LoginActivity.startActivity(this)
                }
            }
        }

    }

    override fun cancellation(show: Boolean) {
        // GONE removes the row from layout entirely, so the rows around it close up instead of
        // leaving a gap.
        findViewById<MyItemView>(R.id.account_security_btn).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun pageId(): Int {
        return 0
    }

    override fun initViewClickListeners() {
        findViewById<RelativeLayout>(R.id.app_version_btn).setOnClickListener(this)
        findViewById<MyItemView>(R.id.update_record_btn).setOnClickListener(this)
        findViewById<MyItemView>(R.id.scoring_commentary_btn).setOnClickListener(this)
        findViewById<MyItemView>(R.id.customer_service_wechat_btn).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.contact_number_btn).setOnClickListener(this)
        findViewById<MyItemView>(R.id.service_agreement_btn).setOnClickListener(this)
        findViewById<MyItemView>(R.id.privacy_clause_btn).setOnClickListener(this)
        findViewById<MyItemView>(R.id.account_security_btn).setOnClickListener(this)
    }

    override fun initContentView(): Int {
        return R.layout.activity_about_we
    }


}
