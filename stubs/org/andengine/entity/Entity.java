// Stand-in for AndEngine: an entity of the anchor-center engine, whose position is its centre,
// y upwards. It keeps its place, size, scale, visibility and children; nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

public class Entity {
    protected float mX;
    protected float mY;
    protected float mWidth;
    protected float mHeight;
    // Scaled evenly on both axes.
    protected float mScaleX = 1;
    protected boolean mVisible = true;
    protected final List<Entity> mChildren = new ArrayList<Entity>();

    public Entity() {
    }

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.mX = pX;
        this.mY = pY;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public float getX() {
        return this.mX;
    }

    public float getY() {
        return this.mY;
    }

    public void setPosition(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public float getWidth() {
        return this.mWidth;
    }

    public float getHeight() {
        return this.mHeight;
    }

    public float getScaleX() {
        return this.mScaleX;
    }

    public void setScale(final float pScale) {
        this.mScaleX = pScale;
    }

    public void setVisible(final boolean pVisible) {
        this.mVisible = pVisible;
    }

    /**
     * This stub sets no parent and allows a second attach, unlike AndEngine, which throws
     * IllegalStateException for an entity that already has a parent.
     */
    public void attachChild(final Entity pEntity) {
        this.mChildren.add(pEntity);
    }

    public boolean detachChild(final Entity pEntity) {
        return this.mChildren.remove(pEntity);
    }
}
