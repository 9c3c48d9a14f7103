/*
 * Tests the songs tab's list in the main activity: the storage permission request before the first
 * scan, order of songs by title with letter headers, the empty state, and redrawing after a
 * library scan. Each test adds songs with song() and starts the activity through AppTest's
 * start().
 */
package com.zensavo.music;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.zensavo.music.activity.MainActivity;
import com.zensavo.music.instances.Library;

import org.junit.Test;

public class SongsTabTest extends AppTest {

    @Test
    public void asksForPermissionThenScans() throws Exception {
        // With storage permissions denied, start() must request READ_EXTERNAL_STORAGE first and
        // show a single row with no title.
        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        song("Bear", "Ann", 1, "Woods", 1);
        MainActivity activity = start();
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(asList((String) null), rows(activity.findViewById(R.id.list), R.id.instanceTitle));

        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Result codes of 0 are PackageManager.PERMISSION_GRANTED. The callback is invoked
        // directly, as if the user had granted both permissions, and the song must then be listed.
        activity.onRequestPermissionsResult(0, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
        assertEquals(asList("Bear"), rows(activity.findViewById(R.id.list), R.id.instanceTitle));
    }

    @Test
    public void listsSongsSortedByNameUnderLetterHeaders() throws Exception {
        song("Bear", "Ann", 1, "Woods", 1);
        song("apple", "Bob", 2, "Fruit", 2);
        song("Avalon", "Cy", 3, "Isles", 3);
        RecyclerView list = start().findViewById(R.id.list);
        // The order ignores case. A plain String comparison would give Avalon, Bear, apple,
        // because 'a' (97) sorts after 'A' (65) and 'B' (66); ignoring case puts "apple" first,
        // since 'p' comes before 'v'.
        assertEquals(asList("apple", "Avalon", "Bear"), rows(list, R.id.instanceTitle));
        assertEquals(asList("Bob - Fruit", "Cy - Isles", "Ann - Woods"), rows(list, R.id.instanceDetail));
        // The last StickyRecyclerHeadersDecoration found is kept. If none is attached, headers
        // stays null and the header checks below throw.
        StickyRecyclerHeadersDecoration headers = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof StickyRecyclerHeadersDecoration) {
                headers = (StickyRecyclerHeadersDecoration) list.getItemDecorationAt(i);
            }
        }
        // Position 1 (Avalon) falls under header "A" and position 2 (Bear) under "B", so headers
        // come from the title's first letter.
        assertEquals("A", ((TextView) headers.getHeaderView(list, 1)).getText().toString());
        assertEquals("B", ((TextView) headers.getHeaderView(list, 2)).getText().toString());
    }

    @Test
    public void showsEmptyStateWithoutSongs() {
        RecyclerView list = start().findViewById(R.id.list);
        shadowOf(getMainLooper()).idle();
        // With no songs, the list holds exactly one child, the empty-state layout.
        assertEquals(1, list.getChildCount());
        assertEquals(R.id.empty_layout, list.getChildAt(0).getId());
    }

    @Test
    public void redrawsOnLibraryRefresh() throws Exception {
        RecyclerView list = start().findViewById(R.id.list);
        song("Bear", "Ann", 1, "Woods", 1);
        // The song is added after the activity has started, and a direct scan must redraw the open
        // list without a restart.
        Library.scanAll(app);
        assertEquals(asList("Bear"), rows(list, R.id.instanceTitle));
    }
}
