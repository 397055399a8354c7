/*
 * Login response whose payload type is UserInfo.
 */
package com.hr.yjretail.orderlib.bean;

import com.hr.lib.bean.ResponseBody;

public class LoginResponseBody extends ResponseBody<UserInfo> {}
