/*
 * Default title manager the builder creates when it is given none; it sets the progress bar view's
 * visibility and progress through the base class helpers.
 */
package com.dalbenor.app.integration.web;

import com.dalbenor.app.R;

/**
 * @描述: 标题管理器
 */
public class WebTitleManager extends BaseWebTitleManager {

    @Override
    public void initCustomer() {

    }

    /**
     * 控制进度条是否展示
     */
    public void setProgressBarVisible(int visible) {
        setViewVisible(R.id.progressBar, visible);
    }


    public void setProgress(int progress) {
        setProgress(R.id.progressBar, progress);
    }

}
