/*
 * Shows the organisation's name, logo, banner and header colour, and opens its course screen. The
 * organisation data arrives through setOrgInfo, and show() draws it only when the view also
 * exists. Opening the courses takes two requests in sequence on the host activity: first the
 * course types, then the courses of the first type. The course screen is started only after both
 * succeed.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.zalvolin.code.ai.activity.OrgCourseActivity;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.OrgCourseBean;
import com.zalvolin.code.common.bean.OrgCourseTypeBean;
import com.zalvolin.code.common.bean.OrgInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The organisation tab: its name, logo and banner in its theme colour, and the way to its courses.
 */
public class OrgFragment extends Fragment {
    /**
     * Null until setOrgInfo is called; show() does nothing while it is null.
     */
    private OrgInfo orgInfo;

    /** The page scrolls inside the main screen's pull-to-refresh, which may only pull when the page is at its top. */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        // Returning true tells the refresh layout that the page can still scroll up, so a pull
        // scrolls the page instead of refreshing; with no view it returns false and pulls refresh.
        refreshLayout.setOnChildScrollUpCallback((parent, child) -> getView() != null && getView().canScrollVertically(-1));
    }

    /** Keeps the organisation's data; refresh shows it at once (the server answered a reload). */
    public void setOrgInfo(OrgInfo orgInfo, boolean refresh) {
        this.orgInfo = orgInfo;
        // Without refresh the data is only stored and drawn the next time the view is created.
        if (refresh) {
            show();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_org, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Each tap sends fresh requests; nothing from an earlier tap is reused.
        view.findViewById(R.id.tvOrgCourses).setOnClickListener(v -> openCourses());
        show();
    }

    /** Opens the course screen with the organisation's course types and the courses of the first type. */
    private void openCourses() {
        // The host activity supplies send(), which runs the requests.
        BaseRxActivity<?> activity = (BaseRxActivity<?>) getActivity();
        activity.send(ApiClient.getInstance().getOrgCourseTypes(), new ApiCallback<List<OrgCourseTypeBean>>() {
            @Override
            public void onSuccess(List<OrgCourseTypeBean> types) {
                // With no types, nothing happens: no screen opens and no toast shows.
                if (types.isEmpty()) {
                    return;
                }
                // The second request starts only inside the first one's success, using the id of
                // the first type.
                activity.send(ApiClient.getInstance().getCourseList(types.get(0).getId()), new ApiCallback<List<OrgCourseBean>>() {
                    @Override
                    public void onSuccess(List<OrgCourseBean> courses) {
                        // Both lists go as Serializable extras, so the course screen opens with
                        // the type list and the first type's courses.
                        startActivity(new Intent(activity, OrgCourseActivity.class)
                                .putExtra("OrgCourseType", (Serializable) types).putExtra("OrgCourse", (Serializable) courses));
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // A failure of either request shows a toast built from its code and
                        // message by MainPresenter.message.
                        ToastUtils.show(activity, MainPresenter.message(code, msg));
                    }
                });
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.show(activity, MainPresenter.message(code, msg));
            }
        });
    }

    private void show() {
        View view = getView();
        // Covers both orders of arrival, as in the view-before-data case.
        if (view == null || orgInfo == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.tvOrgName)).setText(orgInfo.getOrg_name());
        // An empty style keeps the layout's own header background; a set value must be a form
        // Color.parseColor accepts, such as "#RRGGBB".
        if (!TextUtils.isEmpty(orgInfo.getOrg_style())) {
            view.findViewById(R.id.llOrgHeader).setBackgroundColor(Color.parseColor(orgInfo.getOrg_style()));
        }
        // Logo and banner load with no placeholder, so the image views stay as they are until a
        // load completes.
        Glide.with(this).load(orgInfo.getLogo()).into((ImageView) view.findViewById(R.id.ivOrgLogo));
        Glide.with(this).load(orgInfo.getBanner()).into((ImageView) view.findViewById(R.id.ivOrgBanner));
    }
}
