/*
 * Keeps one static play queue and one MediaPlayer shared by every screen. setQueue fills the queue
 * and sets the position, then begin plays the song at that position. Each song's completion moves
 * the position on and calls begin again, and after the last song the player is released and set to
 * null.
 */
package com.zensavo.music;

import android.media.MediaPlayer;
import android.util.Log;

import com.zensavo.music.instances.Song;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The play queue and the MediaPlayer that plays it. When a song ends the next one in the queue
 * plays; the last one ends playback.
 */
public class PlayerController {

    static final List<Song> queue = new ArrayList<>();
    static int queuePosition;
    static MediaPlayer player;

    public static void setQueue(List<Song> songs, int position) {
        queue.clear();
        queue.addAll(songs);
        queuePosition = position;
    }

    public static void begin() {
        // begin is also reached from the completion listener, so the old player is released before
        // a new one replaces it.
        if (player != null) player.release();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (queuePosition + 1 < queue.size()) {
                    queuePosition++;
                    begin();
                } else {
                    mp.release();
                    player = null;
                }
            }
        });
        try {
            player.setDataSource(getNowPlaying().getLocation());
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e("PlayerController", "Cannot play " + getNowPlaying().getLocation(), e);
        }
    }

    public static Song getNowPlaying() {
        return queue.isEmpty() ? null : queue.get(queuePosition);
    }

    public static void queueNext(Song song) {
        // Clamped so the song goes right after the current one: at position 2 of 5 songs it lands
        // at index 3, and in an empty queue at index 0.
        queue.add(Math.min(queuePosition + 1, queue.size()), song);
    }

    public static void queueLast(Song song) {
        queue.add(song);
    }
}
