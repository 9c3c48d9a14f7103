/*
 * Serves as the base for Robolectric tests of the app. Before each test it registers
 * MediaStoreStub as the media store provider, grants read and write storage, scans the library and
 * makes every media file report one second of audio. Helpers insert songs backed by real empty
 * files, start MainActivity, read the visible rows' texts and pick a song's menu item.
 */
package com.zensavo.music;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavo.music.activity.MainActivity;
import com.zensavo.music.instances.Library;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import media.MediaStoreStub;

/** Starts each test with an empty media store stand-in and the storage permission granted. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;

    @Before
    public void setUpMediaStore() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Scanning here clears the static library left over from an earlier test in the same
        // process.
        Library.scanAll(app);
        // what a device's decoder would tell of each file: one second of audio
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Inserts a song whose location is a real file. */
    protected File song(String title, String artist, long artistId, String album, long albumId) throws Exception {
        // The file is created so paths handed to the player exist; the name comes from the title,
        // so two songs with one title share a file.
        File file = new File(app.getFilesDir(), title + ".mp3");
        file.createNewFile();
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("artist", artist);
        values.put("artist_id", artistId);
        values.put("album", album);
        values.put("album_id", albumId);
        values.put("_data", file.getPath());
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    protected MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static List<String> rows(RecyclerView list, int id) {
        // Runs pending main looper work first, so the list has laid out its rows.
        shadowOf(getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // Rows without a view of that id give null, which keeps each entry at its row's index.
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    /** Opens the song menu of a row and picks an item. */
    protected void menu(RecyclerView list, int row, int item) {
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.instanceMore).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, item, item);
        // Idles the looper so the work the menu item posts runs before the test checks anything.
        shadowOf(getMainLooper()).idle();
    }
}
