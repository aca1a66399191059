package com.zalvolin.code.ai.activity;

/** Staging placeholder: the real OrgCourseActivity is not yet in the build (README, "Not yet in the build"). */
public class OrgCourseActivity extends android.app.Activity {
}
