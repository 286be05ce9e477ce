package kotlinx.android.synthetic.main.activity_message_photo

import android.app.Activity
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dalbenor.app.R

// Views of layout activity_message_photo, found by id (stands in for the retired Kotlin Android Extensions).
val Activity.downloadBtn: TextView get() = findViewById(R.id.downloadBtn)
val Activity.pagers: ViewPager get() = findViewById(R.id.pagers)
val Activity.shareBtn: TextView get() = findViewById(R.id.shareBtn)
val Activity.tipsFirstChapter: TextView get() = findViewById(R.id.tipsFirstChapter)
val Activity.tipsTheLastOne: TextView get() = findViewById(R.id.tipsTheLastOne)
