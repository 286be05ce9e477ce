/*
 * Shows the institution entries passed in by the launching Intent, lets the user pick which ones
 * to agree to, and sends the choice to the presenter. The companion's startActivity packs the
 * list, the child's name and the relationship into extras. initializationActivity reads them back
 * and binds the list to the RecyclerView through the lazily built adapter, and it fills the header
 * from the first entry. On confirm, onClick writes each entry's joinStatus from its isChoose flag
 * and passes the whole list to presenter.linkedStudent. The tips dialog's second button reopens
 * face verification with the same name and relationship.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.module.bean.entity.StudentBaiduEntity
import com.dalbenor.app.presenter.my.BabyVerificationPresenter
import com.dalbenor.app.ui.adapter.BabyVerificationAdapter
import com.dalbenor.app.ui.dialog.TipsDialog
import com.dalbenor.app.ui.today.FaceVerifyTowActivity2
import com.dalbenor.app.utils.GlideUtil
import com.dalbenor.app.view.my.BabyVerificationView
import com.dalbenor.app.weiget.RoundImageView
import com.dalbenor.app.weiget.ThemeLargeButtonView

/**
 * 宝贝认证界面
 */
class BabyVerificationActivity : BaseActivity<BabyVerificationPresenter>(), BabyVerificationView {

    override fun pageId(): Int {
        return 0
    }

    override fun iPresenter(): BabyVerificationPresenter? {
        return BabyVerificationPresenter(this)
    }

    /**
     * Built on the first tap of tips_text. Its cancel button is reused for re-identification.
     * childName and relationship are read when that button is clicked, so it uses the values
     * loaded in initializationActivity.
     */
    val tipsDialog by lazy{
        TipsDialog(this).apply {
            setContentText(R.string.baby_how_to_solve)
            setOkBtnText(R.string.i_know_le)
            setCancleBtnText(R.string.i_reidentification)
            setCancleClickListener(View.OnClickListener {
                FaceVerifyTowActivity2.start(this@BabyVerificationActivity,childName,relationship)
            })
        }
    }

    /**
     * Created the first time it is used, which is when the RecyclerView is set up in
     * initializationActivity. The activity must be started with the list extra, as startActivity
     * does, because the cast expects a non-null ArrayList.
     */
    val babyVerificationAdapter by lazy{
        BabyVerificationAdapter(
            this,
            intent.getSerializableExtra(STUDENT_BAIDU_SCHOOL) as ArrayList<StudentBaiduEntity>
        )
    }

    private var childName:String = ""
    /**
     * -100 marks that no relationship was passed in. The confirm button refuses to continue while
     * it keeps this value.
     */
    private var relationship:Int = -100

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)

        // When the intent or an extra is missing, the fallbacks keep the defaults: an empty name
        // and the -100 marker.
        childName = intent?.getStringExtra(CHILD_NAME)?:""
        relationship = intent?.getIntExtra(RELATIONSHIP,-100)?:-100

        findViewById<RecyclerView>(R.id.school_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.school_list).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.school_list).adapter = babyVerificationAdapter

        // The header uses only the first entry. With an empty list, the image and name stay as the
        // layout defines them.
        if (babyVerificationAdapter.data.size > 0) {
            GlideUtil.load(
                this,
                babyVerificationAdapter.data[0].studentImg,
                findViewById<RoundImageView>(R.id.student_image)
            )
            // For example, a studentName of 小明 shows as "小明的大头照".
            findViewById<TextView>(R.id.student_name).text = "${babyVerificationAdapter.data[0].studentName}的大头照"
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v){
            findViewById<TextView>(R.id.tips_text) -> {
                tipsDialog.show()
            }
            findViewById<ThemeLargeButtonView>(R.id.sure_btn) ->{
                // Every entry gets a joinStatus, not only the chosen ones. For example, with three
                // entries of which two are chosen, the statuses become 1, 1, 0 and the count
                // becomes 2.
                var isSelectSchoolNum = 0
                babyVerificationAdapter.data.forEach {
                    if (it.isChoose){
                        it.joinStatus = 1
                        isSelectSchoolNum ++
                    }else{
                        it.joinStatus = 0
                    }
                }
                // The statuses are written before these checks, so a confirm that is rejected here
                // still leaves the updated joinStatus values in the adapter's data.
                if (isSelectSchoolNum == 0){
                    showToast("至少需同意一个机构")
                    return
                }

                if (relationship == -100){
                    showToast("关系未知")
                    return
                }
                // The full list goes to the presenter, including entries marked 0, along with the
                // relationship code that was checked above.
                presenter.linkedStudent(babyVerificationAdapter.data as ArrayList<StudentBaiduEntity>,relationship)
            }
        }
    }

    override fun initViewClickListeners() {
        findViewById<TextView>(R.id.tips_text).setOnClickListener(this)
        findViewById<ThemeLargeButtonView>(R.id.sure_btn).setOnClickListener(this)
    }

    override fun initView(): Int {
        return R.layout.activity_baby_verification
    }

    /**传递需要认证的学生条目、孩子姓名和关系*/
    companion object {
        /**
         * These keys are private, so startActivity is the way to build a launch Intent that
         * initializationActivity can read.
         */
        private const val STUDENT_BAIDU_SCHOOL = "STUDENT_BAIDU_SCHOOL"
        private const val CHILD_NAME = "child_name"
        private const val RELATIONSHIP = "relationship"
        fun startActivity(context: Context, babyInfoFillEntities : ArrayList<StudentBaiduEntity>,childName:String,relationship:Int) {
            context.startActivity(Intent(context, BabyVerificationActivity::class.java).apply {
                putExtra(STUDENT_BAIDU_SCHOOL, babyInfoFillEntities)
                putExtra(CHILD_NAME, childName)
                putExtra(RELATIONSHIP, relationship)
            })
        }
    }
}
