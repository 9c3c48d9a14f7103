/*
 * Opens an album page from the Album passed as the extra "album". It picks the library's songs
 * with the same album id, in the library's name order, and hands them to ArtistActivity.showSongs
 * for the title and list.
 */
package com.zensavo.music.activity.instance;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zensavo.music.instances.Album;
import com.zensavo.music.instances.Library;
import com.zensavo.music.instances.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * An album's page: titled with the album's name, listing the album's songs.
 */
public class AlbumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Album album = (Album) getIntent().getSerializableExtra("album");
        List<Song> songs = new ArrayList<>();
        for (Song song : Library.getSongs()) {
            if (song.getAlbumId() == album.getAlbumId()) songs.add(song);
        }
        ArtistActivity.showSongs(this, album.getAlbumName(), songs);
    }
}
