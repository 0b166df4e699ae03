/*
 * Sends analytics to Firebase Analytics by packing each call into a Bundle of string values and
 * logging it on the instance fetched once from the given context.
 */
package uk.co.norralio.oslocate.android.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsService implements AnalyticsService {

  private final FirebaseAnalytics mFirebaseAnalytics;

  public FirebaseAnalyticsService(Context context) {
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
  }

  @Override
  public void logEvent(String eventName, Pair<String, String> eventParameter) {
    final Bundle params = new Bundle();
    // Only one parameter goes with each event, and eventParameter must be non-null because its
    // fields are read directly.
    params.putString(eventParameter.first, eventParameter.second);
    mFirebaseAnalytics.logEvent(eventName, params);
  }

  @Override
  public void trackScreen(String screenName, String screenClassOverride) {
    final Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
    bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClassOverride);
    // A screen view is sent as an ordinary SCREEN_VIEW event carrying the caller's screen name and
    // class.
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
  }
}
