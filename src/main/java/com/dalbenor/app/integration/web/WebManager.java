/*
 * Wraps an Android WebView together with a title bar manager and a JavaScript bridge object. The
 * Builder gathers these pieces and fills in a default view, title manager or settings for any that
 * are missing. It then hands itself to the private constructor. The constructor passes the title
 * view and the clickable view entries to the title manager, initializes it, and then wires the
 * WebView's chrome client, page client, download listener, bridge and settings. Callers then
 * invoke loadStart to open the configured URL, and onBack closes the hosting activity.
 */
package com.dalbenor.app.integration.web;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.dalbenor.app.module.bean.entity.ViewDataClickEntity;
import com.dalbenor.app.utils.ToastUtile;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashMap;

/**
 * @描述: web封装类的管理 业务类
 */
public class WebManager<T extends BaseWebTitleManager> implements InteractiveWebInterface {
    /**
     * Must be an Activity for onBack to work, because onBack casts it to Activity.
     */
    private Context context;
    private ViewGroup titleView;
    private WebView webView;
    private WebActivitySettings settings;
    private T webTitleManager;
    private InteractiveWeb interactiveWeb;
    private WebChromeClient mChromeClient;
    /**
     * Click entries keyed by view id; this is the same map the builder filled, and it is shared
     * with the title manager.
     */
    private HashMap<Integer, ViewDataClickEntity> viewIds;
    /**
     * Static, so one value is shared by every WebManager in the process; it starts as true.
     */
    public static boolean isDownload = true;

    private WebManager(Builder builder) {
        context = builder.context;
        titleView = builder.titleView;
        webView = builder.webView;
        settings = builder.settings;
        viewIds = builder.viewIds;
        // The title manager receives the title view and the click entries before initTitle calls
        // init, so init can use them; the result of the chained setters is cast back to T.
        webTitleManager = (T) builder.webTitleManager.setTitleView(titleView).setViewIds(viewIds);
        interactiveWeb = builder.interactiveWeb;
        mChromeClient = builder.mChromeClient;
        // Title setup runs before web setup, and both read the fields copied above, so the copies
        // must come first.
        initTitle();
        initWebSetting();
    }


    public Context getContext() {
        return context;
    }

    private void initTitle() {
        if (viewIds.entrySet().size() < 0) {
            throw new IllegalStateException("标题头未初始化");
        }
        webTitleManager.init();
    }

    public WebChromeClient getmChromeClient() {
        return mChromeClient;
    }

    public void setmChromeClient(WebChromeClient mChromeClient) {
        this.mChromeClient = mChromeClient;
    }

    public InteractiveWeb getInteractiveWeb() {
        return interactiveWeb;
    }

    public ViewGroup getTitleView() {
        return titleView;
    }

