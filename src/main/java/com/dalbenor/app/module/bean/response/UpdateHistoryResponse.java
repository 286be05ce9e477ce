/*
 * Lists release notes as VersionsExplainBean entries, each with a version string, a date and
 * change text. It implements BaseResponse directly rather than extending BaseNetResponse, and
 * declares no fields beyond this list.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseResponse;
import java.util.List;

/**
 * 版本更新记录（/history.json），读取后缓存在 LocalPersistence
 */
public class UpdateHistoryResponse implements BaseResponse {
    private List<VersionsExplainBean> versionsExplain;

    public List<VersionsExplainBean> getVersionsExplain() {
        return versionsExplain;
    }

    public void setVersionsExplain(List<VersionsExplainBean> versionsExplain) {
        this.versionsExplain = versionsExplain;
    }

    public static class VersionsExplainBean {
        /** 版本号 */
        private String versions;
        /**
         * date stays a raw String; nothing here parses it or orders the entries by it.
         */
        private String date;
        /** 更新说明 */
        private String body;

        public String getVersions() {
            return versions;
        }

        public void setVersions(String versions) {
            this.versions = versions;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }
}
