// Stand-in for RxActivityResult (com.github.VictorAlbertos:RxActivityResult, rx_activity_result2; not served here):
// RxActivityResult.register/on(activity).startIntent, over a headless fragment's startActivityForResult.
package rx_activity_result2;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import io.reactivex.Observable;

public final class RxActivityResult {

    private static Application application;

    private RxActivityResult() {
    }

    /** Must be called once from the Application before any on(...). */
    public static void register(Application app) {
        application = app;
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        if (application == null) {
            throw new IllegalStateException("RxActivityResult.register(application) was not called");
        }
        return new Builder<>(activity);
    }

    public static final class Builder<T extends Activity> {
        private final T activity;

        Builder(T activity) {
            this.activity = activity;
        }

        /**
         * On subscribe, starts the intent for a result and emits that result once, then completes. The activity's
         * result is taken by a fragment without a view that is added for the call and removed after it.
         */
        public Observable<Result<T>> startIntent(Intent intent) {
            return Observable.create(emitter -> {
                ResultFragment fragment = new ResultFragment();
                fragment.intent = intent;
                fragment.onResult = (resultCode, data) -> {
                    emitter.onNext(new Result<>(activity, resultCode, data));
                    emitter.onComplete();
                };
                FragmentManager manager = activity.getFragmentManager();
                // This stub starts the intent from a fragment without a view, while the library
                // starts it from its own holder Activity.
                manager.beginTransaction().add(fragment, ResultFragment.TAG).commitAllowingStateLoss();
            });
        }
    }

    interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }

    /** Starts the intent once it is created and hands the result back; public for the FragmentManager. */
    public static class ResultFragment extends Fragment {
        static final String TAG = "RxActivityResult";
        private static final int REQUEST_CODE = 0x5241;

        Intent intent;
        ResultCallback onResult;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // If the activity is recreated while waiting, this stub drops the result and the
            // Observable never emits, unlike the library, which delivers it to the new Activity.
            if (intent == null) {
                // Recreated by the system without a pending call: nothing to wait for.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (onResult != null) {
                onResult.onResult(resultCode, data);
            }
        }
    }
}
