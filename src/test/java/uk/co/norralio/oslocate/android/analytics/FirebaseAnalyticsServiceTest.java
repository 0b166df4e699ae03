/*
 * Checks the one-line Logcat format that FirebaseAnalyticsService writes under the
 * FirebaseAnalytics tag: an event name followed by key=value pairs.
 */
package uk.co.norralio.oslocate.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAnalyticsServiceTest {

    @Test
    public void eventsAndScreenViewsReachTheAnalyticsService() {
        AnalyticsService analytics = new FirebaseAnalyticsService(RuntimeEnvironment.getApplication());
        analytics.logEvent("compass_use", new Pair<>("compass_serviceableness", "average"));
        analytics.trackScreen("About", "AboutFragment");
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // The exact text is fixed for events. Index 0 relies on this being the first line logged
        // under the tag in the test.
        assertEquals("compass_use compass_serviceableness=average", logged.get(0).msg);
        // The screen view is only checked by its prefix and by the two pairs it contains, so their
        // order and any extra pairs may change without failing the test.
        assertTrue(logged.get(1).msg.startsWith("screen_view "));
        assertTrue(logged.get(1).msg.contains(" screen_name=About"));
        assertTrue(logged.get(1).msg.contains(" screen_class=AboutFragment"));
    }
}
