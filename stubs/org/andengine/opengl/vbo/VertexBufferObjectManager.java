// Stand-in for AndEngine: the engine's vertex buffer manager. The stand-in has no GL, so it holds nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
