package com.pelvatia.financeclient.net.module;

/**
 * Common part of every answer: a status code (200 on success) and a message.
 */
public class BaseResp {

    public int status;
    public String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }
}
