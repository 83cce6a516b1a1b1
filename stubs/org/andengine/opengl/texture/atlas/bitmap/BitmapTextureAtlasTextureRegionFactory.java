// Stand-in for AndEngine: regions over asset images, of each image's size.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pTextureAtlas, final AssetManager pAssetManager, final String pAssetPath) throws IOException {
        // Only the bounds are decoded: nothing is drawn, so the pixels are never needed.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The path is opened as given, unlike AndEngine, which puts its set asset base path in
        // front of it.
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        final int width = options.outWidth;
        final int height = options.outHeight;
        pTextureAtlas.addTextureAtlasSource(new IBitmapTextureAtlasSource() {
            @Override
            public int getTextureWidth() {
                return width;
            }

            @Override
            public int getTextureHeight() {
                return height;
            }
        });
        return new TextureRegion(width, height);
    }
}
