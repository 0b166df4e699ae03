/*
 * Shows a launch screen for a fixed delay and then hands over to MainActivity. The fragment is
 * committed at once, while the switch is posted to the main looper, so the launch screen is on
 * display while the delay runs.
 */
package uk.co.norralio.oslocate.android.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import uk.co.norralio.oslocate.android.di.ui.InjectionActivity;

/**
 * Launcher: shows the {@link LaunchFragment} for a moment, then opens {@link MainActivity}.
 */
public class LaunchActivity extends InjectionActivity {

    /**
     * 1.5 s in milliseconds. LaunchActivityTest and Fixtures.idle advance the looper by 2 s, so
     * this delay must stay below that or those tests stop seeing MainActivity started.
     */
    private static final long LAUNCH_DELAY = 1500L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placing the fragment in android.R.id.content, the window's root content view, means this
        // activity needs no layout of its own.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new LaunchFragment()).commit();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                // Finishing takes the launcher off the back stack, so Back from MainActivity
                // leaves the app instead of showing the launch screen again.
                finish();
            }
        }, LAUNCH_DELAY);
    }
}
