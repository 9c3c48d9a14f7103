/*
 * Adds sticky letter headers to HeterogeneousAdapter. getHeaderId gives the same id to rows whose
 * song names start with the same upper-cased letter, so the sticky header library puts them under
 * one header showing that letter. Its ListSection subclass hands sections this adapter's type when
 * they build holders.
 */
package com.zensavo.music.view.headerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.zensavo.music.R;
import com.zensavo.music.instances.Song;
import com.zensavo.music.utils.Themes;
import com.zensavo.music.view.EnhancedAdapters.EnhancedViewHolder;
import com.zensavo.music.view.EnhancedAdapters.HeterogeneousAdapter;

import java.util.List;
import java.util.Locale;

/**
 * The Songs tab's adapter: its sections as in HeterogeneousAdapter, with a sticky header holding
 * the first letter of the song's name over each letter group.
 */
public class MyHeaderAdapter extends HeterogeneousAdapter
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Header positions index this list directly, so it has to line up with the adapter's rows.
     */
    private List<Song> songs;

    public MyHeaderAdapter(List<Song> songs) {
        this.songs = songs;
    }

    private String letter(int position) {
        return songs.get(position).getSongName().substring(0, 1).toUpperCase(Locale.getDefault());
    }

    /**
     * The id is the letter's char code, so "apple" and "Avocado" both give 'A' (65) and share a
     * header; rows past the songs get -1.
     */
    @Override
    public long getHeaderId(int position) {
        // The empty state row has no header.
        return position < songs.size() ? letter(position).charAt(0) : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        TextView header = new TextView(parent.getContext());
        int padding = (int) parent.getResources().getDimension(R.dimen.global_padding);
        header.setPadding(padding, padding, padding, padding);
        // An opaque background keeps rows that scroll under the sticky header from showing
        // through.
        header.setBackgroundColor(Themes.getBackgroundElevated());
        return new RecyclerView.ViewHolder(header) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(letter(position));
    }

    public static abstract class ListSection<T> extends HeterogeneousAdapter.ListSection<T> {

        public ListSection(int typeId, @NonNull List<T> data) {
            super(typeId, data);
        }

        @Override
        public EnhancedViewHolder<T> createViewHolder(HeterogeneousAdapter adapter, ViewGroup parent) {
            // A section of this type must be added to a MyHeaderAdapter, or this cast throws
            // ClassCastException.
            return createViewHolder((MyHeaderAdapter) adapter, parent);
        }

        public abstract EnhancedViewHolder<T> createViewHolder(MyHeaderAdapter adapter, ViewGroup parent);
    }
}
