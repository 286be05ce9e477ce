// Stands in for the kotlinx.android.synthetic accessors of layout activity_login: each view of the layout that
// the importing screen uses, looked up by id on the Activity.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.TextView
import com.dalbenor.app.R
import com.dalbenor.app.weiget.FromInputView
import com.dalbenor.app.weiget.ThemeLargeButtonView
import com.dalbenor.app.weiget.ThemeStatusBarView

val Activity.forget_password_btn: TextView get() = findViewById(R.id.forget_password_btn)
val Activity.input_password: FromInputView get() = findViewById(R.id.input_password)
val Activity.input_phone: FromInputView get() = findViewById(R.id.input_phone)
val Activity.login_btn: ThemeLargeButtonView get() = findViewById(R.id.login_btn)
val Activity.short_login_btn: TextView get() = findViewById(R.id.short_login_btn)
val Activity.status_bar: ThemeStatusBarView get() = findViewById(R.id.status_bar)
