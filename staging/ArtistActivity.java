package com.zalvolin.code.art.activity;

/** Staging placeholder: the real ArtistActivity is not yet in the build (README, "Not yet in the build"). */
public class ArtistActivity extends android.app.Activity {
}
