/*
 * Response contract: a response counts as successful when getReturnCode equals getSuccessCode.
 */
package com.company.common.network.bean;

public interface ApiResponse {

  String getReturnCode();

  String getMessage();

  String getSuccessCode();
}
