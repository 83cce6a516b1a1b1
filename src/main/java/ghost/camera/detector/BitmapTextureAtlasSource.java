/*
 * Wraps a bitmap that is already in memory as a texture atlas source whose size is read from that
 * bitmap on every call.
 */
package ghost.camera.detector;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * An atlas source over a bitmap already in memory: the taken photo, which has no asset to load
 * from.
 */
public class BitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    /**
     * The caller's bitmap object itself; width and height are not stored but read from it each
     * time.
     */
    private final Bitmap mBitmap;

    public BitmapTextureAtlasSource(final Bitmap pBitmap) {
        this.mBitmap = pBitmap;
    }

    @Override
    public int getTextureWidth() {
        return this.mBitmap.getWidth();
    }

    @Override
    public int getTextureHeight() {
        return this.mBitmap.getHeight();
    }
}
