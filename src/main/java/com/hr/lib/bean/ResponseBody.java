/*
 * Generic response envelope with code, biz_code, message and a typed data payload.
 */
package com.hr.lib.bean;

import java.io.Serializable;

public class ResponseBody<T> implements Serializable {
    public int code;
    public int biz_code;
    public T data;
    public String msg;
}
