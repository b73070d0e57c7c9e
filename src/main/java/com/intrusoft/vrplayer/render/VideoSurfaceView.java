package com.intrusoft.vrplayer.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// This view extends GLSurfaceView and allows drawing video frames onto it using OpenGL.
public class VideoSurfaceView extends GLSurfaceView {
    static MediaPlayer mediaPlayer;
    static VideoSurfaceView instance;
    private VideoRenderer renderer;

    public VideoSurfaceView(Context context, MediaPlayer mediaPlayer, boolean dualScreen) {
        super(context);
        instance = this;
        // Set EGL context to OpenGL ES 2.0. Think of EGL as the thing that allows drawing on GLSurfaceView.
        setEGLContextClientVersion(2);
        // Both fields are static, so a newer view replaces the player and instance for every view.
        this.mediaPlayer = mediaPlayer;
        this.renderer = new VideoRenderer(dualScreen);
        renderer.setMediaPlayer(this.mediaPlayer);
        setRenderer(renderer);
    }

    public VideoRenderer getRenderer(){
        return renderer;
    }

    @Override
    public void onResume() {
        queueEvent(new Runnable() {
            // On the OpenGL thread, inform our renderer that we now have a media player to render.
            @Override
            public void run() {
                renderer.setMediaPlayer(mediaPlayer);
            }
        });
        super.onResume();
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        renderer.setMediaPlayer(this.mediaPlayer);
    }

    // VideoRenderer is a class that knows how to draw video frames onto VideoSurfaceView.
    public class VideoRenderer
            implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {


        private SurfaceTexture surfaceTexture;
        // Set when the decoder has produced a new frame that is not yet latched into the texture.
        private boolean frameAvailable = false;

        private MediaPlayer mediaPlayer;
        private StereoMode drawer;

        VideoRenderer(boolean dualScreen) {
            drawer = new StereoMode(dualScreen);
        }

        public void setMediaPlayer(MediaPlayer mp){
            mediaPlayer = mp;
        }

        @Override
        public void onDrawFrame(GL10 unused) {
            // updateTexImage must run on the GL thread that owns the texture, so a frame is only
            // latched here, and at most once per draw.
            synchronized (this) {
                if (frameAvailable) {
                    surfaceTexture.updateTexImage();
                    frameAvailable = false;
                }
            }
            // Draws even without a new frame, which repeats the last latched image.
            drawer.drawFrame(surfaceTexture);
        }

        @Override
        synchronized public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            frameAvailable = true;
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
        }

        @Override
        public void onSurfaceCreated(GL10 unused, EGLConfig config) {
            drawer.initialize();
            // A recreated surface replaces the texture of the one before.
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            surfaceTexture = new SurfaceTexture(drawer.getTextureId());
            surfaceTexture.setOnFrameAvailableListener(this);

            Surface surface = new Surface(surfaceTexture);
            // The player needs a non-null media player by this point; the constructor sets it
            // before setRenderer starts the GL thread.
            mediaPlayer.setSurface(surface);
            mediaPlayer.setScreenOnWhilePlaying(true);

            mediaPlayer.start();
            surface.release();

            synchronized (this) {
                frameAvailable = false;
            }
        }


    }
}
