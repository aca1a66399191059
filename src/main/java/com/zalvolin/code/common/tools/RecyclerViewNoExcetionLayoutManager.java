package com.zalvolin.code.common.tools;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list layout that survives a list changed under it without notice: the layout pass that finds
 * it out of step is dropped ("Inconsistency detected") instead of crashing, and the next one catches up.
 */
public class RecyclerViewNoExcetionLayoutManager extends LinearLayoutManager {
    public RecyclerViewNoExcetionLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("RecyclerView", "layout dropped: " + e.getMessage());
        }
    }
}
