package kotlinx.android.synthetic.main.activity_image_browser

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dalbenor.app.R

// Views of layout activity_image_browser, found by id (stands in for the retired Kotlin Android Extensions).
val Activity.btn_download: TextView get() = findViewById(R.id.btn_download)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.pagers: ViewPager get() = findViewById(R.id.pagers)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
