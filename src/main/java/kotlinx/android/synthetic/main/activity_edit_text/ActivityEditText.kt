// Stands in for the kotlinx.android.synthetic accessors of layout activity_edit_text: each view of the layout that
// the importing screen uses, looked up by id on the Activity.
package kotlinx.android.synthetic.main.activity_edit_text

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import com.dalbenor.app.R
import com.dalbenor.app.weiget.ThemeStatusBarView

val Activity.input_delete_btn: ImageView get() = findViewById(R.id.input_delete_btn)
val Activity.input_edit: EditText get() = findViewById(R.id.input_edit)
val Activity.status_bar: ThemeStatusBarView get() = findViewById(R.id.status_bar)
