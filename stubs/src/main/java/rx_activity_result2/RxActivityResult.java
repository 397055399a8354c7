// Replacement for RxActivityResult 2 (com.github.VictorAlbertos:RxActivityResult), not served in a usable form: starts an activity for a result through a headless fragment and emits its Result.
package rx_activity_result2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * {@code on(activityOrFragment).startIntent(intent)} gives an Observable; each subscription adds
 * an invisible fragment (no view, nothing in the manifest) to the host activity, which calls
 * startActivityForResult. When the started activity finishes, the fragment removes itself and
 * the Observable emits one {@link Result} on the main thread, then completes. A support
 * fragment is used for a FragmentActivity host, a framework fragment for a plain Activity.
 */
public final class RxActivityResult {
    private static final int REQUEST_CODE = 0x7a1;
    private static final String TAG = "rx_activity_result2.ResultFragment";
    private static Application application;

    private RxActivityResult() {
    }

    public static void register(Application application) {
        RxActivityResult.application = application;
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<>(activity, activity);
    }

    public static <T extends Fragment> Builder<T> on(T fragment) {
        return new Builder<>(fragment, fragment.getActivity());
    }

    public static class Builder<T> {
        private final T targetUI;
        private final Activity host;

        Builder(T targetUI, Activity host) {
            this.targetUI = targetUI;
            this.host = host;
        }

        public Observable<Result<T>> startIntent(final Intent intent) {
            return Observable.create(new ObservableOnSubscribe<Result<T>>() {
                @Override
                public void subscribe(ObservableEmitter<Result<T>> emitter) {
                    Request<T> request = new Request<>(targetUI, emitter);
                    if (host instanceof FragmentActivity) {
                        SupportResultFragment fragment = new SupportResultFragment();
                        fragment.request = request;
                        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction()
                                .add(fragment, TAG).commitNowAllowingStateLoss();
                        fragment.startActivityForResult(intent, REQUEST_CODE);
                    } else {
                        FrameworkResultFragment fragment = new FrameworkResultFragment();
                        fragment.request = request;
                        host.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
                        host.getFragmentManager().executePendingTransactions();
                        fragment.startActivityForResult(intent, REQUEST_CODE);
                    }
                }
            });
        }
    }

    static final class Request<T> {
        private final T targetUI;
        private final ObservableEmitter<Result<T>> emitter;

        Request(T targetUI, ObservableEmitter<Result<T>> emitter) {
            this.targetUI = targetUI;
            this.emitter = emitter;
        }

        void deliver(int resultCode, Intent data) {
            if (!emitter.isDisposed()) {
                emitter.onNext(new Result<>(targetUI, resultCode, data));
                emitter.onComplete();
            }
        }
    }

    /** Headless support fragment; after a re-creation it has no request and only removes itself. */
    public static class SupportResultFragment extends Fragment {
        Request<?> request;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (request != null) {
                Request<?> r = request;
                request = null;
                r.deliver(resultCode, data);
            }
        }
    }

    /** Headless framework fragment for hosts that are not a FragmentActivity. */
    @SuppressWarnings("deprecation")
    public static class FrameworkResultFragment extends android.app.Fragment {
        Request<?> request;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (request != null) {
                Request<?> r = request;
                request = null;
                r.deliver(resultCode, data);
            }
        }
    }
}
