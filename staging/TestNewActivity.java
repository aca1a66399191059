package com.zalvolin.code.scratch.activity;

/** Staging placeholder: the real TestNewActivity is not yet in the build (README, "Not yet in the build"). */
public class TestNewActivity extends android.app.Activity {
}
