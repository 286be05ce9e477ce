// Stands in for the kotlinx.android.synthetic accessors of layout activity_baby_moonbox_photo_preview: each view of the layout that
// the importing screen uses, looked up by id on the Activity.
package kotlinx.android.synthetic.main.activity_baby_moonbox_photo_preview

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalbenor.app.R
import com.dalbenor.app.weiget.FlexibleViewPager

val Activity.back_btn: ImageView get() = findViewById(R.id.back_btn)
val Activity.bar_title_view: View get() = findViewById(R.id.bar_title_view)
val Activity.delete_btn: TextView get() = findViewById(R.id.delete_btn)
val Activity.download_btn: TextView get() = findViewById(R.id.download_btn)
val Activity.pagers: FlexibleViewPager get() = findViewById(R.id.pagers)
val Activity.share_btn: TextView get() = findViewById(R.id.share_btn)
val Activity.time_value: TextView get() = findViewById(R.id.time_value)
val Activity.tips_first_chapter: TextView get() = findViewById(R.id.tips_first_chapter)
val Activity.tips_the_last_one: TextView get() = findViewById(R.id.tips_the_last_one)
val Activity.title_body: RelativeLayout get() = findViewById(R.id.title_body)
val Activity.value_text: TextView get() = findViewById(R.id.value_text)
val Activity.value_value: TextView get() = findViewById(R.id.value_value)
