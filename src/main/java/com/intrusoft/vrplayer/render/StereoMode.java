/*
 * Compiles a shader pair that samples an external OES texture and keeps a direct vertex buffer
 * holding three quads. initialize must run on the GL thread before anything else, because it
 * creates the program, looks up its attribute and uniform handles and allocates the texture named
 * by getTextureId. After that, drawFrame is called once per frame with the SurfaceTexture feeding
 * that texture. It binds everything, points both attributes into the same interleaved buffer and
 * draws either the full-view quad or the two half-view quads, chosen once at construction.
 */
package com.intrusoft.vrplayer.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the video's external OES texture with OpenGL ES 2.0: once over the whole view, or in dual
 * screen once in each half, side by side, for a viewer.
 */
public class StereoMode {

    /**
     * Position passes through unchanged, while texture coordinates go through the SurfaceTexture's
     * matrix, which fixes the frame's orientation and crop.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";

    /**
     * Sampling samplerExternalOES needs this extension directive as the first line of the shader.
     */
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";

    // x, y, u, v of three triangle strips of four vertices: the whole view, its left half and its
    // right half, each showing the whole frame.
    private static final float[] QUADS = {
            -1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1,
            -1, -1, 0, 0, 0, -1, 1, 0, -1, 1, 0, 1, 0, 1, 1, 1,
            0, -1, 0, 0, 1, -1, 1, 0, 0, 1, 0, 1, 1, 1, 1, 1};

    private final boolean dualScreen;
    /**
     * The buffer is direct and in native byte order because GL reads it from native code.
     */
    private final FloatBuffer quads;
    private final float[] texMatrix = new float[16];
    private int program, textureId, positionHandle, texCoordHandle, texMatrixHandle;

    public StereoMode(boolean dualScreen) {
        this.dualScreen = dualScreen;
        // 48 floats of 4 bytes each gives a 192-byte buffer.
        quads = ByteBuffer.allocateDirect(QUADS.length * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at 48; drawFrame resets it before passing the buffer to GL.
        quads.put(QUADS);
    }

    /**
     * Builds the program and the texture that the video's SurfaceTexture fills. Runs on the GL
     * thread, once a context exists.
     */
    public void initialize() {
        // Until this runs, every handle and the texture name are 0, so drawFrame and getTextureId
        // need it first.
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        texMatrixHandle = GLES20.glGetUniformLocation(program, "uTexMatrix");

        // This texture name is what getTextureId returns.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // External textures allow only nearest or linear filtering, with no mipmaps, and only
        // clamp-to-edge wrapping.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public int getTextureId() {
        return textureId;
    }

    /**
     * Draws the frame last latched into the texture, with the texture's own transform.
     */
    public void drawFrame(SurfaceTexture surfaceTexture) {
        // The matrix is re-read every frame, because it belongs to whichever frame was latched
        // last.
        surfaceTexture.getTransformMatrix(texMatrix);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, texMatrix, 0);

        quads.position(0);
        // Each vertex is 4 floats, so the stride is 16 bytes. Position reads x and y starting at
        // float 0.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 16, quads);
        GLES20.glEnableVertexAttribArray(positionHandle);
        // GL uses the buffer's current position as the start offset, so float 2 makes u and v the
        // texture coordinates.
        quads.position(2);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 16, quads);
        GLES20.glEnableVertexAttribArray(texCoordHandle);

        if (dualScreen) {
            // First vertices 4 and 8 select the left quad (x from -1 to 0) and the right quad (x
            // from 0 to 1). Each shows the whole frame, so on a 1920-pixel-wide view every copy is
            // 960 pixels wide.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 4, 4);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 8, 4);
        } else {
            // Vertices 0 to 3 cover the view from -1 to 1 on both axes.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
    }
}
