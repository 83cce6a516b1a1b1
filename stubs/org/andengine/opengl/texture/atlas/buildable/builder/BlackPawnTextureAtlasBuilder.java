// Stand-in for AndEngine: packs sources into an atlas row by row, the tallest first.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * Places sources on shelves, left to right in rows, unlike AndEngine, which splits the free space
 * as a binary tree, so where each source lands, and which sets fit, can differ from AndEngine's
 * result.
 */
public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends BitmapTextureAtlas> implements ITextureAtlasBuilder<S, T> {
    private final int mBorderSpacing;
    private final int mSourceSpacing;
    private final int mSourcePadding;

    public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pSourcePadding) {
        this.mBorderSpacing = pBorderSpacing;
        this.mSourceSpacing = pSourceSpacing;
        this.mSourcePadding = pSourcePadding;
    }

    @Override
    public void build(final T pTextureAtlas, final List<S> pSources) throws TextureAtlasBuilderException {
        final List<S> sources = new ArrayList<S>(pSources);
        // The tallest go first, so each row is as high as its first source.
        Collections.sort(sources, (a, b) -> b.getTextureHeight() - a.getTextureHeight());
        final int right = pTextureAtlas.getWidth() - this.mBorderSpacing;
        int x = this.mBorderSpacing;
        int y = this.mBorderSpacing;
        int rowHeight = 0;
        for (final S source : sources) {
            final int width = source.getTextureWidth() + 2 * this.mSourcePadding;
            final int height = source.getTextureHeight() + 2 * this.mSourcePadding;
            if (x + width > right) {
                x = this.mBorderSpacing;
                y += rowHeight + this.mSourceSpacing;
            }
            if (x == this.mBorderSpacing) {
                rowHeight = height;
            }
            if (x + width > right || y + height > pTextureAtlas.getHeight() - this.mBorderSpacing) {
                throw new TextureAtlasBuilderException("A " + source.getTextureWidth() + "x" + source.getTextureHeight() + " source does not fit in the atlas.");
            }
            pTextureAtlas.addTextureAtlasSource(source, x + this.mSourcePadding, y + this.mSourcePadding);
            x += width + this.mSourceSpacing;
        }
    }
}
