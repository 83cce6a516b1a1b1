// Stand-in for AndEngine: the engine's texture manager. The stand-in has no GL, so it holds nothing.
package org.andengine.opengl.texture;

public class TextureManager {
}
