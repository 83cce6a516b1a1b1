// Stand-in for AndEngine: the root entity, which hands each touch to its registered touch areas
// and then to its scene touch listener.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final Background mBackground = new Background();
    private final List<Sprite> mTouchAreas = new ArrayList<Sprite>();
    private IOnSceneTouchListener mOnSceneTouchListener;
    private boolean mOnSceneTouchListenerBindingOnActionDownEnabled;
    private boolean mOnSceneTouchListenerBound;

    public Background getBackground() {
        return this.mBackground;
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        this.mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public void setOnSceneTouchListenerBindingOnActionDownEnabled(final boolean pEnabled) {
        this.mOnSceneTouchListenerBindingOnActionDownEnabled = pEnabled;
    }

    public void registerTouchArea(final Sprite pTouchArea) {
        this.mTouchAreas.add(pTouchArea);
    }

    public void unregisterTouchArea(final Sprite pTouchArea) {
        this.mTouchAreas.remove(pTouchArea);
    }

    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final int action = pSceneTouchEvent.getAction();
        // A listener bound by a down gets what follows it directly, until the finger lifts.
        if (this.mOnSceneTouchListenerBound && action != TouchEvent.ACTION_DOWN) {
            this.mOnSceneTouchListenerBound = action != TouchEvent.ACTION_UP && action != TouchEvent.ACTION_CANCEL;
            return this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
        }
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        // The last registered area lies on top, so it is offered the touch first.
        for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
            final Sprite area = this.mTouchAreas.get(i);
            // Here local coordinates undo only the position and the single scale, whereas
            // AndEngine applies the area's whole inverse transform, rotation included. For
            // example, a 150x200 area at (240, 400) with scale 2, touched at (300, 500), gets
            // (105, 150).
            if (area.contains(x, y) && area.onAreaTouched(pSceneTouchEvent, (x - area.getX()) / area.getScaleX() + area.getWidth() / 2, (y - area.getY()) / area.getScaleX() + area.getHeight() / 2)) {
                return true;
            }
        }
        if (this.mOnSceneTouchListener == null) {
            return false;
        }
        final boolean handled = this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
        if (action == TouchEvent.ACTION_DOWN && handled) {
            this.mOnSceneTouchListenerBound = this.mOnSceneTouchListenerBindingOnActionDownEnabled;
        }
        return handled;
    }
}
