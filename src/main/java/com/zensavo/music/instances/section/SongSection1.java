/*
 * Supplies song rows to a MyHeaderAdapter as a list section; SongFragment adds one to its
 * sticky-header list. createViewHolder inflates an instance_song1 row and gives each ViewHolder
 * the section's data list, the section's context, the adapter and the type string. update binds a
 * song and keeps its section position, which a row tap uses as the queue start and the delete path
 * uses to remove the song from that list. The overflow popup's item ids are indexes into
 * queue_options_song, mapped to queue next, queue last, artist, album, add to playlist and delete.
 * Deletion may ask for confirmation first, depending on a flag held in shared preferences.
 */
package com.zensavo.music.instances.section;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensavo.music.PlayerController;
import com.zensavo.music.R;
import com.zensavo.music.activity.NowPlayingActivity;
import com.zensavo.music.activity.instance.AlbumActivity;
import com.zensavo.music.activity.instance.ArtistActivity;
import com.zensavo.music.instances.Library;
import com.zensavo.music.instances.PlaylistDialog;
import com.zensavo.music.instances.Song;
import com.zensavo.music.utils.Navigate;
import com.zensavo.music.utils.Prefs;
import com.zensavo.music.view.EnhancedAdapters.EnhancedViewHolder;
import com.zensavo.music.view.headerview.MyHeaderAdapter;

import java.io.File;
import java.util.List;

public class SongSection1 extends MyHeaderAdapter.ListSection<Song> {

    /**
     * Section id given to the base class, equal to SongSection's.
     */
    public static final int ID = 9149;
    private Context context;
    private String type;

    /**
     * context may be null; each ViewHolder then uses its row view's context instead.
     */
    public SongSection1(@NonNull List<Song> data, Context context, String type) {
        super(ID, data);
        this.context = context;
        this.type = type;
    }

    /**
     * With this constructor type stays null.
     */
    public SongSection1(@NonNull List<Song> data, Context context) {
        super(ID, data);
        this.context = context;
    }

    /**
     * context and type stay null, so the rows use their views' context.
     */
    public SongSection1(@NonNull List<Song> data) {
        super(ID, data);
    }

    @Override
    public EnhancedViewHolder<Song> createViewHolder(MyHeaderAdapter adapter, ViewGroup parent) {
        // All holders receive the list returned by getData(), so every row of this section queues
        // from and deletes in that one list.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.instance_song1, parent, false),getData(),context,adapter,type);

    }

