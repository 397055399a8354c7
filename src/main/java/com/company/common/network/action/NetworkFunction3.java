/*
 * RxJava zip combiner that merges three ApiResponse results into one R by checking them in
 * argument order and handing a single return code and message to the subclass's createResult. A
 * null input is reported first. Otherwise the first response whose return code differs from its
 * own success code is reported, and failures in later arguments are not reported. When all three
 * succeed, createResult receives the first response's success code and a fixed success message.
 */
package com.company.common.network.action;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.company.common.network.bean.ApiResponse;

import io.reactivex.functions.Function3;

public abstract class NetworkFunction3<T1 extends ApiResponse, T2 extends ApiResponse, T3 extends ApiResponse, R extends ApiResponse>
    implements Function3<T1, T2, T3, R> {

  @Override public R apply(T1 apiResponseData1, T2 apiResponseData2, T3 apiResponseData3)
      throws Exception {
    // The codes C0101 to C0103 show which argument was null, and that argument reaches
    // createResult as null.
    if (apiResponseData1 == null) {
      return createResult(null, apiResponseData2, apiResponseData3, "C0101", "网络连接异常");
    } else if (apiResponseData2 == null) {
      return createResult(apiResponseData1, null, apiResponseData3, "C0102", "网络连接异常");
    } else if (apiResponseData3 == null) {
      return createResult(apiResponseData1, apiResponseData2, null, "C0103", "网络连接异常");
    }
    if (!TextUtils.equals(apiResponseData1.getSuccessCode(), apiResponseData1.getReturnCode())) {
      // A failed response with an empty code or message gets a C020x code, where x is its
      // position, so the server's empty values are not passed on.
      if (TextUtils.isEmpty(apiResponseData1.getReturnCode()) || TextUtils.isEmpty(
          apiResponseData1.getMessage())) {
        return createResult(apiResponseData1, apiResponseData2, apiResponseData3, "C0201",
            "网络连接异常");
      } else {
        return createResult(apiResponseData1, apiResponseData2, apiResponseData3,
            apiResponseData1.getReturnCode(), apiResponseData1.getMessage());
      }
    } else if (!TextUtils.equals(apiResponseData2.getSuccessCode(), apiResponseData2.getReturnCode())) {
      if (TextUtils.isEmpty(apiResponseData2.getReturnCode()) || TextUtils.isEmpty(
          apiResponseData2.getMessage())) {
        return createResult(apiResponseData1, apiResponseData2, apiResponseData3, "C0202",
            "网络连接异常");
      } else {
        // Example: ComponentApiResponse inputs coded 1000, 3001, 3003 reach this line and pass
        // 3001 with its message; the 3003 failure is not reported.
        return createResult(apiResponseData1, apiResponseData2, apiResponseData3,
            apiResponseData2.getReturnCode(), apiResponseData2.getMessage());
      }
    } else if (!TextUtils.equals(apiResponseData3.getSuccessCode(), apiResponseData3.getReturnCode())) {
      if (TextUtils.isEmpty(apiResponseData3.getReturnCode()) || TextUtils.isEmpty(
          apiResponseData3.getMessage())) {
        return createResult(apiResponseData1, apiResponseData2, apiResponseData3, "C0203",
            "网络连接异常");
      } else {
        return createResult(apiResponseData1, apiResponseData2, apiResponseData3,
            apiResponseData3.getReturnCode(), apiResponseData3.getMessage());
      }
    } else {
      return createResult(apiResponseData1, apiResponseData2, apiResponseData3,
          apiResponseData1.getSuccessCode(), "成功");
    }
  }

  /**
   * 参数可能为null，如果为null则说明该接口异常。
   */
  public abstract R createResult(@Nullable T1 apiResponseData1, @Nullable T2 apiResponseData2,
      @Nullable T3 apiResponseData3, @NonNull String returnCode, @NonNull String message)
      throws Exception;
}
