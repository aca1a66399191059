package com.zalvolin.code.logic.activity;

/** Staging placeholder: the real LogicLevelActivity is not yet in the build (README, "Not yet in the build"). */
public class LogicLevelActivity extends android.app.Activity {
}
