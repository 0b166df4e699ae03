/*
 * Sets up app-wide state when the process starts: it sets Calligraphy's default font, builds the
 * Dagger object graph from Module with the application context, and then publishes itself through
 * getInstance so that other code can call inject.
 */
package uk.co.norralio.oslocate.android;

import android.app.Application;
import android.content.Context;

import dagger.ObjectGraph;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.norralio.oslocate.android.di.Module;

public class OsLocateApplication extends Application {

  private static OsLocateApplication sInstance;
  private ObjectGraph mObjectGraph;

  public static OsLocateApplication getInstance() {
    return sInstance;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    CalligraphyConfig.initDefault("fonts/Roboto-Regular.ttf", R.attr.fontPath);
    final Context context = getApplicationContext();
    mObjectGraph = ObjectGraph.create(new Module(context));

    // This is assigned last, so getInstance returns null until onCreate has built the graph.
    sInstance = this;
  }

  public <T> void inject(T injected) {
    mObjectGraph.inject(injected);
  }
}
