// Stand-in for AndEngine: the part of the scene that the screen shows, and nothing else.
package org.andengine.engine.camera;

public class Camera {
    private final float mXMin;
    private final float mYMin;
    private final float mWidth;
    private final float mHeight;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.mXMin = pX;
        this.mYMin = pY;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    /** A point on a view of the given size, y downwards, as a scene point, y upwards. */
    public float[] convertSurfaceToScene(final float pX, final float pY, final int pViewWidth, final int pViewHeight) {
        return new float[] { this.mXMin + pX / pViewWidth * this.mWidth, this.mYMin + (1 - pY / pViewHeight) * this.mHeight };
    }
}
