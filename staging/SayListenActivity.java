package com.zalvolin.code.logic.activity;

/** Staging placeholder: the real SayListenActivity is not yet in the build (README, "Not yet in the build"). */
public class SayListenActivity extends android.app.Activity {
}
