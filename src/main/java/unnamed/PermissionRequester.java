/*
 * Wraps runtime permission requests in an RxJava Observable. Permissions that are already granted
 * are emitted at once. The rest are asked through a tagged fragment added to the activity, whose
 * result callback feeds a subject. The subscriber receives one result for each requested name.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks the user for permissions and emits one Permission per name: at once for those already granted,
 * after the system dialog for the rest. A headless fragment receives the dialog's result.
 */
public class PermissionRequester {
    private static final String TAG = "PermissionRequester";
    /**
     * All checks and the fragment manager lookup go through this activity.
     */
    private final FragmentActivity activity;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    public static class Permission {
        public final String name;
        public final boolean granted;
        public final boolean shouldShowRationale;

        public Permission(String name, boolean granted, boolean shouldShowRationale) {
            this.name = name;
            this.granted = granted;
            this.shouldShowRationale = shouldShowRationale;
        }
    }

    public Observable<Permission> requestEach(String... permissions) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Reuses the fragment a previous call added under this tag, so repeated calls share one
        // fragment and one subject.
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow attaches the fragment at once, so it can ask for permissions as soon as
            // someone subscribes.
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        ResultFragment holder = fragment;
        // Deferred, so grants are checked and the dialog is shown only at subscription, and again
        // on each new subscription.
        return Observable.defer(() -> {
            List<Observable<Permission>> results = new ArrayList<>();
            List<String> toAsk = new ArrayList<>();
            for (String name : permissions) {
                if (ActivityCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                    // An already-granted permission emits at once with shouldShowRationale false.
                    results.add(Observable.just(new Permission(name, true, false)));
                } else {
                    toAsk.add(name);
                }
            }
            if (!toAsk.isEmpty()) {
                // The subject does not replay, so the take is set up before the request; it
                // completes after as many results as names were asked.
                results.add(holder.results.take(toAsk.size()));
                // The request code is not checked in onRequestPermissionsResult, so every result
                // reaches the shared subject.
                holder.requestPermissions(toAsk.toArray(new String[0]), 42);
            }
            // Concat emits all already-granted results first, then the asked ones in the order the
            // system returns them.
            return Observable.concat(results);
        });
    }

    public static class ResultFragment extends Fragment {
        /**
         * Shared by every request made through this fragment.
         */
        final PublishSubject<Permission> results = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grants) {
            for (int i = 0; i < names.length; i++) {
                // The rationale flag is read after the answer, per name.
                results.onNext(new Permission(names[i], grants[i] == PackageManager.PERMISSION_GRANTED,
                        shouldShowRequestPermissionRationale(names[i])));
            }
        }
    }
}
