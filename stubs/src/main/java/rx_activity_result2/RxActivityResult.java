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
 * an invisible support fragment (no view, nothing in the manifest) to the host activity, which
 * calls startActivityForResult. When the started activity finishes, the fragment removes itself
 * and the Observable emits one {@link Result} on the main thread, then completes. The host must be
 * a FragmentActivity, as every screen of this app is.
 */
public final class RxActivityResult {
    private static final int REQUEST_CODE = 0x7a1;
    private static final String TAG = "rx_activity_result2.ResultFragment";

    private RxActivityResult() {
    }

    /** Nothing to set up here: each request brings its own fragment. */
    public static void register(Application application) {
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<>(activity, activity);
    }

    public static <T extends Fragment> Builder<T> on(T fragment) {
        return new Builder<>(fragment.getActivity(), fragment);
    }

    public static class Builder<T> {
        private final Activity host;
        private final T target;

        Builder(Activity host, T target) {
            this.host = host;
            this.target = target;
        }

        public Observable<Result<T>> startIntent(final Intent intent) {
            return Observable.create(new ObservableOnSubscribe<Result<T>>() {
                @Override
                public void subscribe(ObservableEmitter<Result<T>> emitter) {
                    ResultFragment<T> fragment = new ResultFragment<>();
                    fragment.emitter = emitter;
                    // targetUI stays the object passed to on(); the library instead hands back the
                    // screen as it is when the result arrives, even after a re-creation.
                    fragment.target = target;
                    ((FragmentActivity) host).getSupportFragmentManager().beginTransaction()
                            .add(fragment, TAG).commitNowAllowingStateLoss();
                    fragment.startActivityForResult(intent, REQUEST_CODE);
                }
            });
        }
    }

    /** Headless fragment; after a re-creation it has no emitter and only removes itself. */
    public static class ResultFragment<T> extends Fragment {
        ObservableEmitter<Result<T>> emitter;
        T target;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (emitter != null && !emitter.isDisposed()) {
                ObservableEmitter<Result<T>> e = emitter;
                emitter = null;
                e.onNext(new Result<T>(target, resultCode, data));
                e.onComplete();
            }
        }
    }
}
