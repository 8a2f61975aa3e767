/*
 * RecyclerView decoration that adds a fixed gap of space pixels below items; only the bottom
 * offset is written, so the other sides keep the values the framework passes in.
 */
package com.brirator.core.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目间距：每个条目下方留出 space 像素
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Set for every position with no check of the item's index, so the last item also gets the
        // gap.
        outRect.bottom = space;
    }
}
