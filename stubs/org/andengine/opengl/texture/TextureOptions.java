// Stand-in for AndEngine: how a texture is filtered; nothing is drawn here.
package org.andengine.opengl.texture;

/**
 * Only one option exists, unlike AndEngine, which also offers others such as NEAREST and BILINEAR.
 */
public enum TextureOptions {
    BILINEAR_PREMULTIPLYALPHA
}
