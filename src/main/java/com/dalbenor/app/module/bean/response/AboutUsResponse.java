/*
 * Carries the six text fields of an about-us reply (company address, phone, privacy text,
 * synopsis, weinxin and weixinImage) as a BaseResponse. One constructor fills all six fields, and
 * plain getters and setters read or replace each field on its own.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseResponse;

public class AboutUsResponse implements BaseResponse {

    private String companyAddress;
    private String phone;
    private String privacy;
    private String synopsis;
    private String weinxin;
    private String weixinImage;

    /**
     * This is the only declared constructor, so Java adds no no-argument one. Any code using new
     * must pass all six values in exactly this order, and each argument is stored as given, null
     * included.
     */
    public AboutUsResponse(String companyAddress, String phone, String privacy, String synopsis, String weinxin, String weixinImage) {
        this.companyAddress = companyAddress;
        this.phone = phone;
        this.privacy = privacy;
        this.synopsis = synopsis;
        this.weinxin = weinxin;
        this.weixinImage = weixinImage;
    }


    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getWeinxin() {
        return weinxin;
    }

    public void setWeinxin(String weinxin) {
        this.weinxin = weinxin;
    }

    public String getWeixinImage() {
        return weixinImage;
    }

    public void setWeixinImage(String weixinImage) {
        this.weixinImage = weixinImage;
    }
}
