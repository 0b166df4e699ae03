/*
 * Drives the compass screen through MainActivity and the shadowed sensors, dialogs and touch
 * events. It checks the camera preview, the baseplate chosen from the fix, the needle's turn, the
 * usefulness question and its logged answer, the help button, and the bezel's turning, reset and
 * remembered style. The final two tests feed hand-built MotionEvents straight to
 * RotationGestureDetector to pin its angle arithmetic.
 */
package uk.co.norralio.oslocate.android.cameracompass;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.norralio.oslocate.android.Fixtures.app;
import static uk.co.norralio.oslocate.android.Fixtures.fix;
import static uk.co.norralio.oslocate.android.Fixtures.idle;
import static uk.co.norralio.oslocate.android.Fixtures.logged;
import static uk.co.norralio.oslocate.android.Fixtures.startMain;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.co.norralio.oslocate.android.Fixtures;
import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.app.InformationActivity;
import uk.co.norralio.oslocate.android.app.MainActivity;
import uk.co.norralio.oslocate.android.navigation.Place;

@RunWith(RobolectricTestRunner.class)
public class CameraCompassTest {

    /** The second finger, at pointer index 1, touching down. */
    private static final int POINTER_1_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    /**
     * Each test sets this before calling openCompass.
     */
    private MainActivity mMain;

    /**
     * Returns the view of whatever fragment now fills the main content area, after navigation has
     * settled.
     */
    private View openCompass() {
        mMain.navigateTo(Place.COMPASS, null);
        idle();
        return mMain.getSupportFragmentManager().findFragmentById(R.id.main_activity_content).getView();
    }

