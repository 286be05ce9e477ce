// Stands in for the kotlinx.android.synthetic accessors of layout activity_guide: each view of the layout that
// the importing screen uses, looked up by id on the Activity.
package kotlinx.android.synthetic.main.activity_guide

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.dalbenor.app.R

val Activity.page_view: ViewPager get() = findViewById(R.id.page_view)
