package com.zalvolin.code.logic.activity;

/** Staging placeholder: the real AliVideoLogicActivity is not yet in the build (README, "Not yet in the build"). */
public class AliVideoLogicActivity extends android.app.Activity {
}
