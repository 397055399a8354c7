/*
 * Wraps an AppInfo payload in the public data field on top of ComponentApiResponse. AppInfo holds
 * the device model, operating system, app start timestamp, version code and version name.
 */
package com.belreto.pharmacy.support.web.bean.response;

import com.company.common.bean.ComponentApiResponse;

public class AppInfoComponentResponse extends ComponentApiResponse{

    /**
     * Stays null until something assigns it, since this class never creates an AppInfo.
     */
    public AppInfo data;

    public static class AppInfo{
        /**
         * 型号
         */
        public String model;
        /**
         * 操作系统
         */
        public String os;
        /**
         * app启动时间戳
         */
        public long startTime;
        /**
         * 版本号
         */
        public int versionCode;
        /**
         * 版本名
         */
        public String versionName;
    }
}
