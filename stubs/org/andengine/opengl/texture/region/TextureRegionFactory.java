// Stand-in for AndEngine: makes regions over sources already placed in an atlas.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class TextureRegionFactory {
    /**
     * The atlas and position are ignored and the source is not added, unlike AndEngine, which adds
     * it at that position.
     */
    public static TextureRegion createFromSource(final BitmapTextureAtlas pTextureAtlas, final IBitmapTextureAtlasSource pSource, final int pTextureX, final int pTextureY) {
        return new TextureRegion(pSource.getTextureWidth(), pSource.getTextureHeight());
    }
}
