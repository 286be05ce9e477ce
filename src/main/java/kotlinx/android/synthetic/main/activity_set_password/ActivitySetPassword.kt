// Stands in for the kotlinx.android.synthetic accessors of layout activity_set_password: each view of the layout that
// the importing screen uses, looked up by id on the Activity.
package kotlinx.android.synthetic.main.activity_set_password

import android.app.Activity
import android.widget.ImageView
import com.dalbenor.app.R
import com.dalbenor.app.weiget.FromInputView
import com.dalbenor.app.weiget.ThemeLargeButtonView

val Activity.back_btn: ImageView get() = findViewById(R.id.back_btn)
val Activity.input_password: FromInputView get() = findViewById(R.id.input_password)
val Activity.on_next_btn: ThemeLargeButtonView get() = findViewById(R.id.on_next_btn)