    public static class ViewHolder extends EnhancedViewHolder<Song> implements View.OnClickListener,
        PopupMenu.OnMenuItemClickListener{

        /**
         * Song and section position from the most recent update; the tap, menu and delete handlers
         * read them, so they mean nothing until update has run.
         */
        protected Song reference;
        protected int index;

        private View itemView;
        private TextView songName;
        private TextView detailText;

        private List<Song> songList;
        private Context context;
        private String type;
        private MyHeaderAdapter adapter;

        /**
         * Preferences file whose check flag lets deletes skip confirmation; SongSection uses the
         * same name and key, so the setting is shared with its rows.
         */
        public static final String CONFIRM_SHOW = "confirm_show";
        private AlertDialog confirmDeleteDialog;
        private SharedPreferences confirmShow;

        public ViewHolder(View itemView, List<Song> songList, Context context, MyHeaderAdapter adapter, String type) {
            super(itemView);

            this.itemView = itemView;
            this.songList = songList;
            // When no context was given, the row's own context is used for preferences, the
            // inflater, the dialog and toasts.
            this.context = context != null ? context : itemView.getContext();
            this.adapter = adapter;
            this.type = type;

            songName = itemView.findViewById(R.id.instanceTitle);
            detailText = itemView.findViewById(R.id.instanceDetail);
            ImageView moreButton = itemView.findViewById(R.id.instanceMore);

            itemView.setOnClickListener(this);
            moreButton.setOnClickListener(this);
        }

        @Override
        public void update(Song s, int sectionPosition) {
            reference = s;
            // deleteMP3Song removes songList entry number index, so this position has to be the
            // song's index within songList.
            index = sectionPosition;
            songName.setText(s.getSongName());
            detailText.setText(s.getArtistName() + " - " + s.getAlbumName());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.instanceMore:
                    PopupMenu menu = new PopupMenu(itemView.getContext(), v, Gravity.END);
                    String[] options = itemView.getResources().getStringArray(R.array.queue_options_song);
                    // Item id and order both equal the array index, which onMenuItemClick turns
                    // into an action; reordering queue_options_song changes what each entry does.
                    for (int i = 0; i < options.length; i++) menu.getMenu().add(Menu.NONE,i,i,options[i]);
                    menu.setOnMenuItemClickListener(this);
                    menu.show();
                    break;
                default :
                    if(songList != null){
                        try {
                            // Queues the whole section list and starts at the tapped row. A
                            // failure is shown in a toast.
                            PlayerController.setQueue(songList,index);
                            PlayerController.begin();
                            // Defaults to true, so the now playing screen opens unless that
                            // preference has been switched off.
                            if (Prefs.getPrefs(itemView.getContext()).getBoolean("prefSwitchToNowPlaying", true)){
                                Navigate.to(itemView.getContext(),NowPlayingActivity.class);
                            }
                        }catch(Exception e){
                            Toast.makeText(itemView.getContext(), e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }

                    break;
            }
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            // Ids 0 to 5 match the array indexes given in onClick; anything else returns false as
            // unhandled.
            switch (menuItem.getItemId()) {
                case 0: PlayerController.queueNext(reference);
                    return true;
                case 1: PlayerController.queueLast(reference);
                    return true;
                case 2: Navigate.to(itemView.getContext(), ArtistActivity.class, "artist",
                        Library.findArtistById(reference.getArtistId()));
                    return true;
                case 3: Navigate.to(itemView.getContext(), AlbumActivity.class, "album",
                        Library.findAlbumById(reference.getAlbumId()));
                    return true;
                case 4: PlaylistDialog.AddToNormal.alert(itemView, reference,
                        itemView.getContext().getString(R.string.header_add_song_name_to_playlist, reference));
                    return true;
                case 5: deleteMp3File();
                    return true;
            }
            return false;
        }

        private void deleteMp3File(){
            // The check flag selects the path: false shows the confirmation dialog, true deletes
            // immediately.
            confirmShow = context.getSharedPreferences(CONFIRM_SHOW, Activity.MODE_PRIVATE);
            boolean isCheck = confirmShow.getBoolean("check", false);

            if (!isCheck) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                // No parent is passed because the dialog receives the view through setView.
                View view = inflater.inflate(R.layout.confirm_delete_dialog, null);

                confirmDeleteDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.myDialog))
                        .setView(view)
                        .setPositiveButton(R.string.yes_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteMP3Song();
                            }
                        })
                        .setNegativeButton(R.string.no_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // No writes false, undoing any tick made in the dialog, so the
                                // next delete asks again.
                                confirmShow.edit().putBoolean("check", false).apply();
                                dismissConfirmDeleteDialog();
                            }
                        }).create();

                CheckBox checkBox = view.findViewById(R.id.checkbox1);

                // Every toggle is saved at once; confirming with the box ticked keeps check true,
                // and later deletions from any row then skip the dialog.
                checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Log.e("LogMain", "" + isChecked);
                        confirmShow.edit().putBoolean("check", isChecked).apply();

                    }
                });
                // Colors can only be set after show(), since AlertDialog builds its buttons there
                // and getButton returns null earlier.
                confirmDeleteDialog.show();
                confirmDeleteDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_text ));
                confirmDeleteDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.dialog_text ));
            } else {
                deleteMP3Song();
            }
        }

        /**
         * Steps run in order: remove from the library, remove from the shared list by index,
         * redraw the adapter, then delete the file. An exception at any step is logged and the
         * remaining steps are skipped, so a failing library delete leaves list and file as they
         * were. The success toast shows only when File.delete returns true.
         */
        public void deleteMP3Song(){
            try {
                Library.deleteMP3File(context, reference);
                songList.remove(index);
                adapter.notifyDataSetChanged();
                Log.e("LogDelete",reference.getLocation());
                File file = new File(reference.getLocation());
                if(file.delete()){
                    Toast.makeText(context,"Delete Success",Toast.LENGTH_LONG).show();
                }

            }catch (Exception e){
                Log.e("LogDelete", "Delete failed", e);
            }
        }

        private void dismissConfirmDeleteDialog(){
            confirmDeleteDialog.dismiss();
        }
    }

}
