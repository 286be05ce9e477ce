// Stands in for the kotlinx.android.synthetic accessors of layout activity_register: each view of the layout that
// the importing screen uses, looked up by id on the Activity.
package kotlinx.android.synthetic.main.activity_register

import android.app.Activity
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.dalbenor.app.R
import com.dalbenor.app.weiget.FromInputView
import com.dalbenor.app.weiget.ThemeLargeButtonView

val Activity.and_management_btn: TextView get() = findViewById(R.id.and_management_btn)
val Activity.back_btn: ImageView get() = findViewById(R.id.back_btn)
val Activity.forget_password_btn: TextView get() = findViewById(R.id.forget_password_btn)
val Activity.i_agree_btn: CheckBox get() = findViewById(R.id.i_agree_btn)
val Activity.input_password: FromInputView get() = findViewById(R.id.input_password)
val Activity.input_phone: FromInputView get() = findViewById(R.id.input_phone)
val Activity.on_next_btn: ThemeLargeButtonView get() = findViewById(R.id.on_next_btn)
val Activity.short_login_btn: TextView get() = findViewById(R.id.short_login_btn)
