// Stands in for the kotlinx.android.synthetic accessors of layout activity_feedback_and_helper: each view of the layout that
// the importing screen uses, looked up by id on the Activity.
package kotlinx.android.synthetic.main.activity_feedback_and_helper

import android.app.Activity
import android.view.View
import android.webkit.WebView
import com.dalbenor.app.R

val Activity.back_btn: View get() = findViewById(R.id.back_btn)
val Activity.wv_webview: WebView get() = findViewById(R.id.wv_webview)
