/*
 * Reads every music row of the media store's external audio table into a sorted song list and maps
 * of artists and albums by id, all static and shared. scanAll clears and refills these in place,
 * then tells each registered refresh listener, so holders of getSongs keep the same list object
 * across scans.
 */
package com.zensavo.music.instances;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The music library, read from the media store. getSongs() is one live list that every scan
 * refills, so the lists and adapters that hold it see each scan.
 */
public class Library {

    /**
     * The column order here fixes the cursor indexes read in scanAll: 0 is the song id and 6 the
     * file path.
     */
    private static final String[] SONG_PROJECTION = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DATA
    };

    private static final List<Song> songLib = new ArrayList<>();
    private static final Map<Long, Artist> artistLib = new HashMap<>();
    private static final Map<Long, Album> albumLib = new HashMap<>();
    private static final List<LibraryRefreshListener> refreshListeners = new ArrayList<>();

    public interface LibraryRefreshListener {
        void onLibraryRefreshed();
    }

    public static boolean hasRWPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void scanAll(Context context) {
        // Cleared before the query, so the collections end up empty, not stale, when the query
        // returns null.
        songLib.clear();
        artistLib.clear();
        albumLib.clear();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                SONG_PROJECTION, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Song song = new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), cursor.getString(4), cursor.getLong(5), cursor.getString(6));
                songLib.add(song);
                // put replaces any earlier entry with the same id, so each id maps to one Artist
                // carrying the last scanned song's artist name; albums work the same way.
                artistLib.put(song.getArtistId(), new Artist(song.getArtistId(), song.getArtistName()));
                albumLib.put(song.getAlbumId(), new Album(song.getAlbumId(), song.getAlbumName()));
            }
            cursor.close();
        }
        // Sorts by Song.compareTo, the case-folded name, so songs starting with one letter sit
        // together.
        Collections.sort(songLib);
        // Iterates over a copy so a listener may add or remove listeners while being told, without
        // a ConcurrentModificationException.
        for (LibraryRefreshListener listener : new ArrayList<>(refreshListeners)) {
            listener.onLibraryRefreshed();
        }
    }

    /**
     * Returns the live list itself, not a copy, so its contents change on every scan.
     */
    public static List<Song> getSongs() {
        return songLib;
    }

    /**
     * Null for an id no scan has seen.
     */
    public static Artist findArtistById(long artistId) {
        return artistLib.get(artistId);
    }

    public static Album findAlbumById(long albumId) {
        return albumLib.get(albumId);
    }

    /**
     * Removes the song's media store entry; the caller removes its row and its file.
     */
    public static void deleteMP3File(Context context, Song song) {
        context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media._ID + " = ?", new String[]{String.valueOf(song.getSongId())});
    }

    public static void addRefreshListener(LibraryRefreshListener listener) {
        refreshListeners.add(listener);
    }

    public static void removeRefreshListener(LibraryRefreshListener listener) {
        refreshListeners.remove(listener);
    }
}
