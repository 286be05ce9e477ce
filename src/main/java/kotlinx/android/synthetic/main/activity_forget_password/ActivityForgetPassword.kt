// Stands in for the kotlinx.android.synthetic accessors of layout activity_forget_password: each view of the layout that
// the importing screen uses, looked up by id on the Activity.
package kotlinx.android.synthetic.main.activity_forget_password

import android.app.Activity
import android.widget.ImageView
import com.dalbenor.app.R
import com.dalbenor.app.weiget.FromInputView
import com.dalbenor.app.weiget.ThemeLargeButtonView

val Activity.back_btn: ImageView get() = findViewById(R.id.back_btn)
val Activity.input_code: FromInputView get() = findViewById(R.id.input_code)
val Activity.input_phone: FromInputView get() = findViewById(R.id.input_phone)
val Activity.on_next_btn: ThemeLargeButtonView get() = findViewById(R.id.on_next_btn)
