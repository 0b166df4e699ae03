/*
 * Declares analytics reporting as named events with one key/value parameter, plus screen views.
 */
package uk.co.norralio.oslocate.android.analytics;

import android.util.Pair;

public interface AnalyticsService {

  void logEvent(String eventName, Pair<String, String> eventParameter);

  void trackScreen(String screenName, String screenClassOverride);
}
