/*
 * Draws one letter per section, evenly spaced down its height, and turns a touch into a section by
 * its vertical position. names holds the list's item names and sectionPositions the position where
 * each section starts; setData must run before the view draws or is touched.
 */
package com.zensavo.music.view.headerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Locale;

/**
 * The section letters down the list's edge. A touch on a letter scrolls the list to the first
 * song of its section.
 */
public class IndexBarView extends View {

    private MyRecyclerView list;
    private List<String> names;
    private List<Integer> sectionPositions;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The letter under the finger, or null when none is touched.
     */
    String touchedLetter;

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(MyRecyclerView list, List<String> names, List<Integer> sectionPositions) {
        this.list = list;
        this.names = names;
        this.sectionPositions = sectionPositions;
    }

    private String letter(int section) {
        // Takes the first character of the name at the section's start position, upper-cased in
        // the device's locale.
        return names.get(sectionPositions.get(section)).substring(0, 1).toUpperCase(Locale.getDefault());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getHeight() / (float) sectionPositions.size();
        for (int i = 0; i < sectionPositions.size(); i++) {
            // Each letter sits mid-band: with 4 sections on a 400 pixel bar the bands are 100
            // pixels, so baselines fall at 50, 150, 250 and 350 plus half the text size.
            canvas.drawText(letter(i), getWidth() / 2f, step * (i + 0.5f) + paint.getTextSize() / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Lifting or cancelling clears the letter, and an empty index has nothing to scroll to.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || sectionPositions.isEmpty()) {
            touchedLetter = null;
            return true;
        }
        // Example: y 130 on a 400 pixel bar with 4 sections gives 130 * 4 / 400 = 1, the second
        // section; the next line clamps touches above or below the bar.
        int section = (int) (event.getY() * sectionPositions.size() / getHeight());
        section = Math.max(0, Math.min(sectionPositions.size() - 1, section));
        touchedLetter = letter(section);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(sectionPositions.get(section), 0);
        return true;
    }
}
