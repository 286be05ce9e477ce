/*
 * Adapts a BaseQuickAdapter, with its headers, empty view and load-more footer, to the
 * item-contract scheme. View-type lookup, holder creation, binding and holder lifecycle events all
 * go to one AdapterHelper, along with the ItemContract from setItemContract. The adapter also acts
 * as ItemSharedInfoProvider for the object given to setItemSharedInfo. setItemContract must run
 * before the list first asks for view types or holders, because those calls pass the contract on
 * unchecked.
 */
package com.dalbenor.app.utils.item;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.app.adapter.core.ItemContract;
import com.library.app.adapter.core.ItemSharedInfoProvider;
import com.library.app.adapter.utils.AdapterHelper;

import java.util.List;

public class BrvahLoadMoreAdapter1 extends BaseQuickAdapter<Object, BaseViewHolder>
        implements ItemSharedInfoProvider {
    private final AdapterHelper<BrvahViewHolder1> mAdapterHelper = new AdapterHelper<>();
    private ItemContract<BrvahViewHolder1, ?> mItemContract;
    private Object mItemSharedInfo;
    private RecyclerView recyclerView;

    public BrvahLoadMoreAdapter1() {
        // Layout id 0 is passed because item views are made by the helper in
        // onCreateDefViewHolder, not from a base-class layout.
        super(0);
    }

    public void setItemContract(ItemContract<BrvahViewHolder1, ?> itemContract) {
        this.mItemContract = itemContract;
    }

    public AdapterHelper<BrvahViewHolder1> getDelegate() {
        return mAdapterHelper;
    }

    public void setItemSharedInfo(Object itemSharedInfo) {
        mItemSharedInfo = itemSharedInfo;
    }

    @Override
    public Object getItemSharedInfo() {
        return mItemSharedInfo;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mAdapterHelper.getItemViewType(mItemContract, getData(), position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return mAdapterHelper.onCreateViewHolder(this, this, mItemContract, parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Layout position counts header rows, so they are subtracted to get the data index: with
        // one header, layout position 3 binds getData() item 2.
        mAdapterHelper.onBindViewHolder((BrvahViewHolder1) helper,
                getData(), helper.getLayoutPosition() - getHeaderLayoutCount());
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, Object item, List<Object> payloads) {
        mAdapterHelper.onBindViewHolder((BrvahViewHolder1) helper,
                getData(), helper.getLayoutPosition() - getHeaderLayoutCount(), payloads);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only holders of the helper's type are forwarded; any other BaseViewHolder gets just the
        // base-class handling.
        if (holder instanceof BrvahViewHolder1) {
            mAdapterHelper.onViewAttachedToWindow((BrvahViewHolder1) holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BrvahViewHolder1) {
            mAdapterHelper.onViewDetachedFromWindow((BrvahViewHolder1) holder);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof BrvahViewHolder1) {
            mAdapterHelper.onViewRecycled((BrvahViewHolder1) holder);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view can have only one parent, and the base class adds the stored empty view to a new
        // holder, so the view is first detached from any earlier parent to avoid an
        // IllegalStateException.
        if (viewType == BaseQuickAdapter.EMPTY_VIEW) {
            View emptyView = getEmptyView();
            if (emptyView != null) {
                ViewGroup emptyViewParent = (ViewGroup) emptyView.getParent();
                if (emptyViewParent != null) {
                    emptyViewParent.removeView(emptyView);
                }
            }
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // Null until setOnLoadMoreListener has been called.
        return recyclerView;
    }

    @Override
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener,
                                      RecyclerView recyclerView) {
        super.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
        this.recyclerView = recyclerView;
    }

    public void clear() {
        // Empties the backing list in place with no notify call, so the caller must notify the
        // adapter for the list to redraw.
        getData().clear();
    }
}
