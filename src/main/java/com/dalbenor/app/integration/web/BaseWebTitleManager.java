/*
 * Base class for web-page title bars. It holds a title ViewGroup and a map from child view ids to
 * ViewDataClickEntity configs, and init() applies the first config to the bar. Callers must call
 * setViewIds and setTitleView before init() and can use the setters afterwards to change children.
 * Subclasses add their own setup in initCustomer, which runs last. Ids changed through the setters
 * but absent from the map are added with a null config.
 */
package com.dalbenor.app.integration.web;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalbenor.app.module.bean.entity.ViewDataClickEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义WebView页面的头部,自定义头部 基类
 */
public abstract class BaseWebTitleManager {

    /**
     * Keys are child view ids under titleView. A null value marks an id that was shown or changed
     * but carries no text, image or click data. Because this is a HashMap, the "first" entry
     * follows hash order, not insertion order.
     */
    private HashMap<Integer, ViewDataClickEntity> viewIds;
    private ViewGroup titleView;

    /**
     * 配置需要设置点击事件/展示数据的id
     *
     * @param viewIds
     */
    public BaseWebTitleManager setViewIds(HashMap<Integer, ViewDataClickEntity> viewIds) {
        this.viewIds = viewIds;
        return this;
    }

    /**
     * 配置titleView标题控件对象
     *
     * @param titleView
     */
    public BaseWebTitleManager setTitleView(ViewGroup titleView) {
        this.titleView = titleView;
        return this;
    }

    /**
     * 需要先设置viewIds，再进行初始化,该方法会您配置的id进行初始化
     */
    public void init() {
        // Order matters here. initClickListener throws if no entry has a config, and initVisible
        // throws if the map is empty, so a bad setup fails before any text or subclass code runs.
        initClickListener();
        initVisible();
        initContent();
        initCustomer();
    }

    /**
     * 需要实现这个方法，这个方法的作用会你配置的id进行自定义初始化
     */
    public abstract void initCustomer();

    /**
     * 给第一个配置了数据的id添加内容
     */
    private void initContent() {
        if (viewIds.size() <= 0 && titleView == null) {
            throw new IllegalStateException("传入titleView的子控件id之后，titleView必须传入，不能为null");
        }
        // Only the first entry with a config gets content: its text goes to a TextView (null text
        // becomes empty) or its resource to an ImageView, and then the loop stops.
        for (Map.Entry<Integer, ViewDataClickEntity> item: viewIds.entrySet()) {
            View childView = titleView.findViewById(item.getKey());
            if (item.getValue() == null) {
                continue;
            }
            if (childView instanceof TextView) {
                ((TextView) childView).setText(item.getValue().getText() == null?
                        "" : item.getValue().getText());
            }
            if (childView instanceof ImageView) {
                ((ImageView)childView).setImageResource(item.getValue().getResourceId());
            }
            break;
        }
    }

    /**
     * 给第一个配置了数据的id添加点击事件，没有则抛出异常
     */
    private void initClickListener() {
        if (viewIds.size() > 0 && titleView == null) {
            throw new IllegalStateException("传入titleView的子控件id之后，titleView必须传入，不能为null");
        }
        for (Map.Entry<Integer, ViewDataClickEntity> item: viewIds.entrySet()) {
            View childView = titleView.findViewById(item.getKey());
            if (item.getValue() != null) {
                // Only one listener is set, on the first entry whose config is non-null; entries
                // with null configs are skipped.
                childView.setOnClickListener(item.getValue().getClickListener());
                return;
            }
        }
        throw new IllegalStateException("viewIds是空的");
    }

    /**
     *  打开第一个
     */
    private void initVisible() {
        for (Map.Entry<Integer, ViewDataClickEntity> item: viewIds.entrySet()) {
            View childView = titleView.findViewById(item.getKey());
            // Only the first entry in iteration order is made visible; the return ends the loop
            // after one pass.
            childView.setVisibility(View.VISIBLE);
            return;
        }
        throw new IllegalStateException("viewIds是空的");
    }

    /**
     * 设置TextView的内容
     * @param viewId
     * @param text
     */
    public void setText(int viewId, String text) {
        View childView = titleView.findViewById(viewId);
        if (childView instanceof TextView) {
            ((TextView)childView).setText(text);
        }
    }

    /**
     * 根据标题栏中的Id设置标题栏ImageView,默认显示View
     * @param viewId
     * @param resourceId
     */
    public void setImage(int viewId, int resourceId) {
        // An id that is neither configured nor found under titleView is rejected. An id that is
        // found but not configured is shown and recorded with a null config before the image is
        // set.
        if (!viewIds.containsKey(viewId) && titleView.findViewById(viewId) == null) {
            throw new IllegalStateException("未找到这个View");
        }
        if (!viewIds.containsKey(viewId)) {
            titleView.findViewById(viewId).setVisibility(View.VISIBLE);
            viewIds.put(viewId, null);
        }
        View childView = titleView.findViewById(viewId);
        if (childView instanceof ImageView) {
            ((ImageView) childView).setImageResource(resourceId);
        }
    }


    /**
     * 根据标题中的Id设置控件进度
     * @param viewId
     * @param progress
     */
    public void setProgress(int viewId, int progress) {
        setProgress(viewId, progress, false);
    }

    /**
     * 根据标题中的Id设置控件进度，未配置的控件会被显示出来
     * @param viewId
     * @param progress
     * @param visible
     */
    public void setProgress(int viewId, int progress, boolean visible) {
        // Same rule as setImage: an existing but unconfigured id is shown and registered, and only
        // a ProgressBar child takes the value.
        if (!viewIds.containsKey(viewId) && titleView.findViewById(viewId) == null) {
            throw new IllegalStateException("未找到这个View");
        }
        if (!viewIds.containsKey(viewId)) {
            titleView.findViewById(viewId).setVisibility(View.VISIBLE);
            viewIds.put(viewId, null);
        }
        View childView = titleView.findViewById(viewId);
        if (childView instanceof ProgressBar) {
            ((ProgressBar)childView).setProgress(progress);
        }
    }

    /**
     * 设置控件的显示状态
     * @param viewId 控件ID
     * @param visible visible 显示位 visible显示 invisible 隐藏 gone隐藏且不占大小
     */
    public void setViewVisible(int viewId, int visible) {
        if (!viewIds.containsKey(viewId) && titleView.findViewById(viewId) ==null) {
            throw new IllegalStateException("未找到这个View");
        }
        // Registering the id does not change its visibility; the next line applies whichever of
        // VISIBLE, INVISIBLE or GONE was passed.
        if (!viewIds.containsKey(viewId)) {
            viewIds.put(viewId, null);
        }
        titleView.findViewById(viewId).setVisibility(visible);
    }


    /**
     * 设置标题栏的显示状态<br>
     * visibility 显示标记位 visible显示  invisible隐藏 gone隐藏且不占大小
     * @param visibility
     */
    public void setTitleViewVisible(int visibility) {
        titleView.setVisibility(visibility);
    }



}
