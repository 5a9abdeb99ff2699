/*
 * Immutable holder for an API answer: the server's code and message with the parsed data, all set
 * once in the constructor.
 */
package com.belrerel.appadvplatclient.api;

/**
 * 接口返回: code 0 is success; data holds the result.
 */
public class BaseResult<T> {
    private int code;
    private String msg;
    private T data;

    public BaseResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
