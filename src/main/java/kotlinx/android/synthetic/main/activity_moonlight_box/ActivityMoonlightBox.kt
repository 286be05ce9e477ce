/*
 * Extension properties that find views of this layout by id, one set on Activity and one on
 * Fragment. A name declared on both resolves by the receiver's static type. No view is cached, so
 * every read performs a new findViewById. A read throws when the id is absent from the current
 * view tree or the found view is not of the declared type.
 */
package kotlinx.android.synthetic.main.activity_moonlight_box

import android.app.Activity
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalbenor.app.R
import com.dalbenor.app.weiget.ThemeStatusBarView
import com.flyco.tablayout.SlidingTabLayout

// Views of layout activity_moonlight_box, found by id (stands in for the retired Kotlin Android Extensions).
val Activity.album_help_btn: TextView get() = findViewById(R.id.album_help_btn)
/**
 * Activity getters search the activity's window, so they find a view only once a layout containing
 * its id is attached.
 */
val Activity.annual_photo_album_2021_btn: TextView get() = findViewById(R.id.annual_photo_album_2021_btn)
val Activity.before_year_btn: TextView get() = findViewById(R.id.before_year_btn)
val Activity.data_show_page: ViewPager get() = findViewById(R.id.data_show_page)
val Activity.film_btn: TextView get() = findViewById(R.id.film_btn)
val Activity.iv_member_vip: ImageView get() = findViewById(R.id.iv_member_vip)
val Activity.member_vip_btn: TextView get() = findViewById(R.id.member_vip_btn)
val Activity.month_list: RecyclerView get() = findViewById(R.id.month_list)
val Activity.moon_help_btn: TextView get() = findViewById(R.id.moon_help_btn)
val Activity.next_year_btn: TextView get() = findViewById(R.id.next_year_btn)
val Activity.stars_btn: TextView get() = findViewById(R.id.stars_btn)
val Activity.tab_bar: SlidingTabLayout get() = findViewById(R.id.tab_bar)
val Activity.year_choose: LinearLayout get() = findViewById(R.id.year_choose)
val Activity.year_text: TextView get() = findViewById(R.id.year_text)
/**
 * Fragment getters go through requireView, which throws IllegalStateException whenever the
 * fragment has no view, such as before onCreateView returns or after onDestroyView.
 */
val Fragment.album_help_btn: TextView get() = requireView().findViewById(R.id.album_help_btn)
val Fragment.before_year_btn: TextView get() = requireView().findViewById(R.id.before_year_btn)
val Fragment.data_show_page: ViewPager get() = requireView().findViewById(R.id.data_show_page)
/**
 * Some names, such as fixed_head_scroll and status_bar, exist only for Fragment receivers, while
 * film_btn and stars_btn exist only for Activity ones.
 */
val Fragment.fixed_head_scroll: NestedScrollView get() = requireView().findViewById(R.id.fixed_head_scroll)
val Fragment.hsc_annual_album_entries: HorizontalScrollView get() = requireView().findViewById(R.id.hsc_annual_album_entries)
val Fragment.iv_member_vip: ImageView get() = requireView().findViewById(R.id.iv_member_vip)
val Fragment.member_vip_btn: TextView get() = requireView().findViewById(R.id.member_vip_btn)
val Fragment.month_list: RecyclerView get() = requireView().findViewById(R.id.month_list)
val Fragment.moon_help_btn: TextView get() = requireView().findViewById(R.id.moon_help_btn)
val Fragment.next_year_btn: TextView get() = requireView().findViewById(R.id.next_year_btn)
val Fragment.rv_annual_album_entries: RecyclerView get() = requireView().findViewById(R.id.rv_annual_album_entries)
val Fragment.status_bar: ThemeStatusBarView get() = requireView().findViewById(R.id.status_bar)
val Fragment.tab_bar: SlidingTabLayout get() = requireView().findViewById(R.id.tab_bar)
val Fragment.tv_history_observation_analyse_report: TextView get() = requireView().findViewById(R.id.tv_history_observation_analyse_report)
val Fragment.year_choose: LinearLayout get() = requireView().findViewById(R.id.year_choose)
val Fragment.year_text: TextView get() = requireView().findViewById(R.id.year_text)
