package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import com.dalbenor.app.R
import com.dalbenor.app.weiget.TabNavigation

// Views of layout activity_main, found by id (stands in for the retired Kotlin Android Extensions).
val Activity.tab_navigation: TabNavigation get() = findViewById(R.id.tab_navigation)
