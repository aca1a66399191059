/*
 * Builds a bare RecyclerView in code and starts the wrong-question request at once. The request
 * runs on the io scheduler, and a WrongQuestionAdapter is installed on the main thread when the
 * list arrives; any failure shows a no-network toast instead. The subscription is kept in request
 * so that onDestroyView can dispose it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The re-answer screen's "all wrong questions" tab: every question the student has not corrected yet, with its
 * right answer and explanation on a tap.
 */
public class ResultFragment extends Fragment {
    private Disposable request;

    public static ResultFragment newInstance() {
        return new ResultFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // This runs on every onCreateView, so coming back to this tab after its view was destroyed
        // fetches the list again.
        request = ApiClient.getInstance().getWrongQuestions(null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(questions -> list.setAdapter(new WrongQuestionAdapter(inflater.getContext(), questions)),
                        e -> ToastUtils.show(inflater.getContext(), "当前无网络连接"));
        return list;
    }

    @Override
    public void onDestroyView() {
        // Disposing drops a pending answer, so neither the adapter nor the toast is applied to a
        // view that is gone.
        request.dispose();
        super.onDestroyView();
    }
}
