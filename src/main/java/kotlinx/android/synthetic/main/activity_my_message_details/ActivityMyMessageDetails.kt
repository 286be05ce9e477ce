// Stands in for the kotlinx.android.synthetic accessors of layout activity_my_message_details: each view of the layout that
// the importing screen uses, looked up by id on the Activity.
package kotlinx.android.synthetic.main.activity_my_message_details

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.dalbenor.app.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

val Activity.message_list: RecyclerView get() = findViewById(R.id.message_list)
val Activity.smart_refresh: SmartRefreshLayout get() = findViewById(R.id.smart_refresh)
