/*
 * Builds an artist's page from the Artist in the extra "artist". The songs with its artist id are
 * collected from the library and shown by showSongs, which AlbumActivity also uses for album
 * pages.
 */
package com.zensavo.music.activity.instance;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zensavo.music.instances.Artist;
import com.zensavo.music.instances.Library;
import com.zensavo.music.instances.Song;
import com.zensavo.music.instances.section.SongSection;
import com.zensavo.music.view.EnhancedAdapters.HeterogeneousAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An artist's page: titled with the artist's name, listing the artist's songs.
 */
public class ArtistActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Artist artist = (Artist) getIntent().getSerializableExtra("artist");
        List<Song> songs = new ArrayList<>();
        for (Song song : Library.getSongs()) {
            if (song.getArtistId() == artist.getArtistId()) songs.add(song);
        }
        showSongs(this, artist.getArtistName(), songs);
    }

    /**
     * Builds the page in code: it sets the title, makes a vertical RecyclerView whose adapter has
     * one SongSection over the given list, and makes that view the whole content. No empty state
     * is set, so an empty list shows zero rows.
     */
    static void showSongs(Activity activity, String title, List<Song> songs) {
        activity.setTitle(title);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new HeterogeneousAdapter().addSection(new SongSection(songs, activity)));
        activity.setContentView(list);
    }
}
