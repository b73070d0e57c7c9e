/*
 * Uses Robolectric to check that the launcher reads MediaStore once at start, groups videos into
 * folders with counts, opens a folder with its name as an extra and rereads the library on
 * refresh. Each test fills MediaStore with StartApp.addVideo before starting the launcher.
 */
package com.intrusoft.vrplayer.Activities;

import static com.intrusoft.vrplayer.Activities.StartApp.addVideo;
import static com.intrusoft.vrplayer.Activities.StartApp.follow;
import static com.intrusoft.vrplayer.Activities.StartApp.list;
import static com.intrusoft.vrplayer.Activities.StartApp.menu;
import static com.intrusoft.vrplayer.Activities.StartApp.startLauncher;
import static com.intrusoft.vrplayer.Activities.StartApp.text;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.intrusoft.vrplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the launcher lists the library's folders. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheLibraryFoldersAndOpensOne() {
        // Three videos in two folders: Movies holds two of them and DCIM holds one.
        addVideo("Beach.mp4", "Movies", 125000);
        addVideo("Hills.mp4", "Movies", 3725000);
        addVideo("Cat.mp4", "DCIM", 5000);
        MainActivity launcher = startLauncher();

        RecyclerView folders = list(launcher, R.id.videoList);
        assertEquals(2, folders.getChildCount());
        // The test fixes DCIM as the first row and Movies as the second.
        assertEquals("DCIM", text(folders.getChildAt(0), R.id.folderName));
        // One video is counted in the singular; two use the plural.
        assertEquals("1 video", text(folders.getChildAt(0), R.id.numVideo));
        assertEquals("Movies", text(folders.getChildAt(1), R.id.folderName));
        assertEquals("2 videos", text(folders.getChildAt(1), R.id.numVideo));

        // Tapping the Movies row should start VideoList with "Folder" set to Movies.
        folders.getChildAt(1).performClick();
        assertEquals("Movies", follow(launcher, VideoList.class).getIntent().getStringExtra("Folder"));
    }

    @Test
    public void refreshReadsTheLibraryAgain() {
        addVideo("Beach.mp4", "Movies", 125000);
        MainActivity launcher = startLauncher();
        // This video is added after the launcher has read the library, so it shows up only once
        // refresh runs.
        addVideo("Cat.mp4", "DCIM", 5000);

        menu(launcher, R.id.action_refresh);
        assertEquals(2, list(launcher, R.id.videoList).getChildCount());
    }

    @Test
    public void emptyLibraryListsNoFolder() {
        // With no video, the bucket cursor is empty, so the adapter reports no items.
        assertEquals(0, list(startLauncher(), R.id.videoList).getAdapter().getItemCount());
    }
}
