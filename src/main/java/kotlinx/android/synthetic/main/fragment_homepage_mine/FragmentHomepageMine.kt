// Stands in for the kotlinx.android.synthetic accessors of layout fragment_homepage_mine: each view of the layout that
// the importing screen uses, looked up by id on the Fragment.
package kotlinx.android.synthetic.main.fragment_homepage_mine

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalbenor.app.R
import com.dalbenor.app.weiget.MyItemView

/**
 * Each property calls requireView() on every read. Reading one before the fragment's view exists,
 * or after it is destroyed, throws IllegalStateException instead of returning null.
 */
val Fragment.about_us_btn: MyItemView get() = requireView().findViewById(R.id.about_us_btn)
val Fragment.feedback_and_help_btn: MyItemView get() = requireView().findViewById(R.id.feedback_and_help_btn)
/**
 * Declared as plain View, so only View members such as visibility and background are reachable
 * without a cast.
 */
val Fragment.iv_bg1: View get() = requireView().findViewById(R.id.iv_bg1)
val Fragment.login_btn: TextView get() = requireView().findViewById(R.id.login_btn)
val Fragment.login_main_body: LinearLayout get() = requireView().findViewById(R.id.login_main_body)
val Fragment.login_no_body: LinearLayout get() = requireView().findViewById(R.id.login_no_body)
val Fragment.login_ok_body: LinearLayout get() = requireView().findViewById(R.id.login_ok_body)
/**
 * Six getters here return MyItemView, so only the id separates them. Swapping two ids would still
 * compile but would bind the wrong row.
 */
val Fragment.my_baby_information_btn: MyItemView get() = requireView().findViewById(R.id.my_baby_information_btn)
val Fragment.my_text: TextView get() = requireView().findViewById(R.id.my_text)
val Fragment.my_vip_btn: MyItemView get() = requireView().findViewById(R.id.my_vip_btn)
val Fragment.register_btn: TextView get() = requireView().findViewById(R.id.register_btn)
val Fragment.share_app_btn: MyItemView get() = requireView().findViewById(R.id.share_app_btn)
val Fragment.transfer_authorization_btn: MyItemView get() = requireView().findViewById(R.id.transfer_authorization_btn)
/**
 * While the view lives, each read returns the same instance, so text or images set on these stay
 * until the view is recreated.
 */
val Fragment.user_head_img: ImageView get() = requireView().findViewById(R.id.user_head_img)
val Fragment.user_name_text: TextView get() = requireView().findViewById(R.id.user_name_text)
val Fragment.user_number_text: TextView get() = requireView().findViewById(R.id.user_number_text)
