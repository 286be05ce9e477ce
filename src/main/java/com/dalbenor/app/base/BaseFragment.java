/*
 * Base fragment that mirrors BaseActivity. onCreateView inflates the subclass layout and binds its
 * views to the returned view. onActivityCreated then builds a BasicApp around the fragment and
 * takes the presenter from it, so presenter and getPresenter are null until that call. The host
 * activity serves as the context for toasts and for BaseIPresenter.
 */
package com.dalbenor.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalbenor.app.event.FragmentEvent;
import com.dalbenor.app.integration.statistics.MobclickAgentEvent;
import com.dalbenor.app.integration.statistics.PageId;
import com.dalbenor.app.utils.ToastUtile;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment<P extends BaseIPresenter> extends Fragment
        implements IFragment<P>, PageId,MobclickAgentEvent, BaseIView, View.OnClickListener {

    /**
     * 注入绑定
     */
    private Unbinder unbinder;
    /**
     * 代理类接口
     */
    protected P presenter;

    public P getPresenter() {
        return presenter;
    }

    //接口代理
    protected BasicApp<P> basicApp;
    //logcat输出
    protected String TAG = getClass().getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(initView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //paltform
        basicApp = new BasicApp<>(this);
        basicApp.onCreate(savedInstanceState);
        presenter = basicApp.getPresenter();

    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public Activity getIContext() {
        return getActivity();
    }

    @Override
    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        ToastUtile.showText(getActivity(), msg);
    }

    @Override
    public void showToast(int strId) {
        ToastUtile.showText(getIContext(), getResources().getString(strId));
    }

    protected <F> F findFragment(int containerViewId) {
        // This is an unchecked cast to whatever type the caller assigns the result to, so a wrong
        // type fails with ClassCastException at that assignment. The lookup uses the host
        // activity's fragment manager, not this fragment's child manager.
        return (F) getActivity().getSupportFragmentManager().findFragmentById(containerViewId);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    protected void replaceFragment(int contentId, Fragment fragment) {
        // Uses the manager this fragment belongs to and commitAllowingStateLoss, so no exception
        // is thrown after state is saved, though the change can be lost on restore.
        getFragmentManager().beginTransaction()
                .replace(contentId, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void initViewClickListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bindings are released in onDestroy rather than onDestroyView.
        basicApp.onDestroy();
        if (unbinder!= null){
            unbinder.unbind();
            unbinder= null;
        }
    }

    @Subscribe
    public void onEvent(FragmentEvent event){}
}
