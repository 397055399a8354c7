/*
 * Application that exposes itself through a static instance and keeps a map of live activities,
 * which BaseActivity fills in onCreate and empties in onDestroy.
 */
package com.selraren.mobileframe;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;

public class MobileFrameApp extends Application {
  public static MobileFrameApp instance;
  private HashMap<String, Activity> activities = new HashMap<>();

  @Override
  public void onCreate() {
    super.onCreate();
    // instance stays null until this runs.
    instance = this;
  }

  public static MobileFrameApp getInstance() {
    return instance;
  }

  /**
   * 注册activity
   *
   * @param activity
   */
  public void registerActivity(Activity activity) {
    // The default toString includes the class name and identity hash, so each instance normally
    // gets its own key; registering the same activity twice overwrites its entry.
    activities.put(activity.toString(), activity);
  }

  /**
   * 取消注册activity
   *
   * @param activity
   */
  public void unregisterActivity(Activity activity) {
    activities.remove(activity.toString());
  }
}