    /**
     * The resource id the ImageView's drawable was created from, so images can be compared against
     * R.drawable values.
     */
    private static int drawable(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * Pointer ids default to 0 and 1, in order.
     */
    static MotionEvent touch(int action, float... xy) {
        return touch(action, new int[]{0, 1}, xy);
    }

    /** A touch whose pointers carry the given ids, in order. */
    static MotionEvent touch(int action, int[] ids, float... xy) {
        // Two floats per pointer, so `ids` needs at least xy.length / 2 entries.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all zero and both
        // precisions are 1; only the action and the pointers vary.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers on the view, the second one turned about the first by the given points. */
    static void twoFingerTurn(View view, float fromX, float fromY, float toX, float toY) {
        // The first finger stays at the origin, while the second goes down at `from` and moves to
        // `to`. Turning (100, 0) to (0, 100) is 90°.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        view.dispatchTouchEvent(touch(POINTER_1_DOWN, 0, 0, fromX, fromY));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, toX, toY));
    }

    @Test
    public void needleCameraSilvaHelpAndUsefulnessQuestion() {
        // Camera permission is granted before start, so the compass can add its CameraPreview.
        shadowOf(app()).grantPermissions(CAMERA);
        mMain = startMain();
        // This fix is expected to bring up the Silva baseplate. The Canadian fix in the next test
        // gets the plain one.
        fix(50.9378, -1.4705, 10);
        View compass = openCompass();

        assertTrue(((LinearLayout) compass.findViewById(R.id.cameracompass_camera)).getChildAt(0) instanceof CameraPreview);
        assertEquals(R.drawable.ic_compass_baseplate_silva, drawable(compass.findViewById(R.id.silva_baseplate)));
        // Gravity purely along z means the phone lies flat. The field's horizontal part points
        // along -x, so the standard SensorManager rotation maths puts north toward -x and the top
        // edge (+y) facing east, giving azimuth 90°. The needle turns -90° to keep pointing north.
        Fixtures.sense(new float[]{0f, 0f, 9.81f}, new float[]{-20f, 0f, -40f});
        assertEquals(-90f, compass.findViewById(R.id.silva_needle).getRotation(), 0.01f);

        // The question is a list dialog. Item 2 maps to the very_useful answer in the logged
        // event.
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(question).clickOnItem(2);
        assertTrue(logged("compass_use compass_serviceableness=very_useful"));

        compass.findViewById(R.id.silva_help).performClick();
        Intent help = shadowOf(mMain).getNextStartedActivity();
        assertEquals(Place.BEZEL, help.getSerializableExtra(InformationActivity.ARG_PLACE));

        // Clearing the recorded dialog means the null check below reflects only the second
        // opening.
        ShadowAlertDialog.reset();
        mMain.navigateTo(Place.HOME, null);
        compass = openCompass();
        // On the second opening, help is hidden and no question is asked.
        assertEquals(View.INVISIBLE, compass.findViewById(R.id.silva_help).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void cancelledQuestionLogsNoAnswerAndUsaOrCanadaGetsThePlainBaseplate() {
        shadowOf(app()).grantPermissions(CAMERA);
        mMain = startMain();
        fix(45.4215, -75.6972, 70);
        View compass = openCompass();
        assertEquals(R.drawable.ic_compass_baseplate, drawable(compass.findViewById(R.id.silva_baseplate)));
        // Cancelling still logs an event, with no_answer. The idle lets the cancel handling run.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertTrue(logged("compass_use compass_serviceableness=no_answer"));
    }

    @Test
    public void bezelTurnsResetsAndRemembersItsToggle() {
        // No camera permission here, since only the bezel is under test.
        mMain = startMain();
        View compass = openCompass();
        View bezel = compass.findViewById(R.id.silva_bezel);
        View reset = compass.findViewById(R.id.silva_bezel_reset);
        TextView toggleText = compass.findViewById(R.id.silva_bezel_switch_text);
        assertEquals(R.drawable.ic_compass_bezel_trad, drawable(bezel));
        // By default the traditional bezel shows, and the switch label offers the army style.
        assertEquals(mMain.getString(R.string.silva_compass_switch_army), toggleText.getText().toString());

        twoFingerTurn(bezel, 100, 0, 0, 100);
        assertEquals(90f, bezel.getRotation(), 0.01f);
        // The angle is measured from the gesture's start, not from the last move: (100, 0) to
        // (-100, 100) is 135°.
        bezel.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, -100, 100));
        assertEquals(135f, bezel.getRotation(), 0.01f);
        assertEquals(View.VISIBLE, reset.getVisibility());
        // Reset returns the bezel to 0° and hides itself again.
        reset.performClick();
        assertEquals(0f, bezel.getRotation(), 0f);
        assertEquals(View.INVISIBLE, reset.getVisibility());

        // One click swaps both the bezel image and the label offering the other style.
        compass.findViewById(R.id.silva_bezel_switch).performClick();
        assertEquals(R.drawable.ic_compass_bezel_army, drawable(bezel));
        assertEquals(mMain.getString(R.string.silva_compass_switch_trad), toggleText.getText().toString());

        // Leaving and reopening the compass keeps the army style, so the choice outlives the
        // fragment.
        mMain.navigateTo(Place.HOME, null);
        compass = openCompass();
        assertEquals(R.drawable.ic_compass_bezel_army, drawable(compass.findViewById(R.id.silva_bezel)));
        compass.findViewById(R.id.silva_bezel_switch).performClick();
        assertEquals(R.drawable.ic_compass_bezel_trad, drawable(compass.findViewById(R.id.silva_bezel)));
    }

    @Test
    public void rotationFoldsAcrossHalfATurn() {
        // A null listener is enough because getAngle is read directly.
        RotationGestureDetector detector = new RotationGestureDetector(null);
        detector.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        // Going from (-100, 10) to (-100, -10), the second finger's direction crosses the negative
        // x axis, from about 174.29° to -174.29°. The raw 348.58° change is folded by a full turn
        // to 11.42°.
        detector.onTouchEvent(touch(POINTER_1_DOWN, 0, 0, -100, 10));
        detector.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, -100, -10));
        assertEquals(11.42f, detector.getAngle(), 0.01f);
    }

    @Test
    public void aLiftedFirstFingerOrACancelLeavesNoStalePointer() {
        RotationGestureDetector detector = new RotationGestureDetector(null);
        detector.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        detector.onTouchEvent(touch(POINTER_1_DOWN, 0, 0, 100, 0));
        // With no index bits, this POINTER_UP lifts the pointer at index 0, the finger with id 0.
        detector.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 0, 0, 100, 0));
        // A new finger with id 2 joins finger 1. Finger 2 then moves from (0, 100) relative to
        // finger 1 to (-100, 0), a 90° turn, which must be measured between ids 1 and 2 with no
        // leftover of id 0.
        detector.onTouchEvent(touch(POINTER_1_DOWN, new int[]{1, 2}, 100, 0, 100, 100));
        detector.onTouchEvent(touch(MotionEvent.ACTION_MOVE, new int[]{1, 2}, 100, 0, 0, 0));
        assertEquals(90f, detector.getAngle(), 0.01f);

        // After a cancel, a lone finger going down and moving must not change the last angle.
        detector.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, new int[]{1, 2}, 100, 0, 0, 0));
        detector.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        detector.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 10));
        assertEquals(90f, detector.getAngle(), 0.01f);
    }
}