    public void setTitleView(ViewGroup titleView) {
        this.titleView = titleView;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public WebActivitySettings getSettings() {
        return settings;
    }

    public void setSettings(WebActivitySettings settings) {
        this.settings = settings;
    }

    public T getWebTitleManager() {
        return webTitleManager;
    }

    public void setWebTitleManager(T webTitleManager) {
        this.webTitleManager = webTitleManager;
    }

    /**
     * 初始化web浏览器的设置
     */
    private void initWebSetting() {
        // A default bridge and chrome client are created only when the builder supplied none; both
        // are given this manager.
        if (interactiveWeb == null) {
            interactiveWeb = new InteractiveWeb(this);
        }
        if (mChromeClient == null) {
            mChromeClient = new ChromeClient(this);
        }
        // Called even for a bridge supplied by the builder, so the bridge always refers to this
        // manager.
        interactiveWeb.setWebManager(this);
        /*js添加监听*/
        webView.addJavascriptInterface(interactiveWeb, "bridge");
        /*请求获取焦点*/
        webView.requestFocusFromTouch();
        /*setting web title state*/
        webView.setWebChromeClient(mChromeClient);
        /*设置web界面的视图操作*/
        webView.setWebViewClient(new WebClient(webView.getContext(), this));
        /*WebActivity download*/
        webView.setDownloadListener(new WebDownLoadManager(this));
        /*add support function，Strengthen web*/
        webView.getSettings().setDomStorageEnabled(true);
        /*add support function*/
        webView.getSettings().setUseWideViewPort(true);
        /*fit content to screen width*/
        webView.getSettings().setLoadWithOverviewMode(true);
        /*show zoom controls*/
        webView.getSettings().setDisplayZoomControls(true);
        /*open is support zoom*/
        webView.getSettings().setSupportZoom(true);
        /*加载图片自动加载，需要网络*/
        webView.getSettings().setLoadsImagesAutomatically(true);
        // File URLs may be loaded, while the two settings below stop scripts in file pages from
        // reaching other files or origins.
        webView.getSettings().setAllowFileAccess(true);
        /*open support PluginState*/
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        /*default  Encoding*/
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript must be on for page scripts to call the object registered above under the
        // name bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        /*不允许加载本地haul数据，防被xss攻击*/
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        /*不允许JS加载本地haul数据，防被xss攻击*/
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        /*不允许js自动打开window*/
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        /*no cache*/
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * No-op: a title pushed through the interface is ignored here.
     */
    @Override
    public void setTitle(String title) {

    }

    /**
     * No-op: settings passed through the interface are ignored here.
     */
    @Override
    public void webAppSetting(WebActivitySettings settings) {

    }

    @Override
    public void onBack(boolean flag) {
        // Shows the flag in a toast and then finishes the host; a context that is not an Activity
        // makes the cast throw ClassCastException.
        ToastUtile.showText(context, "页面关闭--" + flag);
        ((Activity) context).finish();
    }

    /**
     * 开始加载web
     */
    public void loadStart() {
        // Call only after build; if no settings were given, the URL comes from a default
        // WebActivitySettings.
        webView.loadUrl(settings.getUrl());
    }


    /**
     * Collects the pieces. Any left unset are filled in by build, or by initWebSetting for the
     * bridge and chrome client.
     */
    public static class Builder<T extends BaseWebTitleManager, K extends InteractiveWeb> {
        private ViewGroup titleView;
        private WebView webView;
        private K interactiveWeb;
        private T webTitleManager;
        private WebActivitySettings settings;
        private WebChromeClient mChromeClient;
        /**
         * addView with an id that is already present replaces the earlier entry, because put
         * overwrites by key.
         */
        private HashMap<Integer, ViewDataClickEntity> viewIds = new HashMap<>();
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleView(ViewGroup titleView) {
            this.titleView = titleView;
            return this;
        }

        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder setInteractiveWeb(K interactiveWeb) {
            this.interactiveWeb = interactiveWeb;
            return this;
        }

        public Builder setWebActivitySetting(WebActivitySettings settings) {
            this.settings = settings;
            return this;
        }

        public Builder setmChromeClient(WebChromeClient mChromeClient) {
            this.mChromeClient = mChromeClient;
            return this;
        }

        public Builder setWebTitleManager(T webTitleManager) {
            this.webTitleManager = webTitleManager;
            return this;
        }

        public Builder addView(int id, String data, int type, View.OnClickListener listener) {
            viewIds.put(id, new ViewDataClickEntity(id, data, type, listener));
            return this;
        }


        /**
         * Fills defaults in this order: a WebView and a RelativeLayout built from the context, a
         * WebTitleManager made by reflection, and empty settings. Constructing the manager then
         * initializes the title and the WebView at once.
         */
        public WebManager build() {
            if (viewIds.entrySet().size() < 0) {
                viewIds = new HashMap<>();
            }
            if (webView == null) {
                webView = new WebView(context);
            }
            if (titleView == null) {
                titleView = new RelativeLayout(context);
            }
            if (webTitleManager == null) {
                webTitleManager = (T) createWebTitleManager(WebTitleManager.class);
            }
            if (settings == null) {
                settings = new WebActivitySettings();
            }

            return new WebManager(this);
        }

        /**
         * Needs an accessible no-argument constructor. On any failure it prints the stack trace
         * and returns null, and the constructor's call on the title manager then throws
         * NullPointerException.
         */
        private T createWebTitleManager(Class clazz) {
            try {
                return (T) getRawType(clazz).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Reduces a reflective Type to its erased Class; for example, List<String> gives
         * List.class.
         */
        public static Class<?> getRawType(Type type) {
            Class rawType;
            if (type instanceof Class) {
                // type is a normal class.
                rawType = (Class<?>) type;

            } else if (type instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type;

                Type rawTypeType = parameterizedType.getRawType();
                rawType = (Class<?>) rawTypeType;

            } else if (type instanceof GenericArrayType) {
                Type componentType = ((GenericArrayType) type).getGenericComponentType();
                // A generic array such as List<String>[] becomes List[].class: the component is
                // erased, then the class of a zero-length array of it is taken.
                rawType = Array.newInstance(getRawType(componentType), 0).getClass();

            } else if (type instanceof TypeVariable) {
                // we could use the variable's bounds, but that won't work if there are multiple. having a raw
                // type that's more general than necessary is okay
                rawType = Object.class;

            } else if (type instanceof WildcardType) {
                // A wildcard uses its first upper bound, so ? extends Number gives Number.class
                // and ? super Integer gives Object.class.
                return getRawType(((WildcardType) type).getUpperBounds()[0]);

            } else {
                // Any other Type, including null, is rejected, and the message names the Type's
                // own class or null.
                String className = type == null ? "null" : type.getClass().getName();
                throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                        + "GenericArrayType, but <" + type + "> is of type " + className);
            }
            return rawType;
        }
    }

}
