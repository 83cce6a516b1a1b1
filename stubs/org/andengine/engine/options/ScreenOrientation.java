// Stand-in for AndEngine: the manifest fixes the orientation.
package org.andengine.engine.options;

public enum ScreenOrientation {
    /**
     * Only PORTRAIT_FIXED exists here; AndEngine's enum also has landscape and sensor values.
     */
    PORTRAIT_FIXED
}
