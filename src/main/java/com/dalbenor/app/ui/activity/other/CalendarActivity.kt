/*
 * Shows a vertically scrolling list of months built around a year, month and day passed in by the
 * caller, and returns the day the user taps as an activity result. CalendarData computes the month
 * list on a worker thread, and the adapter is installed only afterwards on the UI thread, so day
 * clicks can arrive only after timeData is set. Callers start it through startActivity and read
 * YEAR, MONTH and DAY from the result intent for REQUEST_CODE.
 */
package com.dalbenor.app.ui.activity.other

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.CalendarMonthEntity
import com.dalbenor.app.ui.adapter.CalendarMonthAdapter
import com.dalbenor.app.utils.CalendarData
import kotlinx.android.synthetic.main.activity_calendar.*

class CalendarActivity : BaseActivity<BaseIPresenter<BaseIView>>(), CalendarMonthAdapter.TimeClickListener {

    lateinit var timeData: ArrayList<CalendarMonthEntity>

    // Cells with no day number, or not marked enabled, are ignored. Otherwise the chosen date is
    // written into the activity's own launch intent, replacing the starting values, and that
    // intent is returned with RESULT_OK.
    override fun Click(dayIndex: Int, monthIndex: Int) {
        if (timeData[monthIndex].calendarDayEntities[dayIndex].dayNum != null && timeData[monthIndex].calendarDayEntities[dayIndex].isEnable) {
            intent.putExtra(YEAR,timeData[monthIndex].year)
            intent.putExtra(MONTH,timeData[monthIndex].month)
            intent.putExtra(DAY,timeData[monthIndex].calendarDayEntities[dayIndex].dayNum!!)
            setResult(RESULT_OK,intent)
            finish()
        }
    }

    companion object {

        val YEAR = "YEAR"

        val MONTH = "MONTH"

        val DAY = "DAY"

        val REQUEST_CODE = 182

        fun startActivity(activity: Activity, year:Int,month:Int,day:Int) {
            val intent = Intent(activity, CalendarActivity::class.java)
            intent.putExtra(YEAR,year)
            intent.putExtra(MONTH,month)
            intent.putExtra(DAY,day)
            activity.startActivityForResult(intent, REQUEST_CODE)
            activity.overridePendingTransition(R.anim.raise_open_in, R.anim.raise_close_in)
        }
    }

    override fun iPresenter(): BaseIPresenter<BaseIView>? = null

    override fun initView(): Int = R.layout.activity_calendar

    override fun pageId(): Int = 0

    override fun initializationActivity(savedInstanceState: Bundle?) {

        statusBarMode(false)

        // Reverse layout puts position 0 at the bottom, so each later position sits above the one
        // before it.
        month_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)

        Thread {
            val calendarDate = CalendarData.getInstance()
            // Any extra that is absent reaches getcDate as -1.
            timeData = calendarDate.getcDate(intent.getIntExtra(YEAR,-1),intent.getIntExtra(MONTH,-1),intent.getIntExtra(DAY,-1)) as ArrayList<CalendarMonthEntity>
            runOnUiThread {
                month_list.adapter = CalendarMonthAdapter(this, timeData, this)
                // monthIndex is read from the singleton after getcDate has run; a value of 3, for
                // example, scrolls to position 2.
                month_list.scrollToPosition(calendarDate.monthIndex - 1)
            }
        }.start()

    }


    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.raise_close_out, R.anim.raise_open_out)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            back_btn -> {
                onBackPressed()
            }
        }
    }

    override fun initViewClickListeners() {
        back_btn.setOnClickListener(this)
    }

}
