/*
 * A mutable bean for one photo to delete, built with its id and status and adjustable through
 * setters before being submitted as part of a JSON array.
 */
package com.dalbenor.app.module.bean.entity;

/**
 * 要删除的一张照片，以 JSON 数组提交
 */
public class DeleteImagsEntity {
    private int id;
    private int status;

    public DeleteImagsEntity(int id, int status) {
        this.id = id;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
