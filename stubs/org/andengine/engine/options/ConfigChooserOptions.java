// Stand-in for AndEngine: the stand-in makes no GL surface, so the requested sizes go nowhere.
package org.andengine.engine.options;

public class ConfigChooserOptions {
    public void setRequestedRedSize(final int pSize) {
    }

    public void setRequestedGreenSize(final int pSize) {
    }

    public void setRequestedBlueSize(final int pSize) {
    }

    public void setRequestedAlphaSize(final int pSize) {
    }

    public void setRequestedDepthSize(final int pSize) {
    }
}
