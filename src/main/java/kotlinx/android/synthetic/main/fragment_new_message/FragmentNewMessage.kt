package kotlinx.android.synthetic.main.fragment_new_message

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalbenor.app.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

// Views of layout fragment_new_message, found by id (stands in for the retired Kotlin Android Extensions).
val Fragment.message_list: RecyclerView get() = requireView().findViewById(R.id.message_list)
val Fragment.smart_refresh: SmartRefreshLayout get() = requireView().findViewById(R.id.smart_refresh)
