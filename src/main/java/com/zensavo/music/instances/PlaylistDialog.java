/*
 * Offers a picker of the media store's playlists and appends a song to the one chosen. Names and
 * ids are read once, when the dialog opens, into two lists that share indexes, so a tap's position
 * selects the matching id.
 */
package com.zensavo.music.instances;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Audio.Playlists;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zensavo.music.R;

import java.util.ArrayList;
import java.util.List;

public class PlaylistDialog {

    public static class AddToNormal {

        /**
         * Lists the media store's playlists under the header; picking one adds the song to its end.
         */
        public static void alert(View view, final Song song, String header) {
            final ContentResolver resolver = view.getContext().getContentResolver();
            final List<Long> playlistIds = new ArrayList<>();
            List<String> playlistNames = new ArrayList<>();
            // No selection or sort order is given, so the playlists appear in the provider's
            // default order.
            Cursor cursor = resolver.query(Playlists.EXTERNAL_CONTENT_URI,
                    new String[]{Playlists._ID, Playlists.NAME}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    playlistIds.add(cursor.getLong(0));
                    playlistNames.add(cursor.getString(1));
                }
                cursor.close();
            }
            new AlertDialog.Builder(view.getContext(), R.style.myDialog)
                    .setTitle(header)
                    .setItems(playlistNames.toArray(new String[0]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the tapped row's index, and it is valid in playlistIds
                            // because both lists were filled from the same cursor rows.
                            Uri members = Playlists.Members.getContentUri("external", playlistIds.get(which));
                            Cursor memberCursor = resolver.query(members, null, null, null, null);
                            // The member count is read on each tap, not when the dialog opened, so
                            // earlier additions are counted. A null cursor counts as empty.
                            int count = memberCursor == null ? 0 : memberCursor.getCount();
                            if (memberCursor != null) memberCursor.close();
                            ContentValues values = new ContentValues();
                            values.put(Playlists.Members.AUDIO_ID, song.getSongId());
                            // Play order is one past the count, so a playlist of 4 members gets
                            // the new song with play order 5.
                            values.put(Playlists.Members.PLAY_ORDER, count + 1);
                            resolver.insert(members, values);
                        }
                    }).show();
        }
    }
}
