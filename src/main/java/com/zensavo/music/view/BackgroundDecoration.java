package com.zensavo.music.view;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

/**
 * Fills the list behind its rows with one colour.
 */
public class BackgroundDecoration extends RecyclerView.ItemDecoration {

    private int color;

    public BackgroundDecoration(int color) {
        this.color = color;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        c.drawColor(color);
    }
}
