// Stands in for the kotlinx.android.synthetic accessors of layout activity_opening_vip: each view of the layout that
// the importing screen uses, looked up by id on the Activity.
package kotlinx.android.synthetic.main.activity_opening_vip

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalbenor.app.R
import com.dalbenor.app.weiget.PayWayItemView
import com.dalbenor.app.weiget.ThemeLargeButtonView

/**
 * Each read searches this activity's view tree for the id and casts the result to the declared
 * type, so a view of another class under that id throws ClassCastException when read. Nothing is
 * cached, so every read repeats the search.
 */
val Activity.abchina_pay_btn: PayWayItemView get() = findViewById(R.id.abchina_pay_btn)
val Activity.ali_pay_btn: PayWayItemView get() = findViewById(R.id.ali_pay_btn)
/**
 * Declared as plain View, so callers get only View members, such as visibility and click
 * listeners, without a cast.
 */
val Activity.header: View get() = findViewById(R.id.header)
val Activity.iv_more_payway: ImageView get() = findViewById(R.id.iv_more_payway)
val Activity.ll_more_payway: LinearLayout get() = findViewById(R.id.ll_more_payway)
val Activity.ll_payway: LinearLayout get() = findViewById(R.id.ll_payway)
val Activity.my_back_btn: ImageView get() = findViewById(R.id.my_back_btn)
val Activity.rl_title: RelativeLayout get() = findViewById(R.id.rl_title)
val Activity.rl_vip_endtime: RelativeLayout get() = findViewById(R.id.rl_vip_endtime)
val Activity.rl_vip_starttime: RelativeLayout get() = findViewById(R.id.rl_vip_starttime)
/**
 * Declared as LinearLayout, unlike rl_vip_starttime and rl_vip_endtime, which are RelativeLayout.
 */
val Activity.rl_vip_time: LinearLayout get() = findViewById(R.id.rl_vip_time)
val Activity.rule_check_btn: CheckBox get() = findViewById(R.id.rule_check_btn)
val Activity.rv_babys: RecyclerView get() = findViewById(R.id.rv_babys)
val Activity.sure_btn: ThemeLargeButtonView get() = findViewById(R.id.sure_btn)
val Activity.sv_body: ScrollView get() = findViewById(R.id.sv_body)
/**
 * Declared as LinearLayout, so TextView methods such as setText are not available on it.
 */
val Activity.text_more_payway: LinearLayout get() = findViewById(R.id.text_more_payway)
val Activity.tv_rule: TextView get() = findViewById(R.id.tv_rule)
val Activity.tv_vip_endtime: TextView get() = findViewById(R.id.tv_vip_endtime)
val Activity.tv_vip_starttime: TextView get() = findViewById(R.id.tv_vip_starttime)
/**
 * Each read returns the instance the layout inflated, so settings applied to it once stay in place
 * between reads.
 */
val Activity.wv_webview: WebView get() = findViewById(R.id.wv_webview)
/**
 * abchina_pay_btn, ali_pay_btn and wx_pay_btn share the type PayWayItemView, so only their ids
 * tell them apart, and a swapped id still compiles.
 */
val Activity.wx_pay_btn: PayWayItemView get() = findViewById(R.id.wx_pay_btn)
