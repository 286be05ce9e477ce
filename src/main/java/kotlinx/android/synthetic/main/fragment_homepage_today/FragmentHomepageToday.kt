package kotlinx.android.synthetic.main.fragment_homepage_today

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalbenor.app.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Optional

/*
 * Views of layout fragment_homepage_today by id, in place of the retired Kotlin Android Extensions
 * plugin. As with the plugin, each property has a platform type: null once the fragment has no
 * view (the fragment checks `srl ?: return` after its view is gone).
 */

private fun Fragment.root(): Optional<View> = Optional.ofNullable(view)

val Fragment.rl_root get() = root().map { it.findViewById<RelativeLayout>(R.id.rl_root) }.orElse(null)
val Fragment.fl_title get() = root().map { it.findViewById<View>(R.id.fl_title) }.orElse(null)
val Fragment.tv_title get() = root().map { it.findViewById<TextView>(R.id.tv_title) }.orElse(null)
val Fragment.tv_previous_day get() = root().map { it.findViewById<TextView>(R.id.tv_previous_day) }.orElse(null)
val Fragment.tv_next_day get() = root().map { it.findViewById<TextView>(R.id.tv_next_day) }.orElse(null)
val Fragment.srl get() = root().map { it.findViewById<SmartRefreshLayout>(R.id.srl) }.orElse(null)
val Fragment.rv get() = root().map { it.findViewById<RecyclerView>(R.id.rv) }.orElse(null)
