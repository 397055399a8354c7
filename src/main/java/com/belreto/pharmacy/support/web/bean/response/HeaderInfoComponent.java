/*
 * Carries a HeaderInfo payload in its public data field alongside whatever ComponentApiResponse
 * supplies. HeaderInfo is a flat set of public String fields describing the device, login token,
 * user, channel, app and call source. It has no logic, so every field is null until assigned.
 */
package com.belreto.pharmacy.support.web.bean.response;

import com.company.common.bean.ComponentApiResponse;

public class HeaderInfoComponent extends ComponentApiResponse {
    /**
     * Nothing here creates the HeaderInfo, so callers must check data for null before reading its
     * fields.
     */
    public HeaderInfo data;

    public static class HeaderInfo{
        /**
         * 设备号
         */
        public String deviceId;
        /**
         * 设备ip
         */
        public String deviceIp;
        /**
         * 设备型号
         */
        public String deviceModel;
        /**
         * 登录token
         */
        public String loginToken;
        /**
         * 操作系统版本
         */
        public String osVersion;
        /**
         * 用户id
         */
        public String userId;
        /**
         * 渠道
         */
        public String appChannel;
        public String appKey;
        public String appVersion;
        /**
         * 调用来源
         */
        public String callSource;
        public String partyId;
    }

}
