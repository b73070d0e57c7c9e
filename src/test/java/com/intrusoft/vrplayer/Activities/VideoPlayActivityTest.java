/*
 * Checks that tapping the first video plays the folder's videos in order and closes after the
 * last. The test calls the renderer's callbacks itself in place of a GL thread. It advances the
 * main looper by each video's length so the shadow player fires its completion.
 */
package com.intrusoft.vrplayer.Activities;

import static com.intrusoft.vrplayer.Activities.StartApp.addVideo;
import static com.intrusoft.vrplayer.Activities.StartApp.follow;
import static com.intrusoft.vrplayer.Activities.StartApp.list;
import static com.intrusoft.vrplayer.Activities.StartApp.openFolder;
import static com.intrusoft.vrplayer.Activities.StartApp.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.intrusoft.vrplayer.R;
import com.intrusoft.vrplayer.render.VideoSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Job 3: playing a folder's videos one after the other. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    /** What the GL thread does once the view has a surface, and one frame drawn. */
    static void surfaceCreated(VideoPlayActivity player) {
        // The renderer is called directly on the test thread with null GL arguments, as the GL
        // thread would after a surface appears.
        VideoSurfaceView.VideoRenderer renderer = player.surfaceView.getRenderer();
        renderer.onSurfaceCreated(null, null);
        renderer.onDrawFrame(null);
    }

    @Test
    public void playsTheFolderFromTheTappedVideoToItsEnd() {
        String first = addVideo("Beach.mp4", "Movies", 1000);
        String second = addVideo("Hills.mp4", "Movies", 2000);
        startLauncher();
        VideoList videoList = openFolder("Movies").get();
        // Tapping row 0, Beach.mp4, makes the started intent carry position 0.
        list(videoList, R.id.videoList).getChildAt(0).performClick();
        VideoPlayActivity player = follow(videoList, VideoPlayActivity.class).get();

        surfaceCreated(player);
        // The player is playing only after the renderer has been given a surface.
        assertTrue(player.player.isPlaying());
        assertEquals(DataSource.toDataSource(first), shadowOf(player.player).getDataSource());

        // 1000 ms is the first video's length, so completion fires and builds the second player.
        // surfaceCreated then stands in for the surface that gets recreated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        surfaceCreated(player);
        assertTrue(player.player.isPlaying());
        assertEquals(DataSource.toDataSource(second), shadowOf(player.player).getDataSource());

        // After the second video's 2000 ms, the position becomes 2 of 2 and the activity finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(player.isFinishing());
    }
}
