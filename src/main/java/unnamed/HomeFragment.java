/*
 * Home tab fed by two values that may arrive before or after its view exists. setOrgName and
 * setHomeInfo store their value and call show, which does nothing without a view, and
 * onViewCreated calls show again. show writes the organisation name, then, once home info is
 * present, loads the banner, rebuilds one card per course, and fills the teacher's contacts and QR
 * code. A course card opens the art or logic main screen according to its target.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.zalvolin.code.ai.activity.HowStudyActivity;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.art.activity.ArtMainActivity;
import com.zalvolin.code.common.bean.HomeInfoBean;
import com.zalvolin.code.logic.activity.LogicMainActivity;

/**
 * The home tab: the organisation's name and banner, its courses (each opens its module: "art" or "logic"),
 * the "how to study" help and the class teacher's contacts.
 */
public class HomeFragment extends Fragment {
    private HomeInfoBean homeInfo;
    private String orgName;

    /** The page scrolls inside the main screen's pull-to-refresh, which may only pull when the page is at its top. */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        // The callback returns true while the page can still scroll up, which keeps the
        // pull-to-refresh from starting until the page is at its top.
        refreshLayout.setOnChildScrollUpCallback((parent, child) -> getView() != null && getView().canScrollVertically(-1));
    }

    public void setHomeInfo(HomeInfoBean homeInfo) {
        this.homeInfo = homeInfo;
        show();
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
        show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.tvHowStudy).setOnClickListener(v -> {
            // Before home info arrives, the help link does nothing.
            if (homeInfo != null) {
                startActivity(new Intent(getContext(), HowStudyActivity.class).putExtra("learn_help", homeInfo.getLearn_help()));
            }
        });
        show();
    }

    private void show() {
        View view = getView();
        if (view == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.tvOrgName)).setText(orgName);
        if (homeInfo == null) {
            return;
        }
        Glide.with(this).load(homeInfo.getBanner()).into((ImageView) view.findViewById(R.id.ivBanner));
        LinearLayout courses = view.findViewById(R.id.llCourses);
        // show runs again on every setter call, so the old cards are removed first or they would
        // pile up.
        courses.removeAllViews();
        if (homeInfo.getOrg_course_infos() != null) {
            for (HomeInfoBean.OrgCourseInfosBean course : homeInfo.getOrg_course_infos()) {
                View item = getLayoutInflater().inflate(R.layout.item_home_course, courses, false);
                ((TextView) item.findViewById(R.id.tvCourseTitle)).setText(course.getTitle());
                ((TextView) item.findViewById(R.id.tvCourseDesc)).setText(course.getDesc() + "\n" + course.getDesc1() + "\n" + course.getDesc2());
                ((TextView) item.findViewById(R.id.tvCoursePrice)).setText("¥" + course.getReal_price() + "  原价¥" + course.getShow_price());
                Glide.with(this).load(course.getPicture()).into((ImageView) item.findViewById(R.id.ivCoursePicture));
                // course is a fresh loop variable on each pass, so each card opens its own target.
                item.setOnClickListener(v -> openCourse(course.getTarget()));
                courses.addView(item);
            }
        }
        HomeInfoBean.TeacherInfoBean teacher = homeInfo.getTeacher_info();
        // Without teacher info, the teacher text and QR image keep whatever the layout or an
        // earlier show put there.
        if (teacher != null) {
            ((TextView) view.findViewById(R.id.tvTeacher)).setText("班主任：" + teacher.getTeacher_name()
                    + "\n电话：" + teacher.getPhone() + "\n微信：" + teacher.getWx_account());
            Glide.with(this).load(teacher.getQr_code()).into((ImageView) view.findViewById(R.id.ivTeacherQr));
        }
    }

    private void openCourse(String target) {
        // Targets other than "art" and "logic" open nothing.
        if ("art".equals(target)) {
            startActivity(new Intent(getContext(), ArtMainActivity.class));
        } else if ("logic".equals(target)) {
            startActivity(new Intent(getContext(), LogicMainActivity.class));
        }
    }
}
