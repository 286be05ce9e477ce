/*
 * Captures the given class's simple name at construction and keeps no reference to the class, so
 * matching compares names without their package.
 */
package com.dalbenor.app.event;

/**
 * 关闭指定页面：持有该页面的类名，BaseActivity 以类名匹配后 finish
 */
public class ActivityFinishEvent {
    private final String simpleName;

    public ActivityFinishEvent(Class<?> activityClass) {
        this.simpleName = activityClass.getSimpleName();
    }

    public String getSimpleName() {
        return simpleName;
    }
}
