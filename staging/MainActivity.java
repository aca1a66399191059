package com.zalvolin.code.ai;

/** Staging placeholder: the real MainActivity is not yet in the build (README, "Not yet in the build"). */
public class MainActivity extends android.app.Activity {
}
