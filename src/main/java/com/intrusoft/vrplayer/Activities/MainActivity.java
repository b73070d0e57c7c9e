/*
 * Fills the inherited database from MediaStore and shows one row per folder, each of which opens
 * VideoList for that folder. onCreate loads the library only while the static firstLoad flag is
 * set, so a later recreation in the same process reuses the stored rows. The folder list is always
 * rebuilt from the database, and the refresh menu item repeats the load-then-list pair. The
 * inherited cursor field is swapped for the bucket cursor, and the click listener reads whichever
 * cursor the field holds when the tap happens.
 */
package com.intrusoft.vrplayer.Activities;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.intrusoft.vrplayer.Adapters.FolderAdapter;
import com.intrusoft.vrplayer.R;

/**
 * The launcher. Reads the device's video library into VideoDatabase and lists its folders. The
 * toolbar, ads, main_menu and database are VideoList's, with the refresh item shown here.
 */
public class MainActivity extends VideoList {

    /**
     * MediaStore columns read for each video, in the order of the videos table's columns below.
     */
    static final String[] LIBRARY_COLUMNS = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.SIZE};
    /**
     * loadLibrary copies by index, so LIBRARY_COLUMNS[i] lands in TABLE_COLUMNS[i]; for example,
     * index 4, _ID, goes into "video_id". Both arrays must keep the same length and order, or
     * every later value shifts into the wrong column.
     */
    static final String[] TABLE_COLUMNS = {"name", "path", "bucket", "bucket_id", "video_id", "length",
            "resolution", "date", "size"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher is the root screen, so it has no up arrow, and its title is the app name
        // instead of a folder.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(R.string.app_name);

        // The library is read on the first start of the process; the refresh item reads it again.
        if (firstLoad) {
            // The flag is cleared before loading, so any later onCreate in the process skips the
            // MediaStore scan. StartApp sets it back to true to force a fresh read.
            firstLoad = false;
            loadLibrary();
        }
        // This runs on every create, whether or not the library was just read.
        showFolders();
    }

    /**
     * Empties both tables, then puts each video of the library into the videos table and its name
     * into the suggestions table.
     */
    void loadLibrary() {
        // Clearing first means a reload never duplicates rows, and videos that left the device
        // disappear from both tables.
        db.clearTable(db.videosTable);
        db.clearTable(db.suggestionsTable);
        // A null selection and null sort order return every external video, in the provider's own
        // order.
        Cursor videos = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, LIBRARY_COLUMNS, null, null, null);
        while (videos.moveToNext()) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < TABLE_COLUMNS.length; i++) {
                // Each value is copied as the cursor's string form; a duration of 125000, for
                // example, is stored as "125000".
                values.put(TABLE_COLUMNS[i], videos.getString(i));
            }
            db.insert(db.videosTable, values);

            ContentValues suggestion = new ContentValues();
            // Column 0 is DISPLAY_NAME, so the suggestion shows the file name and submits it as
            // the query.
            suggestion.put(SearchManager.SUGGEST_COLUMN_TEXT_1, videos.getString(0));
            suggestion.put(SearchManager.SUGGEST_COLUMN_QUERY, videos.getString(0));
            // Column 4 is _ID. Search hands this value back as the intent's extra data when the
            // suggestion is picked.
            suggestion.put(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA, videos.getLong(4));
            db.insert(db.suggestionsTable, suggestion);
        }
        videos.close();
    }

    /**
     * Lists the folders with a new bucket cursor in place of the list's cursor, which it closes.
     */
    void showFolders() {
        // The field must already hold a cursor here, because it is closed before the replacement
        // is assigned.
        cursor.close();
        cursor = db.getBuckets();
        RecyclerView recyclerView = findViewById(R.id.videoList);
        recyclerView.setAdapter(new FolderAdapter(this, cursor, new FolderAdapter.OnFolderClickListener() {
            @Override
            public void onFolderClick(int position) {
                // The shared cursor is moved to the tapped row. Because the listener reads the
                // field, it sees the cursor left by the latest refresh.
                cursor.moveToPosition(position);
                Intent intent = new Intent(MainActivity.this, VideoList.class);
                // VideoList reads this "Folder" extra; MainActivityTest asserts it holds the
                // bucket name.
                intent.putExtra("Folder", cursor.getString(cursor.getColumnIndex("bucket")));
                startActivity(intent);
            }
        }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // super inflates main_menu first, so the refresh item can be shown only after that call.
        menu.findItem(R.id.action_refresh).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // Reloading alone would leave the adapter on the old cursor; showFolders swaps in a
            // fresh one.
            loadLibrary();
            showFolders();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
