package com.zalvolin.code.scratch.activity;

/** Staging placeholder: the real ScratchMainActivity is not yet in the build (README, "Not yet in the build"). */
public class ScratchMainActivity extends android.app.Activity {
}
