/*
 * Opens the database and keeps a cursor over the folder's videos, then hands a prepared
 * MediaPlayer to a VideoSurfaceView that renders it. The first video comes from the "path" extra,
 * while "position" is a cursor index used only when the player reports completion. onCompletion
 * advances the index, releases the old player and builds the next one. It then cycles the view's
 * pause/resume so the renderer attaches the new player. The player, the cursor and the database
 * stay open until onDestroy releases them.
 */
package com.intrusoft.vrplayer.Activities;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.intrusoft.vrplayer.Adapters.VideoDatabase;
import com.intrusoft.vrplayer.render.VideoSurfaceView;

/**
 * Plays the video named by the "path" extra full screen, in dual screen for a viewer. "position"
 * is its index in getVideosByBucket of the "bucket" extra; when a video ends, the next one of that
 * folder plays, and the player closes after the folder's last video.
 */
public class VideoPlayActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener {

    VideoSurfaceView surfaceView;
    MediaPlayer player;
    VideoDatabase db;
    Cursor videos;
    /**
     * This is the cursor index of the video now playing, kept in step with onCompletion.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        db = new VideoDatabase(this);
        db.open();
        // The cursor stays open for the whole activity, because every completion reads the next
        // row from it.
        videos = db.getVideosByBucket(getIntent().getStringExtra("bucket"));
        position = getIntent().getIntExtra("position", 0);

        // The first video is taken from "path", not from the cursor, so the cursor is never moved
        // until the first completion.
        player = createPlayer(getIntent().getStringExtra("path"));
        surfaceView = new VideoSurfaceView(this, player, true);
        setContentView(surfaceView);
    }

    /**
     * A prepared player for the file; the renderer starts it once it has a surface to show it on.
     */
    MediaPlayer createPlayer(String path) {
        MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri.parse(path));
        mediaPlayer.setOnCompletionListener(this);
        return mediaPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // In a two-video folder with position 1, the index becomes 2, and 2 >= 2 finishes the
        // activity. That last player is released in onDestroy.
        position++;
        if (position >= videos.getCount()) {
            finish();
            return;
        }
        // The finished player is released before its replacement is created, so two decoders are
        // never held at once.
        mediaPlayer.release();
        videos.moveToPosition(position);
        player = createPlayer(videos.getString(videos.getColumnIndex("path")));
        surfaceView.setMediaPlayer(player);
        // A new GL surface makes the renderer give its Surface to the new player and start it.
        surfaceView.onPause();
        surfaceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The renderer starts the player only once it has a surface, so this may run before
        // playback has begun, and pause is skipped then.
        if (player.isPlaying()) {
            player.pause();
        }
        surfaceView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        surfaceView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released first, then the cursor and the database.
        player.release();
        videos.close();
        db.close();
    }
}
