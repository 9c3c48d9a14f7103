/*
 * Shows the library's songs in a sorted list with sticky headers, a letter index bar and a preview
 * view, and scrolls that list when a SCROLL_LIST broadcast arrives. onCreateView builds
 * everything. It scans storage when read/write permission is held and sorts the song list. It
 * wraps that list in a MyHeaderAdapter holding one SongSection1, then derives the index bar's name
 * list and section start positions from the song names. While the fragment is resumed it listens
 * for library refreshes and answers each with notifyDataSetChanged, which the registered data
 * observer turns into a header reset.
 */
package com.zensavo.music.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.music.R;
import com.zensavo.music.instances.Library;
import com.zensavo.music.instances.Song;
import com.zensavo.music.instances.section.LibraryEmptyState;
import com.zensavo.music.instances.section.SongSection1;
import com.zensavo.music.utils.Themes;
import com.zensavo.music.view.BackgroundDecoration;
import com.zensavo.music.view.DividerDecoration;
import com.zensavo.music.view.headerview.IndexBarView;
import com.zensavo.music.view.headerview.MyHeaderAdapter;
import com.zensavo.music.view.headerview.MyRecyclerView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SongFragment extends Fragment implements Library.LibraryRefreshListener{

    MyRecyclerView list;
    MySongFragmentBroadcast mySongFragmentBroadcast;
    /**
     * Song count from the last onCreateView; being static, it is shared by every instance and
     * survives the view.
     */
    public static int size = 0;
    /**
     * Intent extra key for the adapter position to scroll to; a missing extra means position 0.
     */
    public static final String POSITION = "POS";
    public static final String IS_FIRST = "is_first";
    public static final String SONG_FR = "song_fragment";
    /**
     * Broadcast action handled by MySongFragmentBroadcast, sent together with a POSITION extra.
     */
    public static final String SCROLL_LIST = "SCROLL_LIST";
    /**
     * Kept as a field so the broadcast receiver can scroll with it long after onCreateView has
     * returned.
     */
    LinearLayoutManager layoutManager;
    IndexBarView indexBarView;
    /**
     * Parallel data for the index bar: every song name in list order, and the list index at which
     * each first-letter section starts.
     */
    private ArrayList<String> songNameList = new ArrayList<>();
    private ArrayList<Integer> mListSectionPos = new ArrayList<>();
    private MyHeaderAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list, container, false);

        // getDimension returns pixels as a float; the cast drops the fraction, and only left and
        // right get the padding.
        int paddingH = (int) getActivity().getResources().getDimension(R.dimen.global_padding);
        view.setPadding(paddingH,0,paddingH,0);

        // Without permission no scan runs and the list is built from whatever Library already
        // holds.
        if (Library.hasRWPermission(getActivity())){
            Library.scanAll(getActivity());
        }

        size = Library.getSongs().size();
        List<Song> songs = Library.getSongs();
        // Sorts in place by Song's natural order; the adapter and SongSection1 both receive this
        // same list object, so their rows follow this order.
        Collections.sort(songs);
        adapter = new MyHeaderAdapter(songs);

        adapter.addSection(new SongSection1(songs, getContext(), "song_content"));
        adapter.setEmptyState(new LibraryEmptyState(getActivity()));

        list = view.findViewById(R.id.list);
        list.addItemDecoration(new BackgroundDecoration(Themes.getBackgroundElevated()));
        list.addItemDecoration(new DividerDecoration(getActivity(),R.id.empty_layout));

        int orientation = getLayoutManagerOrientation(getResources().getConfiguration().orientation);
        layoutManager = new LinearLayoutManager(getActivity(),orientation,false);
        list.setLayoutManager(layoutManager);

        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        list.addItemDecoration(headersDecor);
        list.addItemDecoration(new DividerDecoration(getContext()));
        // notifyDataSetChanged from onLibraryRefreshed or from a row deletion lands here;
        // invalidating the headers makes the decoration rebuild its cached header views to match
        // the new data.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        list.setAdapter(adapter);

        indexBarView = (IndexBarView) inflater.inflate(R.layout.index_bar_view, list, false);

        // These fields outlive the view, so without clearing, a second onCreateView on the same
        // fragment would append a second copy of every name and position.
        if(songNameList.size()>0){
            songNameList.clear();
        }
        if(mListSectionPos.size()>0){
            mListSectionPos.clear();
        }
        ArrayList<String> items = nameSong();
        ArrayList<String> selects = new ArrayList<>();

        // Collect the first position of each leading-letter section for the index bar
        if(items.size()>0){
            String prev_section = "";
            String current_item,current_section = "";
            for(Iterator<String> it = items.iterator();it.hasNext();){
                current_item = it.next();
                // First character upper-cased in the default locale, so "apple" and "Apple" share
                // section A; every name needs at least one character for substring to succeed.
                current_section = current_item.substring(0,1).toUpperCase(Locale.getDefault());
                songNameList.add(current_item);
                // When the letter equals prev_section, findvalue is not called at all. Example
                // with Alpha, Beta, axe: A is recorded at 0 and B at 1; axe is A again, so
                // findvalue raises the entry after A from 1 to 2 and adds nothing, giving
                // positions [0, 2].
                if(!prev_section.equals(current_section) && !findvalue(selects,current_section)){
                    selects.add(current_section);
                    // indexOf returns the first match, so for duplicate names the position of the
                    // first copy is stored.
                    mListSectionPos.add(items.indexOf(current_item));
                    prev_section = current_section;
                }
            }

        }

        indexBarView.setData(list,songNameList,mListSectionPos);
        list.setIndexBarView(indexBarView);

        View previewTextView = inflater.inflate(R.layout.preview_view, list, false);
        list.setPreviewView(previewTextView);

        // Registered on the context here and unregistered in onDestroyView.
        mySongFragmentBroadcast = new MySongFragmentBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SCROLL_LIST);
        getContext().registerReceiver(mySongFragmentBroadcast,intentFilter);
        return view;
    }

    /**
     * On a match at index k in selects, adds one to mListSectionPos at k + 1 and returns true, so
     * the entry after the match must already exist. A letter not in selects returns false and
     * changes nothing.
     */
    public boolean findvalue(ArrayList<String> selects,String sectionName){
        for(Iterator<String> j = selects.iterator(); j.hasNext();){
            String selectedSection = j.next();
            if(sectionName.equals(selectedSection)){
                int index = selects.indexOf(selectedSection);
                mListSectionPos.set(index+1,mListSectionPos.get(index + 1)+1);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a fresh list of names in the current order of whatever Library.getSongs() returns;
     * onCreateView calls it after sorting.
     */
    public ArrayList<String> nameSong(){

        ArrayList<String> list = new ArrayList<>();

        for (Song s: Library.getSongs()) {
            list.add(s.getSongName());
        }

        return list;
    }

    private void getAllSongName(){
        for(int i =0;i<Library.getSongs().size();i++){
            songNameList.add(Library.getSongs().get(i).getSongName());
            mListSectionPos.add(i);
        }
    }

    /**
     * Portrait gives a vertical list; any other value, landscape or undefined, gives a horizontal
     * one.
     */
    private int getLayoutManagerOrientation(int activityOrientation) {
        return (activityOrientation == Configuration.ORIENTATION_PORTRAIT) ?
                LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering first and then refreshing at once makes changes made while the fragment was
        // away appear now, and later refreshes arrive through the listener until onPause removes
        // it.
        Library.addRefreshListener(this);
        onLibraryRefreshed();
    }

    @Override
    public void onPause() {
        super.onPause();
        Library.removeRefreshListener(this);
    }

    @Override
    public void onLibraryRefreshed() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(mySongFragmentBroadcast);
    }

    /**
     * Scrolls so the adapter position from the POSITION extra sits at the top with zero offset.
     * Intents with another action are ignored, and any exception, such as from a null action, is
     * caught and dropped.
     */
    private class MySongFragmentBroadcast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                if(intent.getAction().equals(SCROLL_LIST)){
                    int position = intent.getIntExtra(POSITION,0);
                    layoutManager.scrollToPositionWithOffset(position,0);
                }
            }catch (Exception e){
                e.getMessage();
            }
        }
    }
}
