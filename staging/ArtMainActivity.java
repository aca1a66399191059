package com.zalvolin.code.art.activity;

/** Staging placeholder: the real ArtMainActivity is not yet in the build (README, "Not yet in the build"). */
public class ArtMainActivity extends android.app.Activity {
}
