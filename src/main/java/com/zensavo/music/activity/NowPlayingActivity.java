/*
 * Shows the title, artist and album of the queue's current song, reusing the song row layout with
 * its menu button hidden.
 */
package com.zensavo.music.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zensavo.music.PlayerController;
import com.zensavo.music.R;
import com.zensavo.music.instances.Song;

/**
 * Shows the playing song.
 */
public class NowPlayingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instance_song);
        findViewById(R.id.instanceMore).setVisibility(View.GONE);
        Song song = PlayerController.getNowPlaying();
        // getNowPlaying is null while the queue is empty, and then no text is set.
        if (song != null) {
            ((TextView) findViewById(R.id.instanceTitle)).setText(song.getSongName());
            ((TextView) findViewById(R.id.instanceDetail))
                    .setText(song.getArtistName() + " - " + song.getAlbumName());
        }
    }
}
