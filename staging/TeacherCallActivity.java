package com.zalvolin.code.art.activity;

/** Staging placeholder: the real TeacherCallActivity is not yet in the build (README, "Not yet in the build"). */
public class TeacherCallActivity extends android.app.Activity {
}
