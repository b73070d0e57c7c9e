/*
 * Opens the Movies folder through the real launcher flow, then checks the video rows and their
 * length text. It also covers each row's share and details popup, the menus shared by the screens
 * and how the theme colour carries across screens. @Before stores the controller, so tests can
 * pause and resume the same VideoList. The helpers backdrop and rowMenu read the toolbar colour
 * and drive the popup of the first row.
 */
package com.intrusoft.vrplayer.Activities;

import static com.intrusoft.vrplayer.Activities.StartApp.addVideo;
import static com.intrusoft.vrplayer.Activities.StartApp.follow;
import static com.intrusoft.vrplayer.Activities.StartApp.list;
import static com.intrusoft.vrplayer.Activities.StartApp.menu;
import static com.intrusoft.vrplayer.Activities.StartApp.openFolder;
import static com.intrusoft.vrplayer.Activities.StartApp.startLauncher;
import static com.intrusoft.vrplayer.Activities.StartApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.intrusoft.vrplayer.Adapters.RecentSearchProvider;
import com.intrusoft.vrplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 6 to 10: a folder's videos and the menus that the screens share. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    String beach;
    ActivityController<VideoList> controller;
    VideoList videoList;

    @Before
    public void openMovies() {
        // Beach.mp4's library path is kept to check the shared stream and the location shown in
        // details.
        beach = addVideo("Beach.mp4", "Movies", 125000);
        // 25 * 3600 * 1000 is 90000000 ms, which shows as "25:00:00", so hours do not wrap at 24.
        addVideo("Long.mp4", "Movies", 25 * 3600 * 1000);
        addVideo("Cat.mp4", "DCIM", 5000);
        // The launcher must fill the database before the folder screen queries it.
        startLauncher();
        controller = openFolder("Movies");
        videoList = controller.get();
    }

    /**
     * This reads the colour of the ColorDrawable that setBackgroundColor puts on toolBack.
     */
    static int backdrop(android.app.Activity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.toolBack).getBackground()).getColor();
    }

    @Test
    public void listsTheFolderVideosWithTheirLengths() {
        RecyclerView videos = list(videoList, R.id.videoList);
        assertEquals(2, videos.getChildCount());
        assertEquals("Beach.mp4", text(videos.getChildAt(0), R.id.videofilename));
        // 125000 ms is 2 minutes 5 seconds, giving "02:05", with no hour field under an hour.
        assertEquals("02:05", text(videos.getChildAt(0), R.id.duration));
        assertEquals("25:00:00", text(videos.getChildAt(1), R.id.duration));
        assertEquals(View.GONE, videoList.findViewById(R.id.adView).getVisibility());
    }

    /** Picks the item at the position of the video row's popup menu. */
    void rowMenu(int position) {
        // This always opens the first row's popup, which is Beach.mp4. Position 0 is share and 1
        // is details.
        list(videoList, R.id.videoList).getChildAt(0).findViewById(R.id.popup_menu).performClick();
        // The latest popup window's content is the ListView of its menu items.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, position, 0);
    }

    @Test
    public void sharesAndShowsDetailsOfAVideo() {
        rowMenu(0);
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(videoList).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The stream URI is resolved back to its DATA path to prove it points at Beach.mp4.
        Cursor shared = videoList.getContentResolver().query((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM),
                new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        shared.moveToFirst();
        assertEquals(beach, shared.getString(0));

        rowMenu(1);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Beach.mp4", text(details.getWindow().getDecorView(), R.id.fileName));
        assertEquals(beach, text(details.getWindow().getDecorView(), R.id.fileLocation));
        assertTrue(text(details.getWindow().getDecorView(), R.id.fileDate).contains("Mar, 2020"));
        assertEquals("02:05", text(details.getWindow().getDecorView(), R.id.fileLength));
        assertEquals("1920x1080", text(details.getWindow().getDecorView(), R.id.fileResolution));
        // 1536 / 1024 = 1.5, so the size text uses 1024-byte kilobytes and also shows the raw byte
        // count.
        assertEquals("1.5 KB (1536 bytes)", text(details.getWindow().getDecorView(), R.id.fileSize));
    }

    @Test
    public void clearEmptiesTheSuggestions() {
        menu(videoList, R.id.clear);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        // Cat.mp4 was loaded into the suggestions, so an empty result proves the table was
        // cleared.
        assertEquals(0, RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://" + RecentSearchProvider.AUTHORITY + "/search_suggest_query"),
                null, " ?", new String[]{"Cat"}, null).getCount());
    }

    @Test
    public void themeColoursEveryToolbarAndTheFolderIcons() {
        menu(videoList, R.id.theme);
        SettingsActivity settings = follow(videoList, SettingsActivity.class).get();
        GridView colours = settings.findViewById(R.id.colorss);
        // The test expects grid item 19 to give R.color.red.
        colours.performItemClick(null, 19, 0);
        int red = RuntimeEnvironment.getApplication().getResources().getColor(R.color.red);
        assertEquals(red, backdrop(settings));

        // The colour appears only after pause and resume, so the list screen re-reads it on
        // resume.
        controller.pause().resume();
        assertEquals(red, backdrop(videoList));
        // A new launcher's folder icon should carry a SRC_ATOP filter in the chosen colour.
        ImageView folderIcon = list(startLauncher(), R.id.videoList).getChildAt(0).findViewById(R.id.folderImage);
        assertEquals(new PorterDuffColorFilter(red, PorterDuff.Mode.SRC_ATOP), folderIcon.getColorFilter());
    }

    @Test
    public void aboutShowsTheVersion() {
        menu(videoList, R.id.about);
        AboutActivity about = follow(videoList, AboutActivity.class).get();
        // The expected text depends on the build's versionName.
        assertEquals("Version 1.0", text(about.getWindow().getDecorView(), R.id.version));
        assertEquals(backdrop(videoList), backdrop(about));
    }

    @Test
    public void paidOpensTheStorePage() {
        menu(videoList, R.id.paid);
        Intent store = shadowOf(videoList).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is opened with ACTION_VIEW on the paid app's listing address.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.vrplayerpro", store.getDataString());
    }
}
