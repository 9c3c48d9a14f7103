/*
 * Tests the per-song menu in the songs tab over Apple (Ann, Fruit), Bear (Bob, Woods) and Cedar
 * (Bob, Fruit), which appear as rows 0, 1 and 2. Going by the tests, menu item 2 opens the artist
 * page, 3 opens the album page, 4 adds the song to a playlist and 5 deletes it. Results are
 * checked through the pages the menu opens, the content resolver's playlist and media tables, the
 * file on disk and toasts.
 */
package com.zensavo.music;

import static android.support.v7.app.AlertDialog.BUTTON_NEGATIVE;
import static android.support.v7.app.AlertDialog.BUTTON_POSITIVE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Playlists;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zensavo.music.activity.MainActivity;
import com.zensavo.music.activity.instance.AlbumActivity;
import com.zensavo.music.activity.instance.ArtistActivity;
import com.zensavo.music.instances.Library;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class SongMenuTest extends AppTest {

    private MainActivity activity;
    private RecyclerView list;
    private File bear;

    @Before
    public void startWithThreeSongs() throws Exception {
        song("Apple", "Ann", 1, "Fruit", 10);
        // The file for Bear is kept so the delete tests can check whether it still exists on disk.
        bear = song("Bear", "Bob", 2, "Woods", 20);
        song("Cedar", "Bob", 2, "Fruit", 10);
        activity = start();
        list = activity.findViewById(R.id.list);
        rows(list, R.id.instanceTitle);
    }

    /**
     * Builds the activity that the last menu action started, from its captured intent, and checks
     * its title. It then returns the first child of the content frame as the page's song list; the
     * cast throws if that child is not a RecyclerView.
     */
    private RecyclerView page(Class<? extends Activity> page, String title) {
        Activity opened = Robolectric.buildActivity(page, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(title, opened.getTitle().toString());
        return (RecyclerView) ((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void goToArtistAndAlbumListTheirSongs() {
        // Menu item 2 on Bear opens artist Bob, whose page lists Bear and Cedar. Item 3 on Apple
        // opens album Fruit, which lists Apple and Cedar.
        menu(list, 1, 2);
        RecyclerView artistSongs = page(ArtistActivity.class, "Bob");
        assertEquals(asList("Bear", "Cedar"), rows(artistSongs, R.id.instanceTitle));
        menu(list, 0, 3);
        assertEquals(asList("Apple", "Cedar"), rows(page(AlbumActivity.class, "Fruit"), R.id.instanceTitle));

        // A tap on the artist page's second row plays Cedar, so rows there start playback as they
        // do in the main list.
        artistSongs.getChildAt(1).performClick();
        assertEquals("Cedar", PlayerController.getNowPlaying().getSongName());
        assertTrue(PlayerController.player.isPlaying());
    }

    @Test
    public void addToPlaylistAddsToThePickedOne() {
        ContentResolver resolver = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Playlists.NAME, "Road");
        resolver.insert(Playlists.EXTERNAL_CONTENT_URI, values);
        values.put(Playlists.NAME, "Gym");
        // Two playlists are made so that the one picked is not the first. Gym's id is read from
        // the last path segment of the URI the insert returns.
        long gym = Long.parseLong(resolver.insert(Playlists.EXTERNAL_CONTENT_URI, values).getLastPathSegment());

        menu(list, 1, 4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Add Bear to playlist", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The dialog lists Gym at position 1, after Road. The click at position 1 picks it.
        assertEquals("Gym", dialog.getListView().getAdapter().getItem(1));
        dialog.getListView().performItemClick(null, 1, 1);
        Cursor members = resolver.query(Playlists.Members.getContentUri("external", gym),
                new String[]{Playlists.Members.AUDIO_ID}, null, null, null);
        assertTrue(members.moveToFirst());
        // The single member row must hold Bear's song id, since Bear is library index 1. A count
        // of 1 shows no other song was added.
        assertEquals(Library.getSongs().get(1).getSongId(), members.getLong(0));
        assertEquals(1, members.getCount());
    }

    /**
     * Returns the titles shown in the list and also asserts how many rows the media table holds,
     * so each check covers the list and the store together.
     */
    private List<String> songsLeft(int mediaStoreCount) {
        List<String> rows = rows(list, R.id.instanceTitle);
        Cursor songs = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        assertEquals(mediaStoreCount, songs.getCount());
        return rows;
    }

    @Test
    public void deleteWithYesRemovesRowEntryAndFile() {
        // Item 5 on Bear, confirmed with the positive button, must remove the row, the media entry
        // and the file, and show a success toast.
        menu(list, 1, 5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        assertEquals(asList("Apple", "Cedar"), songsLeft(2));
        assertTrue(!bear.exists());
        assertEquals("Delete Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteWithNoKeepsAllAndACheckedBoxSkipsLaterDialogs() {
        menu(list, 1, 5);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(BUTTON_NEGATIVE).performClick();
        assertEquals(asList("Apple", "Bear", "Cedar"), songsLeft(3));
        assertTrue(bear.exists());

        menu(list, 1, 5);
        // Arguments are evaluated left to right, so the old dialog is passed before the variable
        // is reassigned to the newest one.
        assertNotSame(dialog, dialog = (AlertDialog) ShadowDialog.getLatestDialog());
        CheckBox box = dialog.findViewById(R.id.checkbox1);
        box.setChecked(true);
        box.setChecked(false);
        dialog.getButton(BUTTON_POSITIVE).performClick();
        assertEquals(asList("Apple", "Cedar"), songsLeft(2));

        menu(list, 0, 5);
        assertNotSame(dialog, dialog = (AlertDialog) ShadowDialog.getLatestDialog());
        ((CheckBox) dialog.findViewById(R.id.checkbox1)).setChecked(true);
        dialog.getButton(BUTTON_POSITIVE).performClick();
        assertEquals(asList("Cedar"), songsLeft(1));
        menu(list, 0, 5);
        // The latest dialog is still the earlier one, which shows no new dialog was opened for
        // this delete.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(asList((String) null), songsLeft(0));
    }
}
