/*
 * Reusable fragment that shows one RecyclerView from a fixed layout. Callers create it through
 * instance(), then assign adapter and layoutManager before the view is initialised.
 * initializationFragment copies those onto the list. The position field is not read anywhere in
 * this class.
 */
package com.dalbenor.app.ui.fragment.other

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.base.BaseFragment
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView

class RecyclerListFragment<T> : BaseFragment<BaseIPresenter<BaseIView>>() {

    /**
     * Both stay null until the caller sets them; a null value is simply not applied.
     */
    var adapter: BaseAdapter<T>? = null
    var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * 页面对应的位置
     */
    var position = 0

    companion object {
        fun <T> instance(): RecyclerListFragment<T> {
            return RecyclerListFragment()
        }
    }

    override fun pageId(): Int {
        return 0
    }

    override fun initView(): Int {
        return R.layout.fragment_recycler_list
    }

    override fun iPresenter(): BaseIPresenter<BaseIView>? {
        return null
    }

    /**
     * Only values set before this runs reach the list; assigning adapter or layoutManager
     * afterwards has no effect here.
     */
    override fun initializationFragment(savedInstanceState: Bundle?) {
        layoutManager?.let {
            requireView().findViewById<RecyclerView>(R.id.rc_list).layoutManager =
                it
        }
        adapter?.let {
            requireView().findViewById<RecyclerView>(R.id.rc_list).adapter = it
        }
        // Nested scrolling and focus are turned off on every call, whether or not an adapter was
        // given.
        requireView().findViewById<RecyclerView>(R.id.rc_list).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rc_list).isFocusable = false

    }

    /**
     * requireView throws if the fragment's view does not exist yet or has been destroyed.
     */
    fun getRcList(): RecyclerView {
        return requireView().findViewById<RecyclerView>(R.id.rc_list)
    }

    /**
     * Returns this so the call can be chained onto instance().
     */
    fun setThisPosition(mPosition: Int): RecyclerListFragment<T> {
        position = mPosition
        return this
    }


}
