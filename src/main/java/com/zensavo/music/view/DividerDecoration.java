/*
 * Draws a line one density-independent pixel thick along the bottom of each visible row, over the
 * rows. When an excluded id is given, rows whose view has that id are skipped.
 */
package com.zensavo.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin line under each row, except rows whose view has the excluded id.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final float height;
    private final int excludedId;

    public DividerDecoration(Context context) {
        this(context, View.NO_ID);
    }

    public DividerDecoration(Context context, int excludedId) {
        this.excludedId = excludedId;
        // One dp in pixels: density is 2.0 on a 320 dpi screen, which gives a 2 pixel line.
        height = context.getResources().getDisplayMetrics().density;
        paint.setColor(0x1F000000);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // With no excluded id every row gets a line; otherwise only rows with a different id
            // do.
            if (child.getId() != excludedId || excludedId == View.NO_ID) {
                c.drawRect(child.getLeft(), child.getBottom() - height, child.getRight(), child.getBottom(), paint);
            }
        }
    }
}
