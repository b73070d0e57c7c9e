/*
 * Checks through Robolectric that SearchActivity lists videos whose names contain the query and
 * starts playback with the path, folder and in-folder index. It also checks that the app's
 * suggestion provider answers the search box. Before each test, @Before fills MediaStore and
 * starts the launcher, so both tables that search reads are loaded.
 */
package com.intrusoft.vrplayer.Activities;

import static com.intrusoft.vrplayer.Activities.StartApp.addVideo;
import static com.intrusoft.vrplayer.Activities.StartApp.list;
import static com.intrusoft.vrplayer.Activities.StartApp.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.intrusoft.vrplayer.Adapters.RecentSearchProvider;
import com.intrusoft.vrplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 4 and 5: searching video names and the suggestions of the search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * This is the library path of Hills.mp4, compared later with the "path" extra of the started
     * player.
     */
    String hills;

    @Before
    public void library() {
        addVideo("Beach.mp4", "Movies", 125000);
        hills = addVideo("Hills.mp4", "Movies", 3725000);
        addVideo("Cat.mp4", "DCIM", 5000);
        // Starting the launcher runs loadLibrary, which fills the videos and suggestions tables.
        startLauncher();
    }

    /**
     * Builds the activity with the given action and query, the way the search box would send them.
     */
    static SearchActivity search(String action, String query) {
        Intent intent = new Intent(action).setClass(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchManager.QUERY, query);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** What the search box shows for the typed text, as its SearchableInfo asks the provider. */
    static String suggestions(String typed) {
        // The typed text goes in as the only selection argument of the provider's suggestion
        // query.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://" + RecentSearchProvider.AUTHORITY + "/search_suggest_query"),
                null, " ?", new String[]{typed}, null);
        StringBuilder texts = new StringBuilder();
        while (cursor.moveToNext()) {
            texts.append(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1))).append(' ');
        }
        // Names are joined with spaces and the trailing space trimmed, giving for example
        // "Beach.mp4 Cat.mp4".
        return texts.toString().trim();
    }

    @Test
    public void findsVideosByNameAndPlaysOneWithItsIndexInTheFolder() {
        // "ill" matches inside "Hills.mp4", so names are matched on any part, not only the start.
        SearchActivity search = search(Intent.ACTION_SEARCH, "ill");
        RecyclerView results = list(search, R.id.resultList);
        assertEquals(1, results.getChildCount());

        results.getChildAt(0).performClick();
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(hills, play.getStringExtra("path"));
        assertEquals("Movies", play.getStringExtra("bucket"));
        // Hills.mp4 is the second video of Movies, so it has index 1, and the player goes on from
        // there.
        assertEquals(1, play.getIntExtra("position", -1));
    }

    @Test
    public void noMatchShowsNoResult() {
        assertEquals(View.VISIBLE, search(Intent.ACTION_SEARCH, "Dog").findViewById(R.id.noResult).getVisibility());
    }

    @Test
    public void otherActionsClose() {
        // Any action other than ACTION_SEARCH makes the activity finish.
        assertTrue(search(Intent.ACTION_VIEW, "Cat").isFinishing());
    }

    @Test
    public void typedTextMatchesVideoNames() {
        // "a" matches Beach.mp4 and Cat.mp4 but not Hills.mp4.
        assertEquals("Beach.mp4 Cat.mp4", suggestions("a"));
    }

    @Test
    public void noTypedTextGivesRecentQueries() {
        // Searching "Dog" stores it as a recent query, even though no video matches it.
        search(Intent.ACTION_SEARCH, "Dog");
        assertEquals("Dog", suggestions(""));
    }
}
