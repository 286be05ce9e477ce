package kotlinx.android.synthetic.main.activity_simple

import android.app.Activity
import android.widget.TextView
import com.dalbenor.app.R
import com.dalbenor.app.weiget.DateTimeChooseView

// Views of layout activity_simple, found by id (stands in for the retired Kotlin Android Extensions).
val Activity.simple_text_btn: TextView get() = findViewById(R.id.simple_text_btn)
val Activity.time_choose: DateTimeChooseView get() = findViewById(R.id.time_choose)
