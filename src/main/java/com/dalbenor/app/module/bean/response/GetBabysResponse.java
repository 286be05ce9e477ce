/*
 * Models a reply whose code, message and DataBean can be read either through plain getters or
 * through the ServerResponse interface, which is typed on this DataBean. The DataBean holds a list
 * of BabyInfoEvent items plus three strings named happyAndQuiet, quiet and focus.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.event.BabyInfoEvent;
import com.dalbenor.app.utils.net.ServerResponse;

import java.util.List;

public class GetBabysResponse implements ServerResponse<GetBabysResponse.DataBean> {

    private int code;
    private DataBean data;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The three ServerResponse methods only forward to getCode, getMsg and getData, so both ways
     * of reading always return the same values.
     */
    @Override
    public int getResponseCode() {
        return getCode();
    }

    @Override
    public String getResponseMsg() {
        return getMsg();
    }

    @Override
    public DataBean getResponseData() {
        return getData();
    }

    public static class DataBean {

        private String happyAndQuiet;
        private String quiet;
        private String focus;
        private List<BabyInfoEvent> babys;

        /**
         * Returns the list as set, with no empty default, so a reply without babys yields null
         * here.
         */
        public List<BabyInfoEvent> getBabys() {
            return babys;
        }

        public void setBabys(List<BabyInfoEvent> babys) {
            this.babys = babys;
        }

        public String getHappyAndQuiet() {
            return happyAndQuiet;
        }

        public void setHappyAndQuiet(String happyAndQuiet) {
            this.happyAndQuiet = happyAndQuiet;
        }

        public String getFocus() {
            return focus;
        }

        public void setFocus(String focus) {
            this.focus = focus;
        }

        public String getQuiet() {
            return quiet;
        }

        public void setQuiet(String quiet) {
            this.quiet = quiet;
        }
    }
}
