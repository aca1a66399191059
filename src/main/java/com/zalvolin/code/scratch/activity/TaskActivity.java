/*
 * Keeps the full homework list in records and one course's subset in shown, the list the adapter
 * was given. showCourse refills shown and notifies the adapter: first in initData for the first
 * course, then for each course picked in CourseChooseDialog. Each card shows the checkpoint's
 * name, the course, the marking state and the submit time if there is one, and a tap opens
 * TaskProjectActivity with that record.
 */
package com.zalvolin.code.scratch.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.CourseBean;
import com.zalvolin.code.common.bean.UserProject;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardAdapter;
import unnamed.CourseChooseDialog;
import unnamed.TimeFormatter;

/**
 * The student's homework, as the home screen hands it (extras recordsBeanList and courseBeanList, the first
 * course standing for all of them): the title picks a course to show; a tap opens the homework.
 */
public class TaskActivity extends BaseRxActivity {
    public List<UserProject.RecordsBean> records;
    public List<CourseBean> courses;
    /**
     * Final and handed to the adapter once, so it is cleared and refilled in place rather than
     * replaced.
     */
    public final List<UserProject.RecordsBean> shown = new ArrayList<>();
    public TextView tvTitle;
    public RecyclerView rvList;

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_pad_list);
        tvTitle = findViewById(R.id.tvTitle);
        rvList = findViewById(R.id.rvList);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        // Unchecked casts: the extras are taken to be lists of these bean types.
        records = (List<UserProject.RecordsBean>) getIntent().getSerializableExtra("recordsBeanList");
        courses = (List<CourseBean>) getIntent().getSerializableExtra("courseBeanList");
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(new CardAdapter<UserProject.RecordsBean>(this, shown) {
            @Override
            protected void bind(Holder holder, UserProject.RecordsBean record) {
                holder.name.setText(record.getCheck_point_name());
                holder.info.setText(record.getCourse_name() + "  " + stateOf(record)
                        + (record.getSubmit_time() == null ? "" : "  " + TimeFormatter.format(record.getSubmit_time())));
                picture(holder, record.getCheckpoint_picture());
            }

            @Override
            protected void onClick(UserProject.RecordsBean record, int position) {
                startActivity(new Intent(TaskActivity.this, TaskProjectActivity.class).putExtra("recordsBean", record));
            }
        });
        tvTitle.setOnClickListener(v -> {
            CourseChooseDialog dialog = new CourseChooseDialog(this, courses);
            dialog.setOnCourseSelectedListener(this::showCourse);
            dialog.show();
        });
        // Needs at least one course, because the first one is shown at once.
        showCourse(courses.get(0));
    }

    private static String stateOf(UserProject.RecordsBean record) {
        // "submit" reads as awaiting marking; any other status, null included, reads as reviewed.
        return "submit".equals(record.getAnswer_status()) ? "待批改" : "已点评";
    }

    /** The homework of a course; the course without an uuid (the first) shows all. */
    public void showCourse(CourseBean course) {
        tvTitle.setText(course.getCourse_name());
        shown.clear();
        for (UserProject.RecordsBean record : records) {
            // Records are matched by course name, not by uuid, so two courses that share a name
            // show the same homework.
            if (TextUtils.isEmpty(course.getUuid()) || TextUtils.equals(course.getCourse_name(), record.getCourse_name())) {
                shown.add(record);
            }
        }
        // The adapter holds shown itself, so a full refresh is enough to show the new subset.
        rvList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void loadDataInBackground() {
    }

    @Override
    public void onDataReady() {
    }
}
