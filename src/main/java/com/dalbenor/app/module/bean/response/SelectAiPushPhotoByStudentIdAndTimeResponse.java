/*
 * Extends BaseNetResponse with a single data field of type SelectAiPushPhotoEntity, returned
 * exactly as set and null when the reply has none.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;
import com.dalbenor.app.module.bean.entity.SelectAiPushPhotoEntity;

public class SelectAiPushPhotoByStudentIdAndTimeResponse extends BaseNetResponse{
    private SelectAiPushPhotoEntity data;

    public SelectAiPushPhotoEntity getData() {
        return data;
    }

    public void setData(SelectAiPushPhotoEntity data) {
        this.data = data;
    }
}
