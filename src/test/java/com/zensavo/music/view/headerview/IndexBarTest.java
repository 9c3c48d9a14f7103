/*
 * Tests MyRecyclerView's letter index on the songs list and the scroll broadcast that SongFragment
 * receives. Setup fills the library with thirty songs split evenly over the letters A, B and C.
 * touch() sends single-pointer events near the list's right edge and then runs queued main-looper
 * work. firstRow() reads the result from the layout manager.
 */
package com.zensavo.music.view.headerview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import com.zensavo.music.AppTest;
import com.zensavo.music.R;
import com.zensavo.music.fragments.SongFragment;

import org.junit.Before;
import org.junit.Test;

public class IndexBarTest extends AppTest {

    private MyRecyclerView list;

    /** Ten songs for each of A, B and C. */
    @Before
    public void startWithThirtySongs() throws Exception {
        // "ABC".charAt(i / 10) gives A for i 0–9, B for 10–19 and C for 20–29; for example, i = 14
        // gives "Bsong14". In title order, B therefore starts at row 10 and C at row 20.
        for (int i = 0; i < 30; i++) song("ABC".charAt(i / 10) + "song" + i, "Ann", 1, "Woods", 1);
        list = start().findViewById(R.id.list);
    }

    private int firstRow() {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /**
     * Touches are sent at x = width - 2, just inside the right edge, with meta state 0. The looper
     * is idled afterwards so scrolling and preview updates have run before the asserts.
     */
    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, list.getWidth() - 2, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void touchOnLetterScrollsToItsFirstSongWithPreview() {
        // Half the height lands on the middle letter of three, B, scrolling to row 10 and showing
        // B in the preview. Moving to the bottom selects C (row 20), and lifting the finger hides
        // the preview as INVISIBLE.
        touch(MotionEvent.ACTION_DOWN, list.getHeight() / 2f);
        assertEquals(10, firstRow());
        assertEquals(View.VISIBLE, list.previewView.getVisibility());
        assertEquals("B", list.previewView.getText().toString());
        touch(MotionEvent.ACTION_MOVE, list.getHeight() - 1);
        assertEquals(20, firstRow());
        touch(MotionEvent.ACTION_UP, list.getHeight() - 1);
        assertEquals(View.INVISIBLE, list.previewView.getVisibility());
    }

    @Test
    public void scrollBroadcastPutsRowAtTop() {
        // the tab's view is built again, as on a return from the back stack
        FragmentManager fragments = ((FragmentActivity) list.getContext()).getSupportFragmentManager();
        Fragment tab = fragments.findFragmentById(android.R.id.content);
        // Detaching and then attaching the fragment rebuilds its view, so the list is looked up
        // again from the new view.
        fragments.beginTransaction().detach(tab).commitNow();
        fragments.beginTransaction().attach(tab).commitNow();
        list = tab.getView().findViewById(R.id.list);
        Intent scroll = new Intent(SongFragment.SCROLL_LIST).putExtra(SongFragment.POSITION, 3);
        // After the rebuild, exactly one receiver must match the scroll intent, so the rebuild
        // must not leave a second registration.
        assertEquals(1, shadowOf(app).getReceiversForIntent(scroll).size());
        list.getContext().sendBroadcast(scroll);
        shadowOf(getMainLooper()).idle();
        // The POSITION extra of 3 must bring row 3 to the top of the list.
        assertEquals(3, firstRow());
    }
}
