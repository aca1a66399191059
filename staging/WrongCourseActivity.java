package com.zalvolin.code.scratch.activity;

/** Staging placeholder: the real WrongCourseActivity is not yet in the build (README, "Not yet in the build"). */
public class WrongCourseActivity extends android.app.Activity {
}
