/*
 * Holds a login token and phone number. toString renders both inside a UserInfo{...} string.
 */
package com.hr.yjretail.orderlib.bean;

public class UserInfo {
    public String login_token;
    public String phone_num;

    @Override
    public String toString() {
        return "UserInfo{" +
                "login_token='" + login_token + '\'' +
                ", phone_num='" + phone_num + '\'' +
                '}';
    }
}
