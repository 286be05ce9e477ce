/*
 * Wraps a subclass's own layout in a shared frame that holds a content area and a network status
 * view, and switches between the two as requests report their progress. The parent inflates the
 * base layout named by initView, onCreateView binds the two views, and initializationFragment then
 * inflates the subclass layout from initContentView into the content area before calling
 * initializationContentFragment. The three net callbacks hide the content while a request runs or
 * after a custom error, and show it again only on success.
 */
package com.dalbenor.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalbenor.app.R;
import com.dalbenor.app.integration.net.NetCoustomInterconnection;
import com.dalbenor.app.integration.net.NetStatus;
import com.dalbenor.app.weiget.NetEmptyView;

public abstract class BaseNetFragment<P extends BaseIPresenter> extends BaseFragment<P> implements NetCoustomInterconnection {
    @BindView(R.id.content_body)
    protected FrameLayout contentBody;
    @BindView(R.id.net_empty)
    protected NetEmptyView netEmpty;
    /**
     * Holds the binding made in onCreateView so that onDestroyView can clear the bound view
     * fields.
     */
    Unbinder unbinder;

    @Override
    public void initializationFragment(Bundle savedInstanceState) {
        netEmpty.setBackgroundResource(R.drawable.background_white);
        netEmpty.getBackground().setAlpha(255);
        // A rerun (BasicApp.refreshActivity) replaces the content instead of stacking a second copy.
        contentBody.removeAllViews();
        contentBody.addView(LayoutInflater.from(getActivity()).inflate(initContentView(), null));
        initializationContentFragment(savedInstanceState);
    }

    @Override
    public void onNetStart() {
        contentBody.setVisibility(View.GONE);
        netEmpty.onNetStart();
    }

    @Override
    public void onNetEnd(NetStatus status) {
        // Any other status keeps the content hidden and leaves the status view to show the
        // outcome.
        if (status == NetStatus.SUCCESS) {
            contentBody.setVisibility(View.VISIBLE);
        }
        netEmpty.onNetEnd(status);
    }

    @Override
    public void onNetCustom(String msg) {
        contentBody.setVisibility(View.GONE);
        netEmpty.showError(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must run on the view the parent inflated before anything reads contentBody or
        // netEmpty, or both are still null.
        View view =super.onCreateView(inflater,container,savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    protected abstract int initContentView();

    @Override
    public int initView() {
        return R.layout.fragment_basic_net_layout;
    }

    protected abstract void initializationContentFragment(Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
