// Stand-in for AndEngine: reports a two-finger pinch as a zoom factor, the fingers' distance now
// over their distance when the second finger came down.
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

public class PinchZoomDetector {
    private final IPinchZoomDetectorListener mListener;
    /**
     * The detector starts disabled, so it ignores every event until setEnabled(true) is called,
     * unlike AndEngine, whose detectors start enabled.
     */
    private boolean mEnabled;
    private boolean mPinching;
    private float mStartDistance;
    private float mZoomFactor;

    public PinchZoomDetector(final IPinchZoomDetectorListener pListener) {
        this.mListener = pListener;
    }

    public void setEnabled(final boolean pEnabled) {
        this.mEnabled = pEnabled;
    }

    public void onManagedTouchEvent(final TouchEvent pSceneTouchEvent) {
        final MotionEvent motionEvent = pSceneTouchEvent.getMotionEvent();
        if (!this.mEnabled) {
            return;
        }
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!this.mPinching && motionEvent.getPointerCount() == 2) {
                    this.mPinching = true;
                    this.mStartDistance = distance(motionEvent);
                    this.mZoomFactor = 1;
                    this.mListener.onPinchZoomStarted(this, pSceneTouchEvent);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mPinching) {
                    this.mZoomFactor = distance(motionEvent) / this.mStartDistance;
                    this.mListener.onPinchZoom(this, pSceneTouchEvent, this.mZoomFactor);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.mPinching) {
                    this.mPinching = false;
                    this.mListener.onPinchZoomFinished(this, pSceneTouchEvent, this.mZoomFactor);
                }
                break;
        }
    }

    private static float distance(final MotionEvent pMotionEvent) {
        return (float) Math.hypot(pMotionEvent.getX(0) - pMotionEvent.getX(1), pMotionEvent.getY(0) - pMotionEvent.getY(1));
    }

    public interface IPinchZoomDetectorListener {
        void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent);

        void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);

        void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);
    }
}
