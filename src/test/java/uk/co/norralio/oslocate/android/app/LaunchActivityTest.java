/*
 * Follows the launch flow end to end: LaunchFragment is visible right after setup, the 2 s idle
 * outlasts the hand-off delay, and the recorded intent, built by hand, gives a MainActivity
 * showing the home screen.
 */
package uk.co.norralio.oslocate.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.home.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void launchShowsLaunchFragmentThenOpensMainWithHomeScreen() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The commit has run by the end of setup(), so the fragment is already present.
        assertTrue(launch.getSupportFragmentManager().getFragments().get(0) instanceof LaunchFragment);

        // 2 s is more than LaunchActivity's 1.5 s delay, so the posted hand-off has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // Robolectric does not follow started intents, so MainActivity is built from the recorded
        // one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.navigation_home));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_activity_content) instanceof HomeFragment);
        // The position easting view proves that HomeFragment's content, not just its container,
        // was inflated.
        assertNotNull(main.findViewById(R.id.position_easting));
    }
}
