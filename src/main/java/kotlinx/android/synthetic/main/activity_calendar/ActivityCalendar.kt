// Stands in for the kotlinx.android.synthetic accessors of layout activity_calendar: each view of the layout that
// the importing screen uses, looked up by id on the Activity.
package kotlinx.android.synthetic.main.activity_calendar

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalbenor.app.R

val Activity.back_btn: ImageView get() = findViewById(R.id.back_btn)
val Activity.month_list: RecyclerView get() = findViewById(R.id.month_list)
