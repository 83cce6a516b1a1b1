// Stand-in for AndEngine's augmented-reality extension: runs the game's lifecycle on the Android
// one over the camera preview, and hands Android's touches to the scene. Nothing is rendered.
package org.andengine.extension.augmentedreality;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import java.io.IOException;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public abstract class SimpleBaseAugmentedRealityGameActivity extends Activity {
    protected CameraPreviewSurfaceView mCameraPreviewSurfaceView;
    private final TextureManager mTextureManager = new TextureManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private EngineOptions mEngineOptions;
    private Scene mScene;

    public abstract EngineOptions onCreateEngineOptions();

    protected abstract void onCreateResources() throws IOException;

    protected abstract Scene onCreateScene();

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // In this stub onCreate makes the resources and the scene at once. AndEngine's game
        // activity makes them on the GL thread once its render surface exists, and then calls
        // onPopulateScene.
        this.mEngineOptions = this.onCreateEngineOptions();
        this.mCameraPreviewSurfaceView = new CameraPreviewSurfaceView(this);
        this.setContentView(this.mCameraPreviewSurfaceView);
        try {
            this.onCreateResources();
        } catch (final IOException e) {
            Debug.e(e);
        }
        this.mScene = this.onCreateScene();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.onResumeGame();
    }

    @Override
    protected void onPause() {
        this.onPauseGame();
        super.onPause();
    }

    /** There is no engine thread to start; the game opens the camera. */
    public void onResumeGame() {
    }

    public void onPauseGame() {
        this.mCameraPreviewSurfaceView.releaseCamera();
    }

    /** Touches reach the scene on the UI thread, the stand-in's update thread. */
    public void runOnUpdateThread(final Runnable pRunnable) {
        this.runOnUiThread(pRunnable);
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {
        // A second finger's down and up count as down and up, at that finger.
        final int index = pMotionEvent.getActionIndex();
        int action = pMotionEvent.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            action = TouchEvent.ACTION_DOWN;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            action = TouchEvent.ACTION_UP;
        }
        final float[] scene = this.mEngineOptions.getCamera().convertSurfaceToScene(pMotionEvent.getX(index), pMotionEvent.getY(index), this.mCameraPreviewSurfaceView.getWidth(), this.mCameraPreviewSurfaceView.getHeight());
        return this.mScene.onSceneTouchEvent(new TouchEvent(action, scene[0], scene[1], pMotionEvent));
    }
}
