// Stand-in for AndEngine's augmented-reality extension: the camera preview behind the scene, over
// android.hardware.Camera.
package org.andengine.extension.augmentedreality;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import org.andengine.util.debug.Debug;

public class CameraPreviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private Camera mCamera;
    private int mCameraId;

    public CameraPreviewSurfaceView(final Context pContext) {
        super(pContext);
        this.getHolder().addCallback(this);
    }

    public int getCameraId() {
        return this.mCameraId;
    }

    /** Opens the current camera afresh and starts its preview. */
    public void reloadCamera() {
        this.releaseCamera();
        this.mCamera = Camera.open(this.mCameraId);
        this.shotafter();
    }

    public void releaseCamera() {
        if (this.mCamera != null) {
            this.mCamera.stopPreview();
            this.mCamera.release();
            this.mCamera = null;
        }
    }

    /** Takes a picture; the camera stops its preview until shotafter(). */
    public void shot(final Camera.PictureCallback pJpegCallback) {
        this.mCamera.takePicture(null, null, pJpegCallback);
    }

    public void shotafter() {
        try {
            this.mCamera.setPreviewDisplay(this.getHolder());
            this.mCamera.startPreview();
        } catch (final IOException e) {
            Debug.e(e);
        }
    }

    /** Opens the first camera that faces the other way, if there is one. */
    public void changeCamera() {
        final Camera.CameraInfo current = new Camera.CameraInfo();
        Camera.getCameraInfo(this.mCameraId, current);
        final Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != current.facing) {
                this.mCameraId = id;
                this.reloadCamera();
                return;
            }
        }
    }

    @Override
    public void surfaceCreated(final SurfaceHolder pHolder) {
        // A device shows the preview only on a surface that exists, so it is set again here.
        if (this.mCamera != null) {
            this.shotafter();
        }
    }

    @Override
    public void surfaceChanged(final SurfaceHolder pHolder, final int pFormat, final int pWidth, final int pHeight) {
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder pHolder) {
        if (this.mCamera != null) {
            this.mCamera.stopPreview();
        }
    }
}
