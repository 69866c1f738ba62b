/*
 * Adds spacing around RecyclerView items laid out in one or more columns. The column count is read
 * from an integer resource on every call, so it follows configuration changes. Items in the first
 * row get a top gap, every item gets a bottom gap, and in a multi-column grid every column except
 * the last gets a right gap.
 */
package com.alravik.android.news.features.base.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alravik.android.news.R;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    protected final int mVerticalSpaceHeight;

    /**
     * Zero or negative heights are clamped to 1 pixel.
     */
    public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
        if (verticalSpaceHeight > 0) {
            mVerticalSpaceHeight = verticalSpaceHeight;
        } else {
            mVerticalSpaceHeight = 1;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int verticalSpaceHeight = mVerticalSpaceHeight;
        int numberOfColumns = parent.getContext().getResources().getInteger(R.integer.numberOfFrontCols);
        int itemPosition = parent.getChildAdapterPosition(view);

        // Single column: only position 0 gets the top gap.
        if (numberOfColumns == 1) {
            if (itemPosition == 0) {
                outRect.top = verticalSpaceHeight;
            }
            outRect.bottom = verticalSpaceHeight;
        } else {
            // Items in the first row get the top gap; e.g. with 3 columns, positions 0 to 2 do.
            if (itemPosition < numberOfColumns) {
                outRect.top = verticalSpaceHeight;
            }
            outRect.bottom = verticalSpaceHeight;
            // With 3 columns, position 4 is in column 1 and gets a right gap; position 5 is in
            // column 2, the last, and gets none.
            int column = itemPosition % numberOfColumns;
            if (column < (numberOfColumns - 1)) {
                outRect.right = verticalSpaceHeight;
            }
        }
    }
}
