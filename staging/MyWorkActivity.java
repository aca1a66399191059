package com.zalvolin.code.ai.activity;

/** Staging placeholder: the real MyWorkActivity is not yet in the build (README, "Not yet in the build"). */
public class MyWorkActivity extends android.app.Activity {
}
