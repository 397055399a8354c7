/*
 * Record of one request, built by NetworkNotifyInterceptor and passed as a Serializable intent
 * extra to the notification's detail screen.
 */
package com.belreto.pharmacy.support.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次网络请求的记录，供网络通知界面展示和拷贝
 */
public class NetworkNotifyBean implements Serializable {
    /**
     * 逐行展示的内容
     */
    public List<String> content = new ArrayList<>();
    public String url;
    public String requestParam;
    public String responseParam;
}
