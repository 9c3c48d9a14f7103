/*
 * Robolectric tests of playback started from the songs list. Setup adds three songs, A, B and C,
 * which appear in that row order, then starts the main activity and runs pending main-looper work
 * so the rows can be clicked. Each test taps rows or opens row menus, then checks
 * PlayerController's static queue, now-playing song and player, and any activity the tap started.
 */
package com.zensavo.music;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zensavo.music.activity.MainActivity;
import com.zensavo.music.activity.NowPlayingActivity;
import com.zensavo.music.instances.Library;
import com.zensavo.music.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class PlayerTest extends AppTest {

    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void startWithThreeSongs() throws Exception {
        song("A", "Ann", 1, "Woods", 1);
        song("B", "Bob", 2, "Fruit", 2);
        song("C", "Cy", 3, "Isles", 3);
        activity = start();
        list = activity.findViewById(R.id.list);
        // Runs the work queued on the main looper so the list's child views are ready before the
        // tests call getChildAt.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void tapPlaysFromRowOpensNowPlayingAndPlaysOn() {
        // Row 1 is B. The test expects the queue to be the whole library in its order, with
        // playback starting at the tapped song rather than at A.
        list.getChildAt(1).performClick();
        assertEquals(Library.getSongs(), PlayerController.queue);
        assertEquals("B", PlayerController.getNowPlaying().getSongName());
        assertTrue(PlayerController.player.isPlaying());
        // The intent the tap started is captured and used to build NowPlayingActivity, so the page
        // under test receives the same extras the app sent.
        NowPlayingActivity nowPlaying = Robolectric.buildActivity(NowPlayingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("B", ((TextView) nowPlaying.findViewById(R.id.instanceTitle)).getText().toString());
        assertEquals("Bob - Fruit", ((TextView) nowPlaying.findViewById(R.id.instanceDetail)).getText().toString());

        // Advancing the clock 1000 ms is expected to move playback from B to C. A further 1000 ms
        // after the last song leaves the player null rather than wrapping back to A.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("C", PlayerController.getNowPlaying().getSongName());
        assertTrue(PlayerController.player.isPlaying());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(PlayerController.player);
    }

    @Test
    public void tapWithSwitchPrefOffStaysOnSongs() {
        // With this preference set to false, the tap must still start playback but must not start
        // any activity.
        Prefs.getPrefs(activity).edit().putBoolean("prefSwitchToNowPlaying", false).commit();
        list.getChildAt(0).performClick();
        assertTrue(PlayerController.player.isPlaying());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void playNextAndAddToQueue() {
        list.getChildAt(0).performClick();
        // Trace: tapping A gives [A, B, C]. Menu item 0 on C inserts it after the playing song,
        // giving [A, C, B, C]. Item 1 on B appends it, giving [A, C, B, C, B], so the queue keeps
        // duplicates.
        menu(list, 2, 0);
        menu(list, 1, 1);
        assertEquals("[A, C, B, C, B]", PlayerController.queue.toString());
    }
}
