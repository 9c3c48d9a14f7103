/*
 * Hosts an IndexBarView and a preview TextView that are not its children. It measures and places
 * them itself on each layout and draws them after its own content. A gesture that goes down on the
 * bar's column is sent in full to the bar, and the preview then shows the letter the bar reports,
 * hidden when there is none.
 */
package com.zensavo.music.view.headerview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A list that lays out and draws an index bar over its right edge, hands it the touches that
 * start on it, and shows the touched letter in a preview view in its middle.
 */
public class MyRecyclerView extends RecyclerView {

    private IndexBarView indexBarView;
    TextView previewView;
    private boolean touchingIndexBar;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndexBarView(IndexBarView indexBarView) {
        this.indexBarView = indexBarView;
        requestLayout();
    }

    public void setPreviewView(View previewView) {
        this.previewView = (TextView) previewView;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (indexBarView != null) {
            // The bar's width is taken from its layout params as a fixed pixel size, and the bar
            // spans the full height at the right edge.
            int width = indexBarView.getLayoutParams().width;
            place(indexBarView, getWidth() - width, 0, width, getHeight());
        }
        if (previewView != null) {
            int width = previewView.getLayoutParams().width;
            int height = previewView.getLayoutParams().height;
            // Centred: a 100 pixel preview in a list 1080 pixels wide starts at x = (1080 - 100) /
            // 2 = 490.
            place(previewView, (getWidth() - width) / 2, (getHeight() - height) / 2, width, height);
        }
    }

    private static void place(View view, int left, int top, int width, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(left, top, left + width, top + height);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        if (indexBarView != null) drawOver(c, indexBarView);
        if (previewView != null && previewView.getVisibility() == VISIBLE) drawOver(c, previewView);
    }

    private static void drawOver(Canvas c, View view) {
        // The views draw in their own coordinates, so the canvas is moved to their top left corner
        // and restored afterwards.
        c.save();
        c.translate(view.getLeft(), view.getTop());
        view.draw(c);
        c.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Decided once per gesture, at the down event, so a drag that leaves the bar's column
            // still goes to the bar.
            touchingIndexBar = indexBarView != null && ev.getX() >= indexBarView.getLeft();
        }
        if (!touchingIndexBar) return super.dispatchTouchEvent(ev);
        MotionEvent barEvent = MotionEvent.obtain(ev);
        // Shifts the copy into the bar's coordinates while the original event stays unchanged; the
        // copy is recycled after use.
        barEvent.offsetLocation(-indexBarView.getLeft(), -indexBarView.getTop());
        indexBarView.onTouchEvent(barEvent);
        barEvent.recycle();
        previewView.setText(indexBarView.touchedLetter);
        previewView.setVisibility(indexBarView.touchedLetter == null ? INVISIBLE : VISIBLE);
        invalidate();
        return true;
    }
}
