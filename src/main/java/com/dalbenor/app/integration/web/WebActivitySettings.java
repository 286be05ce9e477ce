/*
 * Chainable options for a web page screen. Each setter returns this, so new
 * WebActivitySettings().setUrl(u).setTitleText(t) builds one object. Because it is Serializable,
 * it can travel in an Intent or Bundle extra, and InteractiveWebInterface.webAppSetting receives
 * it.
 */
package com.dalbenor.app.integration.web;

import java.io.Serializable;

/**
 * webActivity的各种设置
 */
public class WebActivitySettings implements Serializable {
    /**
     * Defaults: no refresh, the error page is loaded, the title and right button text are empty,
     * the close button is shown, back does not act as close, and the progress bar is shown.
     */
    private boolean isRefresh = false;  //是否刷新
    private boolean isWrongUrl = true; //是否加载错误页面
    private String titleText = "";   //标题栏标题
    private String rightText = "";   //标题栏右侧按钮文字
    /**
     * Stored as text in #RRGGBB form, e.g. the default green #67C256.
     */
    private String rightTextColor = "#67C256"; //右侧按钮文字颜色 改变
    private boolean closeShow = true;   //左侧关闭按钮是否显示
    private boolean backIsClose = false;   //back是否为关闭
    private String saveData = "";      //保存的数据
    private String url = "";         //加载的url 不为空才加载
    private String parameters = "";  //默认会产生变动的参数，与url相同
    private boolean progressbarShow = true; //显示加载进度条

    public boolean isRefresh() {
        return isRefresh;
    }

    /**
     * isRefresh and isWrongUrl keep the "is" prefix in the field name while their setters drop it;
     * for example, setWrongUrl(false) clears isWrongUrl.
     */
    public WebActivitySettings setRefresh(boolean refresh) {
        isRefresh = refresh;
        return this;
    }

    public boolean isWrongUrl() {
        return isWrongUrl;
    }

    public WebActivitySettings setWrongUrl(boolean loadwrongUrl) {
        isWrongUrl = loadwrongUrl;
        return this;
    }

    public String getTitleText() {
        return titleText;
    }

    public WebActivitySettings setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public String getRightText() {
        return rightText;
    }

    public WebActivitySettings setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public String getRightTextColor() {
        return rightTextColor;
    }

    public WebActivitySettings setRightTextColor(String rightTextColor) {
        this.rightTextColor = rightTextColor;
        return this;
    }

    public boolean isCloseShow() {
        return closeShow;
    }

    public WebActivitySettings setCloseShow(boolean closeShow) {
        this.closeShow = closeShow;
        return this;
    }

    public boolean isBackIsClose() {
        return backIsClose;
    }

    public WebActivitySettings setBackIsClose(boolean backIsClose) {
        this.backIsClose = backIsClose;
        return this;
    }

    public String getSaveData() {
        return saveData;
    }

    public WebActivitySettings setSaveData(String saveData) {
        this.saveData = saveData;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public WebActivitySettings setUrl(String url) {
        this.url = url;
        return this;
    }

    public boolean isProgressbarShow() {
        return progressbarShow;
    }

    /**
     * Setting this to false only records the choice; whatever reads these settings decides whether
     * to hide the bar.
     */
    public WebActivitySettings setProgressbarShow(boolean progressbarShow) {
        this.progressbarShow = progressbarShow;
        return this;
    }

    public String getParameters() {
        return parameters;
    }

    public WebActivitySettings setParameters(String parameters) {
        this.parameters = parameters;
        return this;
    }
}
