// Stand-in for AndEngine: a textured rectangle centred on its position, and a touch area of its
// scaled size. Nothing is drawn.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
    public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
    }

    public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
    }

    public boolean contains(final float pX, final float pY) {
        // This stub tests an unrotated box of the scaled size, whereas AndEngine's contains tests
        // the transformed corners, so rotation counts there.
        return Math.abs(pX - this.mX) <= this.mWidth * this.mScaleX / 2 && Math.abs(pY - this.mY) <= this.mHeight * this.mScaleX / 2;
    }

    /** Returning true consumes the touch; false hands it on to the scene. */
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }
}
