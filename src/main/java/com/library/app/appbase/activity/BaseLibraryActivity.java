/*
 * Base activity that runs a fixed setup order in onCreate. Screen adaption comes before
 * super.onCreate, then the immersive status bar, the window background and the layout. After that
 * it calls the subclass hooks findView, initView and, only if initView returns true, initData.
 * Switches in ApplicationHelper decide whether the font wrapper and the immersive config are
 * applied, and releaseView runs in onDestroy before the framework teardown.
 */
package com.library.app.appbase.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.library.app.appbase.ApplicationHelper;
import com.library.app.utils.thirdparty.bars.ImmersiveConfig;
import com.library.app.utils.thirdparty.size.ScreenAdaptionHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * 页面基类：屏幕适配、沉浸式状态栏、全局字体，然后依次 setContentView、findView、initView、initData
 */
public abstract class BaseLibraryActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The font only reaches views inflated through the wrapped context, so if initCustomFont
        // runs after this activity attaches, its views keep the default font.
        super.attachBaseContext(ApplicationHelper.isCustomFontEnabled()
                ? ViewPumpContextWrapper.wrap(newBase) : newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate and setContentView, so the layout is inflated only after
        // adaption.
        if (enableScreenAdaption(getResources())) {
            ScreenAdaptionHelper.adapt(this, getResources());
        }
        super.onCreate(savedInstanceState);
        if (ApplicationHelper.isImmersiveEnabled()) {
            ImmersiveConfig config = new ImmersiveConfig();
            onBuildImmersiveConfig(config);
            config.apply(this);
        }
        Drawable background = getBackgroundDrawable();
        if (background != null) {
            getWindow().setBackgroundDrawable(background);
        }
        int contentResource = getContentResource();
        if (contentResource != 0) {
            setContentView(contentResource);
            // The inflated layout is the content frame's first child; if the frame is empty, the
            // frame itself is passed so findView still gets a non-null root.
            ViewGroup content = findViewById(android.R.id.content);
            findView(content.getChildCount() > 0 ? content.getChildAt(0) : content);
        }
        // Runs even when no layout was set, so subclasses that build their views in code still get
        // this hook.
        if (initView(savedInstanceState)) {
            initData();
        }
    }

    /**
     * @return 页面布局，0 表示不设置
     */
    protected abstract int getContentResource();

    /**
     * 窗口背景，null 表示使用主题的背景
     */
    protected Drawable getBackgroundDrawable() {
        return null;
    }

    /**
     * 设置沉浸式状态栏，仅在 ApplicationHelper.initImmersive() 之后调用
     */
    protected void onBuildImmersiveConfig(ImmersiveConfig config) {
    }

    /**
     * @return 是否对本页面做屏幕适配
     */
    protected boolean enableScreenAdaption(Resources resources) {
        return true;
    }

    /**
     * 布局设置后查找控件
     *
     * @param contentView 布局的根视图
     */
    protected void findView(View contentView) {
    }

    /**
     * @return 是否接着调用 initData()
     */
    protected abstract boolean initView(Bundle savedInstanceState);

    protected void initData() {
    }

    /**
     * 页面销毁时释放控件
     */
    protected void releaseView() {
    }

    @Override
    protected void onDestroy() {
        releaseView();
        super.onDestroy();
    }
}
