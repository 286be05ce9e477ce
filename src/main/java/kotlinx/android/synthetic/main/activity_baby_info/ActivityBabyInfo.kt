package kotlinx.android.synthetic.main.activity_baby_info

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalbenor.app.R

// Views of layout activity_baby_info, found by id (stands in for the retired Kotlin Android Extensions).
val Activity.baby_birthday_text: TextView get() = findViewById(R.id.baby_birthday_text)
val Activity.baby_info_text: TextView get() = findViewById(R.id.baby_info_text)
val Activity.parent_information_text: TextView get() = findViewById(R.id.parent_information_text)
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
