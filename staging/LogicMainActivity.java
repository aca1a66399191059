package com.zalvolin.code.logic.activity;

/** Staging placeholder: the real LogicMainActivity is not yet in the build (README, "Not yet in the build"). */
public class LogicMainActivity extends android.app.Activity {
}
