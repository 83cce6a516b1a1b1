// Stand-in for AndEngine: keeps the camera, which maps touches to the scene. No GL and no audio here.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
    private final Camera mCamera;
    private final RenderOptions mRenderOptions = new RenderOptions();
    private final AudioOptions mAudioOptions = new AudioOptions();

    /**
     * This stub ignores the fullscreen flag, orientation and resolution policy, unlike AndEngine's
     * EngineOptions, which keeps them for its getters.
     */
    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final FillResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        this.mCamera = pCamera;
    }

    public Camera getCamera() {
        return this.mCamera;
    }

    public RenderOptions getRenderOptions() {
        return this.mRenderOptions;
    }

    public AudioOptions getAudioOptions() {
        return this.mAudioOptions;
    }

    public static class RenderOptions {
        private final ConfigChooserOptions mConfigChooserOptions = new ConfigChooserOptions();

        public ConfigChooserOptions getConfigChooserOptions() {
            return this.mConfigChooserOptions;
        }
    }

    public static class AudioOptions {
        public void setNeedsMusic(final boolean pNeedsMusic) {
        }

        public void setNeedsSound(final boolean pNeedsSound) {
        }
    }
}
