/*
 * An image view that hands every touch event to a rotation detector. It turns itself to the
 * detector's running angle and then tells an optional listener that it moved.
 */
package uk.co.norralio.oslocate.android.cameracompass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * BezelView is a user interactive view which reports rotation gestures.
 */
public class BezelView extends ImageView {

    /**
     * Listeners listen for events from the view.
     */
    public interface BezelViewListener {
        void onRotation();
    }

    private BezelViewListener mListener;
    private RotationGestureDetector mRotationDetector;

    public BezelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BezelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BezelView(Context context) {
        super(context);
        init();
    }

    public void setBezelListener(BezelViewListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns the detector's result, which is true for every event, so the view keeps
        // receiving the whole gesture.
        return mRotationDetector.onTouchEvent(event);
    }

    private void init() {
        mRotationDetector = new RotationGestureDetector(new RotationGestureDetector.RotationGestureListener() {
            @Override
            public void onRotation(RotationGestureDetector detector) {
                // getAngle is the total turned since the detector was made, so the view is set to
                // it rather than having the change added to its current rotation.
                setRotation(detector.getAngle());
                if (mListener != null) {
                    mListener.onRotation();
                }
            }
        });
    }
}
