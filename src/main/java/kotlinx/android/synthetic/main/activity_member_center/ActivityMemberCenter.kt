// Stands in for the kotlinx.android.synthetic accessors of layout activity_member_center: each view of the layout that
// the importing screen uses, looked up by id on the Activity.
package kotlinx.android.synthetic.main.activity_member_center

import android.app.Activity
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalbenor.app.R
import com.flyco.tablayout.SlidingTabLayout

val Activity.child_page: ViewPager get() = findViewById(R.id.child_page)
val Activity.frame_child_page: FrameLayout get() = findViewById(R.id.frame_child_page)
val Activity.scroll_view: NestedScrollView get() = findViewById(R.id.scroll_view)
val Activity.tab_vip: SlidingTabLayout get() = findViewById(R.id.tab_vip)
val Activity.vip_pages: ViewPager get() = findViewById(R.id.vip_pages)
val Activity.vip_privilege_list: RecyclerView get() = findViewById(R.id.vip_privilege_list)
