/*
 * Tracks two touch pointers by id and adds up, in degrees, how far the line joining them has
 * turned. The second finger down sets the starting positions. Each move adds the change in the
 * line's direction to a running angle and moves the baseline. Lifting or cancelling clears ids, so
 * moves stop counting until two fingers are down. The running angle is never reset.
 */
package uk.co.norralio.oslocate.android.cameracompass;

import android.view.MotionEvent;

/**
 * RotationGestureDetector detects and reports the rotation angle between two pointers.
 */
public class RotationGestureDetector {

    /**
     * Listeners listen to the rotation gestures.
     */
    public interface RotationGestureListener {
        void onRotation(RotationGestureDetector detector);
    }

    private static final int INVALID_POINTER_ID = -1;
    private float mFirstX;
    private float mFirstY;
    private float mSecondX;
    private float mSecondY;
    /**
     * Running total in degrees; a clockwise turn on screen counts as positive, because y grows
     * downward.
     */
    private float mAngle;

    private int mFirstPointerId = INVALID_POINTER_ID;
    private int mSecondPointerId = INVALID_POINTER_ID;
    private RotationGestureListener mListener;

    public RotationGestureDetector(RotationGestureListener listener) {
        mListener = listener;
    }

    public float getAngle() {
        return mAngle;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFirstPointerId = event.getPointerId(event.getActionIndex());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger would replace the second id here and reset the baseline.
                mSecondPointerId = event.getPointerId(event.getActionIndex());
                mFirstX = event.getX(event.findPointerIndex(mFirstPointerId));
                mFirstY = event.getY(event.findPointerIndex(mFirstPointerId));
                mSecondX = event.getX(event.findPointerIndex(mSecondPointerId));
                mSecondY = event.getY(event.findPointerIndex(mSecondPointerId));

                break;
            case MotionEvent.ACTION_MOVE:
                if (mFirstPointerId != INVALID_POINTER_ID && mSecondPointerId != INVALID_POINTER_ID) {
                    final float xSecond = event.getX(event.findPointerIndex(mSecondPointerId));
                    final float ySecond = event.getY(event.findPointerIndex(mSecondPointerId));
                    final float xFirst = event.getX(event.findPointerIndex(mFirstPointerId));
                    final float yFirst = event.getY(event.findPointerIndex(mFirstPointerId));
                    // Subtracting old minus new adds the turn. Example: the line from the first
                    // finger to the second goes from (100, 0) to (0, 100), so the old angle is 0
                    // and the new one 90. angleBetweenLines returns -90, and mAngle grows by 90.
                    mAngle -= angleBetweenLines(mSecondX, mSecondY, mFirstX, mFirstY, xSecond, ySecond, xFirst, yFirst);
                    // The next move is measured from here, so each turn is added once.
                    mSecondX = xSecond;
                    mSecondY = ySecond;
                    mFirstX = xFirst;
                    mFirstY = yFirst;
                    if (mListener != null) {
                        mListener.onRotation(this);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only the last finger lifting reaches this case; the second id was already
                // cleared by the earlier ACTION_POINTER_UP.
                mFirstPointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Any non-last finger lifting clears the second id. When it was the first finger,
                // a finger still down becomes the first.
                if (event.getPointerId(event.getActionIndex()) == mFirstPointerId) {
                    mFirstPointerId = event.getPointerId(event.getActionIndex() == 0 ? 1 : 0);
                }
                mSecondPointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends with no finger tracked.
                mFirstPointerId = INVALID_POINTER_ID;
                mSecondPointerId = INVALID_POINTER_ID;
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this detector's
        // view.
        return true;
    }

    private float angleBetweenLines(float fX, float fY,
                                    float sX, float sY, float nfX,
                                    float nfY, float nsX, float nsY) {
        float angle1 = (float) Math.atan2((fY - sY), (fX - sX));
        float angle2 = (float) Math.atan2((nfY - nsY), (nfX - nsX));

        // The difference is folded into -180 to 180, so a line crossing the atan2 seam counts as a
        // small turn. Example: old 170 and new -170 give 340, which becomes -20, so mAngle grows
        // by 20.
        float angle = ((float) Math.toDegrees(angle1 - angle2)) % 360;
        if (angle < -180.f) angle += 360.0f;
        if (angle > 180.f) angle -= 360.0f;
        return angle;
    }
}
