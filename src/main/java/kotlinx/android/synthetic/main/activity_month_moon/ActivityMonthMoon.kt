package kotlinx.android.synthetic.main.activity_month_moon

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalbenor.app.R

// Views of layout activity_month_moon, found by id (stands in for the retired Kotlin Android Extensions).
val Activity.delete_btn: TextView get() = findViewById(R.id.delete_btn)
val Activity.download_btn: TextView get() = findViewById(R.id.download_btn)
val Activity.ll_edit: LinearLayout get() = findViewById(R.id.ll_edit)
val Activity.rv_day: RecyclerView get() = findViewById(R.id.rv_day)
val Activity.share_btn: TextView get() = findViewById(R.id.share_btn)
