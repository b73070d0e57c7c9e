/*
 * Provides Robolectric helpers for the tests and runs a start-up that prints each folder row with
 * its count. addVideo inserts into MediaStore and registers a matching ShadowMediaPlayer entry, so
 * later MediaPlayer.create calls succeed. startLauncher forces a fresh library read, list and menu
 * idle the main looper before reading views, and follow starts the activity that another one
 * launched last. The order is fixed: add videos, then start the launcher, then open folders or
 * follow.
 */
package com.intrusoft.vrplayer.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.intrusoft.vrplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The README's start: puts a few videos into MediaStore as a device would have them, starts the
 * launcher and prints the folders that it lists. The tests use its helpers too.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Adds a video to MediaStore and its media info to the player, and gives the path the library
     * stored it under. The library names the folder after the top directory (Movies, DCIM,
     * Pictures).
     */
    static String addVideo(String name, String folder, long lengthMs) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        // The path is relative, so the library decides the file's full path and its bucket name.
        values.put(MediaStore.Video.Media.RELATIVE_PATH, folder + "/");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DURATION, lengthMs);
        values.put(MediaStore.Video.Media.SIZE, 1536);
        values.put(MediaStore.Video.Media.RESOLUTION, "1920x1080");
        values.put(MediaStore.Video.Media.DATE_TAKEN, 1583417229000L);
        // The id comes from folder.hashCode(), so videos in the same folder share a BUCKET_ID.
        values.put(MediaStore.Video.Media.BUCKET_ID, folder.hashCode());
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The test reads DATA back, because the library assigns the path and the test does not
        // choose it.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(0);
        cursor.close();
        // The shadow player needs media info for each data source before it can be created.
        // Duration is lengthMs with no preparation delay, and 25 hours is 90000000 ms, which fits
        // the int cast.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) lengthMs, 0));
        return path;
    }

    /** Starts the launcher as on a new process, which reads the library. */
    static MainActivity startLauncher() {
        // Setting the flag makes this launcher read the library even if an earlier launcher
        // already cleared it.
        VideoList.firstLoad = true;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens a folder's list, as a tap on it in the launcher does. */
    static ActivityController<VideoList> openFolder(String folder) {
        // setup takes the activity through create, start and resume, as a real launch does.
        return Robolectric.buildActivity(VideoList.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoList.class).putExtra("Folder", folder)).setup();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list as the screen shows it once laid out. */
    static RecyclerView list(Activity activity, int id) {
        // Idling runs the pending layout passes; until then the RecyclerView has no child rows.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(id);
    }

    /** Picks an item of the toolbar's menu, as a tap on it does. */
    static void menu(AppCompatActivity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // A hidden item fails the test here, so for example refresh is usable only on the
        // launcher.
        assertTrue(menu.findItem(id).isVisible());
        // This runs the item's handler exactly as a tap would.
        menu.performIdentifierAction(id, 0);
    }

    /** Starts the activity that the given one opened last, with the intent it was given. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, and the class check fails if
        // another screen was opened.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    @Test
    public void start() {
        addVideo("Beach.mp4", "Movies", 125000);
        addVideo("Hills.mp4", "Movies", 3725000);
        addVideo("Cat.mp4", "DCIM", 5000);
        RecyclerView folders = list(startLauncher(), R.id.videoList);
        // Prints one line per folder, for example "Movies: 2 videos".
        for (int i = 0; i < folders.getChildCount(); i++) {
            View row = folders.getChildAt(i);
            System.out.println(text(row, R.id.folderName) + ": " + text(row, R.id.numVideo));
        }
    }
}
