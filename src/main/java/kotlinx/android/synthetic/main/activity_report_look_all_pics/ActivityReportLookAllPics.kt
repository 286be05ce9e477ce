package kotlinx.android.synthetic.main.activity_report_look_all_pics

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.dalbenor.app.R
import com.dalbenor.app.weiget.ThemeStatusBarView

// Views of layout activity_report_look_all_pics, found by id (stands in for the retired Kotlin Android Extensions).
val Activity.clazz_pics_list: RecyclerView get() = findViewById(R.id.clazz_pics_list)
val Activity.status_bar: ThemeStatusBarView get() = findViewById(R.id.status_bar)
