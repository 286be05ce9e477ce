package kotlinx.android.synthetic.main.activity_report_picture_look

import android.app.Activity
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dalbenor.app.R

// Views of layout activity_report_picture_look, found by id (stands in for the retired Kotlin Android Extensions).
val Activity.child_name_text: TextView get() = findViewById(R.id.child_name_text)
val Activity.emotion_type_text: TextView get() = findViewById(R.id.emotion_type_text)
val Activity.photo_pages: ViewPager get() = findViewById(R.id.photo_pages)
