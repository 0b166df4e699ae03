/*
 * Runs the app as a JUnit test under Robolectric, so it works either from a test runner or as a
 * plain program through main. start follows whatever activity the manifest launches and whatever
 * that activity starts next, instead of naming them. It then optionally feeds a GPS fix through
 * Fixtures, prints the visible texts with printTexts, and draws the window over black into a PNG.
 * The 360 by 640 dp qualifiers fix the size of the saved picture.
 */
package uk.co.norralio.oslocate.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the app under Robolectric, its host here. It starts the manifest's launcher
 * activity, follows it to the home screen, gives it the fix named by -Dstart.fix=LAT,LON if any,
 * prints the screen's visible texts and saves the window as target/start-home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    /**
     * The exit status is 0 only when the test passes. Failure traces go to standard error.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Permission is granted before anything is built, so the first screens do not stop to ask
        // for it.
        shadowOf(Fixtures.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The launcher activity is taken from the manifest, so a change of launcher there is
        // followed without editing this class.
        Intent launcher = Fixtures.app().getPackageManager().getLaunchIntentForPackage(Fixtures.app().getPackageName());
        Class<? extends Activity> launch = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("launcher: " + launch.getName());
        // Passing the launch intent lets the activity see the same intent the launcher would
        // receive.
        Activity activity = Robolectric.buildActivity(launch, launcher).setup().get();
        // The 2 s idle lets the launcher's delayed hand-off run. Without it,
        // getNextStartedActivity below returns null.
        Fixtures.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        Class<? extends Activity> home = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("then: " + home.getName());
        // Robolectric only records started intents, so the next activity is built by hand from the
        // recorded intent.
        activity = Robolectric.buildActivity(home, next).setup().get();
        Fixtures.idle();
        // An empty default means no fix is given.
        String fix = System.getProperty("start.fix", "");
        if (!fix.isEmpty()) {
            // "50.9,-1.4" gives latitude 50.9 and longitude -1.4. The altitude is always 42 m.
            String[] latLon = fix.split(",");
            Fixtures.fix(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]), 42);
            System.out.println("fix: " + fix + ", altitude 42 m");
        }
        // The decor view is the whole window, so the saved picture includes everything the app
        // draws.
        View window = activity.getWindow().getDecorView();
        printTexts(window);
        // Pixels the app leaves undrawn stay transparent in this bitmap.
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        // the bearing window is cut through to the screen behind the app, black here
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Filling with black and then drawing the app bitmap on top turns those transparent pixels
        // black in the saved PNG.
        picture.eraseColor(Color.BLACK);
        new Canvas(picture).drawBitmap(drawn, 0, 0, null);
        // The relative path resolves against the working directory, whose target folder must
        // already exist.
        File png = new File("target/start-home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + png.getAbsolutePath() + " (" + picture.getWidth() + "x" + picture.getHeight() + ")");
    }

    /**
     * Depth-first walk of the view tree that prints each shown, non-empty TextView, including
     * buttons, under its resource entry name, or "-" if it has no id.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            String name = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + name + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
