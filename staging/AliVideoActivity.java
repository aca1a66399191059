package com.zalvolin.code.scratch.activity;

/** Staging placeholder: the real AliVideoActivity is not yet in the build (README, "Not yet in the build"). */
public class AliVideoActivity extends android.app.Activity {
}
