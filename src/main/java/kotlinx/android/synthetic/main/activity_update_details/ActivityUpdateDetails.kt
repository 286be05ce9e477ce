// Stands in for the kotlinx.android.synthetic accessors of layout activity_update_details: each view of the layout that
// the importing screen uses, looked up by id on the Activity.
package kotlinx.android.synthetic.main.activity_update_details

import android.app.Activity
import android.widget.TextView
import com.dalbenor.app.R

val Activity.content_text: TextView get() = findViewById(R.id.content_text)
