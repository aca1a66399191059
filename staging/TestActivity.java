package com.zalvolin.code.logic.activity;

/** Staging placeholder: the real TestActivity is not yet in the build (README, "Not yet in the build"). */
public class TestActivity extends android.app.Activity {
}
