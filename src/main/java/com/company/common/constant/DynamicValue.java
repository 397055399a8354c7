/*
 * Static timestamp store: getTimestamp returns the millis saved by the last updateTimestamp, or 0
 * before any call.
 */
package com.company.common.constant;

import com.blankj.utilcode.util.TimeUtils;

public final class DynamicValue {

  private static long lastUpdateMillis;

  public static void updateTimestamp() {
    lastUpdateMillis = TimeUtils.getNowMills();
  }

  /**
   * @return 上次调用 updateTimestamp 时的时间戳
   */
  public static long getTimestamp() {
    return lastUpdateMillis;
  }
}
