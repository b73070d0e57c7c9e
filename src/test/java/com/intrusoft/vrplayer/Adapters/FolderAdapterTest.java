/*
 * Checks that binding a folder row shows that folder's video count and closes the cursor used to
 * count. The test stores one video in bucket "Movies", builds a FolderAdapter over the bucket
 * list, and swaps in a database whose getVideosByBucket keeps the cursor it returns. After binding
 * row 0, the test asserts the row's text and that the kept cursor was closed.
 */
package com.intrusoft.vrplayer.Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1's folder rows, as the launcher binds them. */
@RunWith(RobolectricTestRunner.class)
public class FolderAdapterTest {

    @Test
    public void bindingARowClosesItsCountQuery() {
        Context context = RuntimeEnvironment.getApplication();
        VideoDatabase db = new VideoDatabase(context).open();
        ContentValues video = new ContentValues();
        // Every column gets a value so that the insert has a full row. Only the bucket is then
        // overwritten.
        for (String column : new String[]{"name", "path", "bucket", "bucket_id", "video_id", "length", "resolution", "date", "size"}) {
            video.put(column, "1");
        }
        video.put("bucket", "Movies");
        db.insert(db.videosTable, video);

        FolderAdapter adapter = new FolderAdapter(context, db.getBuckets(), null);
        final Cursor[] counted = new Cursor[1];
        adapter.database = new VideoDatabase(context) {
            @Override
            public Cursor getVideosByBucket(String bucket) {
                return counted[0] = super.getVideosByBucket(bucket);
            }
        }.open();
        FolderAdapter.FolderViewHolder row = adapter.createFolderViewHolder(new FrameLayout(context), 0);
        adapter.bindFolder(row, 0);

        assertEquals("1 video", row.numVideo.getText().toString());
        assertTrue(counted[0].isClosed());
    }
}
