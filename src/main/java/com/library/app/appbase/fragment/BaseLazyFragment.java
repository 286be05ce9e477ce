/*
 * Base fragment that inflates a layout and, once the view exists, runs findView, initView and, if
 * initView returns true, initData. It calls onLazyLoad the first time the fragment is both resumed
 * and not hidden. The lazyLoaded flag is shared by onResume and onHiddenChanged, so whichever of
 * the two comes last triggers the load. The flag is reset in onDestroyView, so a recreated view
 * loads again.
 */
package com.library.app.appbase.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：填充布局后依次 findView、initView、initData；第一次显示（resume 且未隐藏）时调用 onLazyLoad
 */
public abstract class BaseLazyFragment extends Fragment {
    private boolean lazyLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int contentResource = getContentResource();
        // With layout 0, the Fragment default is used; onViewCreated and the hooks run only if
        // that default returns a view.
        return contentResource != 0 ? inflater.inflate(contentResource, container, false)
                : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view);
        if (initView(savedInstanceState)) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tryLazyLoad();
        }
    }

    private void tryLazyLoad() {
        // All four conditions are needed. For example, a fragment hidden with hide() is still
        // resumed, so nothing loads until onHiddenChanged(false) arrives.
        if (!lazyLoaded && isResumed() && !isHidden() && getView() != null) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        releaseView();
        // 重新创建视图后再次懒加载
        lazyLoaded = false;
        super.onDestroyView();
    }

    /**
     * @return 布局，0 表示不填充
     */
    protected abstract int getContentResource();

    protected void findView(View contentView) {
    }

    /**
     * @return 是否接着调用 initData()
     */
    protected abstract boolean initView(Bundle savedInstanceState);

    protected void initData() {
    }

    /**
     * 第一次对用户可见时调用（每次创建视图后一次）
     */
    protected void onLazyLoad() {
    }

    protected void releaseView() {
    }

    /**
     * 在布局中查找控件，没有布局时返回 null
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        View view = getView();
        return view != null ? (T) view.findViewById(id) : null;
    }
}
