// Stands in for the kotlinx.android.synthetic accessors of layout activity_new_message_photo_details: each view of the layout that
// the importing screen uses, looked up by id on the Activity.
package kotlinx.android.synthetic.main.activity_new_message_photo_details

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.dalbenor.app.R

val Activity.message_list: RecyclerView get() = findViewById(R.id.message_list)
