/*
 * Carries the settings for a text-editing screen as one Serializable value: current text, hint,
 * title, maximum length and a request code. The four-argument constructor keeps the request code
 * at the field default; the five-argument one replaces it.
 */
package com.dalbenor.app.module.bean.entity;

import java.io.Serializable;

/**
 * @description 类描述：编辑文本
 */
public class EditTextEntity implements Serializable {

    /**
     * Only the four-argument constructor relies on this default; the five-argument constructor and
     * setRequestCode overwrite it.
     */
    private int requestCode = 3591;
    private String text;
    private String hint;
    private String titleName;
    /**
     * Stored exactly as given. Neither the constructors nor the setter reject zero or negative
     * values.
     */
    private int maxLength;

    public EditTextEntity(String text, String hint, String titleName,int maxLength) {
        this.text = text;
        this.hint = hint;
        this.titleName = titleName;
        this.maxLength = maxLength;
    }

    public EditTextEntity(String text, String hint, String titleName, int maxLength, int requestCode) {
        this.text = text;
        this.hint = hint;
        this.titleName = titleName;
        this.maxLength = maxLength;
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
}
