/*
 * Base activity that locks each screen to portrait, keeps itself registered in the application's
 * activity map from onCreate to onDestroy, and holds at most one progress dialog at a time.
 */
package com.selraren.mobileframe;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * activity基类
 */
public class BaseActivity extends FragmentActivity {

  private final String className = getClass().getSimpleName();
  private ProgressDialog progressDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // getInstance returns null until MobileFrameApp.onCreate has run, so the application class
    // must be that subclass.
    MobileFrameApp.getInstance().registerActivity(this);
  }

  @Override
  protected void onDestroy() {
    // This removes the map entry added in onCreate, so the map stops holding this activity.
    MobileFrameApp.getInstance().unregisterActivity(this);
    super.onDestroy();
  }

  /**
   * 显示进度条(不显示标题)
   *
   * @param message
   */
  public void showProgressDialog(CharSequence message) {
    showProgressDialog(null, message);
  }

  /**
   * 显示进度条
   *
   * @param title   标题
   * @param message 内容
   */
  public void showProgressDialog(String title, CharSequence message) {
    // Dismissing first keeps an older dialog from staying on screen after its reference is
    // overwritten.
    dismissProgressDialog();
    progressDialog = ProgressDialog.show(this, title, message);
  }

  /**
   * 隐藏进度条
   */
  public void dismissProgressDialog() {
    // Null means no dialog was ever shown; the field is not cleared after dismissing, hence the
    // isShowing check.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }
}
