/*
 * Hooks every activity's creation and destruction: each one is passed to HRApp.instance, and
 * BaseActivity subclasses also get their layout set, an RxBus registration when swipe is enabled,
 * and a ButterKnife binding. The Unbinder is carried from onActivityCreated to onActivityDestroyed
 * in the activity's Intent extras and released there unless Diff mode is on.
 */
package com.hr.lib.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hr.lib.HRApp;
import com.hr.lib.bean.ActivityBean;
import com.hr.lib.utils.Diff;
import com.hr.lib.views.BaseActivity;
import com.hwangjr.rxbus.RxBus;

public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    private Application application;

    public ActivityLifecycle(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // 保存活动对象到自定义栈中
        HRApp.instance.addActivity(activity);
        // 仅当父类为 BaseActivity 时
        if (activity instanceof BaseActivity) {
            try {
                // A layout id of 0 skips inflation, leaving the activity to set its own content.
                int layout = ((BaseActivity) activity).getLayoutId();
                // SetContentView 初始化工作
                if (layout != 0) {
                    View view = activity.getLayoutInflater().inflate(layout, null);
                    if (view != null) {
                        // Content is set before ButterKnife.bind below so the bound views exist;
                        // as the platform runs this callback inside Activity.onCreate, subclass
                        // code after super.onCreate already sees both.
                        activity.setContentView(view);
                    }
                }
                // The same check gates unregister on destruction, so the two stay paired only if
                // isSwipeEnabled answers alike both times.
                if (((BaseActivity)activity).isSwipeEnabled()) RxBus.get().register(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // ButterKnife 初始化工作
            Unbinder unbinder = ButterKnife.bind(activity);

            // 保存 unbinder 到 Intent 中
            ActivityBean ab = new ActivityBean(unbinder);
            // Read back under the same key in onActivityDestroyed.
            activity.getIntent().putExtra("ActivityBean", ab);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // 从自定义栈中移除活动对象
        HRApp.instance.removeActivity(activity);

        // 仅当父类为 BaseActivity 时
        if (activity instanceof BaseActivity) {
            // 非 diff 模式下执行
            if (!Diff.getInstance().isEnabled()) {
                // 从 Intent 中取出 unbinder  并销毁
                ActivityBean ab = (ActivityBean) activity.getIntent().getSerializableExtra("ActivityBean");
                Unbinder unbinder = ab.getUnbinder();
                if (unbinder != null && unbinder != Unbinder.EMPTY) {
                    unbinder.unbind();
                }
            }
            if (((BaseActivity)activity).isSwipeEnabled()) RxBus.get().unregister(activity);
        }
    }
}
