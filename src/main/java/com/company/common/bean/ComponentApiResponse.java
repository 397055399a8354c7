/*
 * Concrete ApiResponse that keeps a return code, a message and its creation time in public fields.
 * The no-argument constructor builds a success response, and the two-argument one takes any code
 * and message. getSuccessCode always answers CODE_SUCCESS, so NetworkObserver and NetworkFunction3
 * treat an instance as successful exactly when code equals "1000".
 */
package com.company.common.bean;

import com.blankj.utilcode.util.TimeUtils;
import com.company.common.network.bean.ApiResponse;

public class ComponentApiResponse implements ApiResponse {
  public String code;
  public String message;
  /**
   * Filled at construction with TimeUtils.getNowString(), the local time at that moment, formatted
   * as a string.
   */
  public String date;

  public static final String CODE_SUCCESS = "1000";
  public static final String MESSAGE_SUCCESS = "success";
  public static final String CODE_ACCEPTED = "10001";
  public static final String MESSAGE_ACCEPTED = "accepted";
  public static final String CODE_MOVED_PERMANENTLY = "2000";
  public static final String MESSAGE_MOVED_PERMANENTLY = "moved permanently";
  public static final String CODE_BAD_REQUEST = "3000";
  public static final String MESSAGE_BAD_REQUEST = "bad request";
  public static final String CODE_UNAUTHORIZED = "3001";
  public static final String MESSAGE_UNAUTHORIZED = "unauthorized";
  public static final String CODE_FORBIDDEN = "3002";
  public static final String MESSAGE_FORBIDDEN = "forbidden";
  public static final String CODE_NOT_FOUND = "3003";
  public static final String MESSAGE_NOT_FOUND = "not found";
  public static final String CODE_GONE = "3004";
  public static final String MESSAGE_GONE = "gone";
  public static final String CODE_INTERNAL_CLIENT_ERROR = "4000";
  public static final String MESSAGE_INTERNAL_CLIENT_ERROR = "internal client error";

  public ComponentApiResponse() {
    code = CODE_SUCCESS;
    message = MESSAGE_SUCCESS;
    date = TimeUtils.getNowString();
  }

  /**
   * Neither argument is checked; an empty code later makes NetworkObserver raise an
   * empty-returnCode ServerDataException.
   */
  public ComponentApiResponse(String code, String message) {
    this.code = code;
    this.message = message;
    this.date = TimeUtils.getNowString();
  }

  @Override public String getReturnCode() {
    return code;
  }

  @Override public String getMessage() {
    return message;
  }

  @Override public String getSuccessCode() {
    return CODE_SUCCESS;
  }
}
