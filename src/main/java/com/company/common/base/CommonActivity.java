/*
 * Base activity for the MVP screens: it builds a presenter from the subclass's type argument in
 * onCreate and detaches it in onDestroy, and pushes each lifecycle callback into a subject.
 * bindToLifecycle uses that subject to end Rx streams at DESTROY, while moving the work to an IO
 * thread and the results to the main thread. It also offers shared helpers for toasts, a loading
 * dialog, per-view status overlays, adding fragments and resource lookup. On each finished tap it
 * hides the soft keyboard unless the tap landed on the focused EditText.
 */
package com.company.common.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.company.common.utils.ToastUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

import site.telvatix.core.ui.widget.AbstractStatus;
import site.telvatix.core.ui.widget.StatusLayout;
import site.telvatix.dialog.ui.widget.LoadingDialog;

/**
 * 基类Activity
 *
 */
public abstract class CommonActivity<T extends CommonPresenter> extends AppCompatActivity implements CommonView {

    /**
     * Created and attached in onCreate, rebuilt in onRestart if still null, and detached and
     * cleared in onDestroy; it stays null whenever createPresenter could not build one, so callers
     * must check it.
     */
    public T presenter;
    /**
     * Receives each lifecycle event in order; as a BehaviorSubject it replays the latest event to
     * each new subscriber, so a stream bound after DESTROY ends at once.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Holds one StatusLayout per target view, created on the first showStatus and reused after
     * that; entries are never removed while the activity lives.
     */
    private HashMap<View, StatusLayout> statusLayouts = new HashMap<>();

    /**
     * Returns a transformer that completes the stream as soon as lifecycleSubject emits the given
     * event.
     */
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, event);
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lifecycleSubject.onNext(ActivityEvent.CREATE);
        // Any view-facing call the presenter makes must wait until after attachView; a null result
        // skips attaching entirely.
        this.presenter = createPresenter();
        if (this.presenter != null) {
            this.presenter.attachView(this);
        }
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        this.lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        this.lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        // On the way down, events are emitted before super so bound streams end before the
        // framework tears the screen down; on the way up (onCreate, onStart, onResume) they follow
        // super.
        this.lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        this.lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        // DESTROY goes out first so every stream composed with bindToLifecycle ends before the
        // presenter loses its view.
        this.lifecycleSubject.onNext(ActivityEvent.DESTROY);
        getWindow().getDecorView().removeCallbacks(null);
        if (this.presenter != null) {
            this.presenter.detachView();
            this.presenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Within this class only onDestroy clears the presenter, so here it is null only if
        // createPresenter failed before; each restart retries building it.
        if (this.presenter == null) {
            this.presenter = createPresenter();
            if (this.presenter != null)
                this.presenter.attachView(this);
        }
    }

    /**
     * Reads the first type argument of the runtime class's direct superclass, so it works only
     * when that class directly extends with a concrete type: for example, LoginActivity extends
     * CommonActivity<LoginPresenter> yields a new LoginPresenter. A deeper subclass without its
     * own argument yields null, as does any exception from newInstance, such as a missing no-arg
     * constructor.
     */
    protected <T> T createPresenter() {
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            Class clazz = (Class) ((ParameterizedType) superClass).getActualTypeArguments()[0];
            try {
                return (T) clazz.newInstance();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }


    @Override
    public void showToast(String msg) {
        // Null or empty messages are dropped without showing anything.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showAsync(msg);
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.getInstance().show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.getInstance().dismiss();
    }

    /**
     * The first call for a view wraps it in a new StatusLayout; later calls reuse the cached one
     * and only switch the shown status.
     */
    public void showStatus(View v, AbstractStatus status) {
        StatusLayout statusLayout = statusLayouts.get(v);
        if (statusLayout == null) {
            statusLayout = new StatusLayout(this, v);
            statusLayouts.put(v, statusLayout);
        }
        statusLayout.show(status);
    }

    /**
     * Does nothing for a view that never went through showStatus.
     */
    public void hideStatus(View v) {
        StatusLayout statusLayout = statusLayouts.get(v);
        if (statusLayout != null) {
            statusLayout.hide();
        }
    }

    public int getColorCompat(int id) {
        return ContextCompat.getColor(this, id);
    }

    @Override
    public String getStringRes(int id) {
        return getString(id);
    }

    public Drawable getDrawableCompat(int id) {
        return ContextCompat.getDrawable(this, id);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The upstream is subscribed on an IO thread and its items are delivered on the
                // main thread; the stream completes when DESTROY is emitted.
                return upstream.compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 打开某个Activity
     */
    public void openActivity(Class<?> cls) {
        super.startActivity(new Intent(this, cls));
    }

    /**
     * 添加
     */
    protected void addFragment(int containerViewId, Fragment fragment) {
        // A null fragment is ignored before any transaction is opened.
        if (fragment == null) {
            return;
        }
        // The simple class name is used as the tag, so two instances of one class share it: a
        // second call shows the first instance and drops the one passed in. Other fragments in the
        // container are not hidden.
        String fragmentName = fragment.getClass().getSimpleName();
        //获取Fragment管理者
        FragmentManager manager = getSupportFragmentManager();
        //开启事务
        FragmentTransaction transaction = manager.beginTransaction();
        // Looked up by the tag it is added under, so a fragment of the same class already in the
        // manager is shown again instead of being added twice.
        Fragment oldFragment = manager.findFragmentByTag(fragmentName);
        if (oldFragment != null) {   //存在，就显示即可
            transaction.show(oldFragment);
        } else {    //不存在，就添加
            // The transaction is committed with commitAllowingStateLoss, which lets it run even
            // after state was saved, at the cost of the change being lost if the activity is
            // restored.
            transaction.add(containerViewId, fragment, fragmentName);
        }
        //提交
        transaction.commitAllowingStateLoss();
    }

    @Override
    public CommonActivity getCommonActivity() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first so the views handle the tap and focus moves before the check; its
        // result is returned unchanged, so hiding the keyboard never consumes the event.
        boolean isDispatch = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (v != null) {
                if (isTouchOutsideEditText(v, ev)) {
                    hideKeyboard(v);
                }
            }
        }
        return isDispatch;
    }


    /**
     * Any focused view that is not an EditText counts as outside. The bounds are inclusive screen
     * coordinates: an EditText at left 100, top 200, 300 wide and 50 high covers x 100..400 and y
     * 200..250, so a tap at (400, 250) is inside and one at (401, 250) is outside.
     */
    protected boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean isOutsideEditText = true;
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationOnScreen(leftTop);
            int left = leftTop[0],
                    top = leftTop[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if ((int) event.getRawX() >= left && (int) event.getRawX() <= right
                    && (int) event.getRawY() >= top && (int) event.getRawY() <= bottom) {
                isOutsideEditText = false;
            }
        }
        return isOutsideEditText;
    }

    private void hideKeyboard(View v) {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
