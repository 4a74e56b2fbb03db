/*
 * Only code decides success, so isOk is true only for 0. Nothing checks that data is present when
 * it is.
 */
package com.branezo.liveapp.base.model;

/**
 * The server's envelope: {"code":0,"msg":"","data":...}; code 0 is success.
 */
public class BaseResponseBean<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isOk() {
        return code == 0;
    }


    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
