package com.zalvolin.code.art.activity;

/** Staging placeholder: the real AliVideoArtActivity is not yet in the build (README, "Not yet in the build"). */
public class AliVideoArtActivity extends android.app.Activity {
}
