/*
 * Gives any Fragment typed getters for views of this layout through requireView().findViewById.
 * Reading them throws IllegalStateException whenever the fragment has no view, so callbacks that
 * can outlive the view must not read them.
 */
package kotlinx.android.synthetic.main.fragment_home

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalbenor.app.R
import com.dalbenor.app.weiget.DateTimeChooseView

// Views of layout fragment_home, found by id (stands in for the retired Kotlin Android Extensions).
val Fragment.baby_report_btn: TextView get() = requireView().findViewById(R.id.baby_report_btn)
val Fragment.data_body: LinearLayout get() = requireView().findViewById(R.id.data_body)
val Fragment.date_choose_c: DateTimeChooseView get() = requireView().findViewById(R.id.date_choose_c)
val Fragment.home_banner: ImageView get() = requireView().findViewById(R.id.home_banner)
val Fragment.immediate_accession_btn: TextView get() = requireView().findViewById(R.id.immediate_accession_btn)
val Fragment.no_login_body: LinearLayout get() = requireView().findViewById(R.id.no_login_body)
/**
 * While the view exists, every read returns the same SwipeRefreshLayout, so its refreshing state
 * persists between reads.
 */
val Fragment.refresh_view: SwipeRefreshLayout get() = requireView().findViewById(R.id.refresh_view)
val Fragment.shake_img: ImageView get() = requireView().findViewById(R.id.shake_img)
val Fragment.statue_bar: LinearLayout get() = requireView().findViewById(R.id.statue_bar)
