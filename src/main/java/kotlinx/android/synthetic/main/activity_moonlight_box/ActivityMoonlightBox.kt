package kotlinx.android.synthetic.main.activity_moonlight_box

import android.app.Activity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalbenor.app.R
import com.dalbenor.app.weiget.ThemeStatusBarView
import com.flyco.tablayout.SlidingTabLayout
import java.util.Optional

/*
 * Views of layout activity_moonlight_box by id, in place of the retired Kotlin Android Extensions
 * plugin: on Activity for MoonlightBoxActivity, on Fragment for HomepageGrowthFragment. As with the
 * plugin, the fragment properties have a platform type: null once the fragment has no view.
 */

val Activity.data_show_page: ViewPager get() = findViewById(R.id.data_show_page)
val Activity.tab_bar: SlidingTabLayout get() = findViewById(R.id.tab_bar)
val Activity.month_list: RecyclerView get() = findViewById(R.id.month_list)
val Activity.year_choose: View get() = findViewById(R.id.year_choose)
val Activity.year_text: TextView get() = findViewById(R.id.year_text)
val Activity.iv_member_vip: ImageView get() = findViewById(R.id.iv_member_vip)
val Activity.member_vip_btn: TextView get() = findViewById(R.id.member_vip_btn)
val Activity.film_btn: TextView get() = findViewById(R.id.film_btn)
val Activity.stars_btn: TextView get() = findViewById(R.id.stars_btn)
val Activity.annual_photo_album_2021_btn: TextView get() = findViewById(R.id.annual_photo_album_2021_btn)
val Activity.before_year_btn: TextView get() = findViewById(R.id.before_year_btn)
val Activity.next_year_btn: TextView get() = findViewById(R.id.next_year_btn)
val Activity.album_help_btn: ImageView get() = findViewById(R.id.album_help_btn)
val Activity.moon_help_btn: ImageView get() = findViewById(R.id.moon_help_btn)

private fun Fragment.root(): Optional<View> = Optional.ofNullable(view)

val Fragment.status_bar get() = root().map { it.findViewById<ThemeStatusBarView>(R.id.status_bar) }.orElse(null)
val Fragment.tv_history_observation_analyse_report get() = root().map { it.findViewById<TextView>(R.id.tv_history_observation_analyse_report) }.orElse(null)
val Fragment.hsc_annual_album_entries get() = root().map { it.findViewById<HorizontalScrollView>(R.id.hsc_annual_album_entries) }.orElse(null)
val Fragment.rv_annual_album_entries get() = root().map { it.findViewById<RecyclerView>(R.id.rv_annual_album_entries) }.orElse(null)
val Fragment.fixed_head_scroll get() = root().map { it.findViewById<NestedScrollView>(R.id.fixed_head_scroll) }.orElse(null)
val Fragment.data_show_page get() = root().map { it.findViewById<ViewPager>(R.id.data_show_page) }.orElse(null)
val Fragment.tab_bar get() = root().map { it.findViewById<SlidingTabLayout>(R.id.tab_bar) }.orElse(null)
val Fragment.month_list get() = root().map { it.findViewById<RecyclerView>(R.id.month_list) }.orElse(null)
val Fragment.year_choose get() = root().map { it.findViewById<View>(R.id.year_choose) }.orElse(null)
val Fragment.year_text get() = root().map { it.findViewById<TextView>(R.id.year_text) }.orElse(null)
val Fragment.iv_member_vip get() = root().map { it.findViewById<ImageView>(R.id.iv_member_vip) }.orElse(null)
val Fragment.member_vip_btn get() = root().map { it.findViewById<TextView>(R.id.member_vip_btn) }.orElse(null)
val Fragment.before_year_btn get() = root().map { it.findViewById<TextView>(R.id.before_year_btn) }.orElse(null)
val Fragment.next_year_btn get() = root().map { it.findViewById<TextView>(R.id.next_year_btn) }.orElse(null)
val Fragment.album_help_btn get() = root().map { it.findViewById<ImageView>(R.id.album_help_btn) }.orElse(null)
val Fragment.moon_help_btn get() = root().map { it.findViewById<ImageView>(R.id.moon_help_btn) }.orElse(null)
