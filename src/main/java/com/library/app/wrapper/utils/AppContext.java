/*
 * Holds one process-wide Context, preferring the application context so no activity is kept alive;
 * ctx returns null until init has run.
 */
package com.library.app.wrapper.utils;

import android.content.Context;

/**
 * 全局的应用 Context，由 Application 在 attachBaseContext 时设置
 */
public final class AppContext {
    private static Context context;

    private AppContext() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context ctx() {
        return context;
    }
}
