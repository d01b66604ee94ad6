/*
 * Reports whether a RecyclerView has content below its visible area. That is the case when a later
 * item exists past the last visible one, or when the last item's bottom edge reaches below the
 * padded bottom of the view.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.dialogs;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class RecyclerViewUtils {
    public static boolean canScrollDown(View view) {
        boolean canScroll;
        RecyclerView recyclerView = (RecyclerView) view;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The view must be a RecyclerView with an adapter set; otherwise the cast or this call
        // throws.
        int itemCount = recyclerView.getAdapter().getItemCount();
        int lastVisibleItemIndex;
        // GridLayoutManager extends LinearLayoutManager, so grid layouts also take this branch;
        // managers that are neither throw below.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemIndex = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            if (!(layoutManager instanceof GridLayoutManager)) {
                throw new MaterialDialog.IllegalLayoutManagerException("Material Dialogs currently only supports LinearLayoutManager and GridLayoutManager. Please report any new layout managers.");
            }

            lastVisibleItemIndex = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // No visible item, for example in an empty list, counts as not scrollable.
        if (lastVisibleItemIndex == RecyclerView.NO_POSITION) {
            canScroll = false;
        } else {
            // Example with 10 items: a last visible index of 7 gives true. Index 9 gives true when
            // the last child's bottom is at 820 in an 800 px view with no bottom padding, and
            // false when that bottom is at 780.
            canScroll = lastVisibleItemIndex != itemCount - 1 || recyclerView.getChildAt(recyclerView.getChildCount() - 1).getBottom() > recyclerView.getHeight() - recyclerView.getPaddingBottom();
        }

        return canScroll;
    }
}
