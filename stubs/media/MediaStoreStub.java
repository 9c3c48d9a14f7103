package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Android's media store, over an in-memory SQLite database: songs
 * (external/audio/media), playlists (external/audio/playlists) and playlist members
 * (external/audio/playlists/N/members). Installed in tests with
 * Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY).
 */
public class MediaStoreStub extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, artist_id INTEGER,"
                + " album TEXT, album_id INTEGER, _data TEXT, is_music INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE members (_id INTEGER PRIMARY KEY, playlist_id INTEGER, audio_id INTEGER,"
                + " play_order INTEGER)");
        return true;
    }

    private static String table(Uri uri) {
        return uri.getLastPathSegment();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (table(uri).equals("members")) {
            List<String> all = new ArrayList<>(Arrays.asList(uri.getPathSegments().get(3)));
            if (args != null) all.addAll(Arrays.asList(args));
            selection = "playlist_id = ?" + (selection == null ? "" : " AND (" + selection + ")");
            args = all.toArray(new String[0]);
        }
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (table(uri).equals("members")) values.put("playlist_id", uri.getPathSegments().get(3));
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    /** Called for songs only: a members URI here is not scoped to its playlist. */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // In this stub, every update throws, whereas Android's media store provider updates the
        // matching rows.
        throw new UnsupportedOperationException("update");
    }

    @Override
    public String getType(Uri uri) {
        // getType gives null here for every URI, unlike Android's media store, which reports MIME
        // types for its content URIs.
        return null;
    }
}
