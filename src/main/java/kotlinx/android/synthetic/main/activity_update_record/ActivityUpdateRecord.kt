// Stands in for the kotlinx.android.synthetic accessors of layout activity_update_record: each view of the layout that
// the importing screen uses, looked up by id on the Activity.
package kotlinx.android.synthetic.main.activity_update_record

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.dalbenor.app.R

val Activity.up_list: RecyclerView get() = findViewById(R.id.up_list)
