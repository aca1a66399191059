package com.zalvolin.code.logic.activity;

/** Staging placeholder: the real LogicSummaryActivity is not yet in the build (README, "Not yet in the build"). */
public class LogicSummaryActivity extends android.app.Activity {
}
