// Stand-in for AndEngine: a picture that a texture atlas holds. Without GL only its size matters.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
    int getTextureWidth();

    int getTextureHeight();
}
