// Stand-in for AndEngine: a texture of a fixed size that holds sources at given places. Without GL,
// loading uploads nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas {
    private final int mWidth;
    private final int mHeight;

    /**
     * The texture manager is ignored, unlike AndEngine, where the atlas keeps it and loads itself
     * through it.
     */
    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public int getHeight() {
        return this.mHeight;
    }

    /**
     * The source is only checked for fit and is not kept, unlike AndEngine, which records it in
     * the atlas.
     */
    public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pTextureX, final int pTextureY) {
        if (pTextureX < 0 || pTextureY < 0 || pTextureX + pSource.getTextureWidth() > this.mWidth || pTextureY + pSource.getTextureHeight() > this.mHeight) {
            throw new IllegalArgumentException("The source does not fit in the atlas at " + pTextureX + "," + pTextureY + ".");
        }
    }

    public void load() {
    }

    public void unload() {
    }
}
