// Stand-in for AndEngine: the colour a scene is cleared to; nothing is drawn.
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

public class Background {
    private Color mColor;

    public void setColor(final Color pColor) {
        this.mColor = pColor;
    }
}
