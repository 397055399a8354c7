/*
 * Path of a provider folder inside the app cache dir, fixed when the class loads.
 */
package com.company.common.constant;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public final class ConstantValue {
  public static final String PROVIDER_CACHE_PATH =
      Utils.getApp().getCacheDir() + File.separator + "provider";
}
