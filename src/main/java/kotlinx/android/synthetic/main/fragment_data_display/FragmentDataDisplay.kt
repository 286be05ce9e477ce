/*
 * Gives any Fragment typed getters for views of this layout. Each read calls requireView(), which
 * throws IllegalStateException while the fragment has no view, either before onCreateView returns
 * or after onDestroyView. It then searches that view for the id and casts to the declared type.
 * Nothing is cached, so a recreated view is picked up on the next read.
 */
package kotlinx.android.synthetic.main.fragment_data_display

import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dalbenor.app.R
import com.dalbenor.app.weiget.DataDisplayView
import com.github.mikephil.charting.charts.LineChart

// Views of layout fragment_data_display, found by id (stands in for the retired Kotlin Android Extensions).
val Fragment.avg_line_switch_btn: Switch get() = requireView().findViewById(R.id.avg_line_switch_btn)
val Fragment.cf_body: FrameLayout get() = requireView().findViewById(R.id.cf_body)
val Fragment.chart_help_btn: TextView get() = requireView().findViewById(R.id.chart_help_btn)
val Fragment.course_scale: RelativeLayout get() = requireView().findViewById(R.id.course_scale)
val Fragment.course_scale_body: FrameLayout get() = requireView().findViewById(R.id.course_scale_body)
val Fragment.data_ds_view: DataDisplayView get() = requireView().findViewById(R.id.data_ds_view)
val Fragment.data_ds_view_body: FrameLayout get() = requireView().findViewById(R.id.data_ds_view_body)
val Fragment.dis_name: TextView get() = requireView().findViewById(R.id.dis_name)
val Fragment.empty_text: TextView get() = requireView().findViewById(R.id.empty_text)
val Fragment.img_gallery: ViewPager get() = requireView().findViewById(R.id.img_gallery)
/**
 * Both LineChart views are looked up separately by their own ids. Every read walks the view tree
 * again, so code that touches a chart many times can keep it in a local.
 */
val Fragment.line_chart: LineChart get() = requireView().findViewById(R.id.line_chart)
val Fragment.line_chart_personal: LineChart get() = requireView().findViewById(R.id.line_chart_personal)
val Fragment.more_btn: TextView get() = requireView().findViewById(R.id.more_btn)
val Fragment.more_emotion_btn: TextView get() = requireView().findViewById(R.id.more_emotion_btn)
val Fragment.photo_empty_text: TextView get() = requireView().findViewById(R.id.photo_empty_text)
val Fragment.tag_em_text: TextView get() = requireView().findViewById(R.id.tag_em_text)
