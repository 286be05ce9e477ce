package com.library.app.player.video.common;

/**
 * 可克隆到的视图
 */
public interface CloneableView {

    /**
     * 将当前视图的参数克隆到target
     *
     * @param target 将自己的参数克隆到哪里？参数为空为否。
     */
    void cloneParamsTo(CloneableView target);

}
