/*
 * Base RxJava observer that delivers a network response to a view. It applies NetworkOption
 * display rules and then calls onSuccess, onBusinessError or onFailure. In the presenter lifecycle
 * state the view comes from presenter.getView(), otherwise from attachedView. If no view is found,
 * the event is dropped with no callback. The option is built at subscribe time, or lazily on the
 * first response or error. handleResponse sends null or codeless responses to onError, so every
 * error display takes one path.
 */
package com.company.common.network.action;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.company.common.base.CommonPresenter;
import com.company.common.base.CommonView;
import com.company.common.network.bean.ApiResponse;
import com.company.common.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class NetworkObserver<T extends CommonView, R extends ApiResponse>
    implements Observer<R> {
  private CommonPresenter<T> presenter;
  private T attachedView;
  private static final int VIEW_STATE_PRESENTER_LIFECYCLE = 1;//由presenter维护view的生命周期
  private static final int VIEW_STATE_VIEW_LIFECYCLE = 2;//由view维护自身的生命周期
  private int viewState = VIEW_STATE_PRESENTER_LIFECYCLE;
  /**
   * Null until a view is available; once created, it is reused for the observer's remaining
   * events.
   */
  private NetworkOption option;

  public NetworkObserver(CommonPresenter<T> presenter) {
    this.presenter = presenter;
  }

  /**
   * Subclasses override this to change display flags per request, and the choice may depend on the
   * view passed in.
   */
  protected NetworkOption createOption(@NonNull T view) {
    return new NetworkOption();
  }

  /**
   * option stays null if no view exists at subscribe time; handleResponse and onError create it
   * later once a view is present.
   */
  @Override public void onSubscribe(Disposable d) {
    switch (viewState) {
      case VIEW_STATE_PRESENTER_LIFECYCLE:
        T view = presenter.getView();
        if (view != null) {
          option = createOption(view);
        }
        break;
      case VIEW_STATE_VIEW_LIFECYCLE:
        if (attachedView != null) {
          option = createOption(attachedView);
        }
        break;
    }
  }

  @Override public void onNext(R apiResponse) {
    handleResponse(apiResponse);
  }

  /**
   * Public, so a response can be fed in directly; it needs no prior onSubscribe because the option
   * is created on demand.
   */
  @SuppressWarnings("unchecked") public void handleResponse(R response) {
    T currentView = null;
    switch (viewState) {
      case VIEW_STATE_PRESENTER_LIFECYCLE:
        currentView = presenter.getView();
        break;
      case VIEW_STATE_VIEW_LIFECYCLE:
        currentView = attachedView;
        break;
    }
    // With no view the response is discarded, and no callback runs, not even onFailure.
    if (currentView == null) {
      return;
    }
    if (option == null) {
      option = createOption(currentView);
    }
    if (response == null) {//空数据异常
      onError(new ServerDataException("null server data exception!"));
      return;
    }
    // An empty success code raises a RuntimeException, not a ServerDataException, so with
    // toastOnError the user sees the generic unknown-error toast rather than this message.
    if (TextUtils.isEmpty(response.getSuccessCode())) {//成功码异常
      onError(new RuntimeException("Please do not return the empty successCode!"));
      return;
    }
    if (TextUtils.isEmpty(response.getReturnCode())) {//返回码异常
      onError(new ServerDataException("empty returnCode exception!"));
      return;
    }
    // Example: a ComponentApiResponse with code 3001 has success code 1000, so it goes to
    // onBusinessError and, by default, hides loading and toasts its message.
    if (TextUtils.equals(response.getReturnCode(), response.getSuccessCode())) {//成功回调
      if (option.hideLoadingOnSuccess) {
        currentView.hideLoading();
      }
      if (option.toastOnSuccess) {
        currentView.showToast(response.getMessage());
      }
      onSuccess(currentView, response);
    } else {//业务异常回调
      if (option.hideLoadingOnFailure) {
        currentView.hideLoading();
      }
      if (option.toastOnFailure) {
        currentView.showToast(response.getMessage());
      }
      onBusinessError(currentView, response);
    }
  }

  /**
   * 成功回调
   *
   * @param view 回调所在的view
   * @param response 网络请求响应数据
   */
  public abstract void onSuccess(@NonNull T view, @NonNull R response);

  /**
   * onError回调
   *
   * @param view 回调所在的view
   * @param throwable e
   */
  public abstract void onFailure(@NonNull T view, @NonNull Throwable throwable);

  /**
   * 业务异常回调
   *
   * @param view 回调所在的view
   * @param response 网络请求响应数据
   */
  public abstract void onBusinessError(@NonNull T view, @NonNull R response);

  @SuppressWarnings("unchecked") @Override public void onError(Throwable e) {
    T currentView = null;
    switch (viewState) {
      case VIEW_STATE_PRESENTER_LIFECYCLE:
        currentView = presenter.getView();
        if (currentView == null) return;
        break;
      case VIEW_STATE_VIEW_LIFECYCLE:
        currentView = attachedView;
        if (currentView == null) return;
        break;
    }
    // Logging happens only when a view exists; with no view the method has already returned.
    LogUtils.logError(e);
    if (option == null) {
      option = createOption(currentView);
    }
    if (option.hideLoadingOnError) {
      currentView.hideLoading();
    }
    if (option.toastOnError) {
      // Network and HTTP exceptions get the fixed network-error toast, ServerDataException shows
      // its own message, and anything else gets the unknown-error toast.
      if (e instanceof SocketTimeoutException
          || e instanceof SocketException
          || e instanceof UnknownHostException
          || e instanceof HttpException) {
        currentView.showToast("网络连接异常");
      } else if (e instanceof ServerDataException) {
        currentView.showToast(e.getMessage());
      } else {
        currentView.showToast("未知异常");
      }
    }
    onFailure(currentView, e);
  }

  /**
   * Nothing to do here; outcomes reach subclasses only through onNext and onError.
   */
  @Override public void onComplete() {
  }
}
