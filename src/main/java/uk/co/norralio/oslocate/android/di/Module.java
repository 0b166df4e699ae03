/*
 * Supplies the app's services to Dagger. Each @Provides method builds one service implementation
 * around the Context given to the constructor, and the matching adapter in Module$$ModuleAdapter
 * calls that method. The injects list names the activities, fragments and views that may receive
 * these fields; a class left off it cannot be injected. @Singleton on every method means each
 * service is created at most once per graph, so all injected classes share the same instances.
 */
package uk.co.norralio.oslocate.android.di;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

import uk.co.norralio.oslocate.android.analytics.AnalyticsService;
import uk.co.norralio.oslocate.android.analytics.FirebaseAnalyticsService;
import uk.co.norralio.oslocate.android.app.InformationActivity;
import uk.co.norralio.oslocate.android.app.LaunchActivity;
import uk.co.norralio.oslocate.android.app.LaunchFragment;
import uk.co.norralio.oslocate.android.app.MainActivity;
import uk.co.norralio.oslocate.android.cameracompass.CameraCompassFragment;
import uk.co.norralio.oslocate.android.home.AltitudeFragment;
import uk.co.norralio.oslocate.android.home.HomeFragment;
import uk.co.norralio.oslocate.android.home.PositionFragment;
import uk.co.norralio.oslocate.android.navigation.NavigationFragment;
import uk.co.norralio.oslocate.android.services.bearing.BearingService;
import uk.co.norralio.oslocate.android.services.bearing.BearingServiceImpl;
import uk.co.norralio.oslocate.android.services.location.LocationService;
import uk.co.norralio.oslocate.android.services.location.LocationServiceImpl;
import uk.co.norralio.oslocate.android.share.ShareDialog;
import uk.co.norralio.oslocate.android.support.AboutFragment;
import uk.co.norralio.oslocate.android.support.AltitudeSwitch;
import uk.co.norralio.oslocate.android.support.CoordinateSwitch;
import uk.co.norralio.oslocate.android.support.InformationFragment;
import uk.co.norralio.oslocate.android.support.PreferenceService;
import uk.co.norralio.oslocate.android.support.PreferenceServiceImpl;
import uk.co.norralio.oslocate.android.support.SettingsFragment;
import uk.co.norralio.oslocate.android.widgets.BearingWidget;
import uk.co.norralio.projections.ProjectionService;
import uk.co.norralio.projections.ProjectionServiceImpl;

/**
 * Module file which provides instances of services
 * Declare injections in the @Module annotation: e.g. injects = {NotePad.class, ...}
 * If you have an object which requires injection but the dependencies are not instantiated by
 * ObjectGraph, you will need to define that object here, with @Provides annotation
 */
@dagger.Module(injects = {
        LaunchActivity.class,
        LaunchFragment.class,
        AboutFragment.class,
        CameraCompassFragment.class,
        HomeFragment.class,
        InformationActivity.class,
        InformationFragment.class,
        SettingsFragment.class,
        NavigationFragment.class,
        MainActivity.class,
        AltitudeFragment.class,
        PositionFragment.class,
        BearingWidget.class,
        ShareDialog.class,
        AltitudeSwitch.class,
        CoordinateSwitch.class
})
public class Module {
    // This context is passed to every service and also handed out as the Context binding.
    // Singletons keep it for as long as the graph lives, so it needs to outlive any single screen.
    private final Context mApplicationContext;

    // There is no null check here: a null context would be stored and passed on to every service
    // constructor.
    public Module(Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    @Provides
    @Singleton
    Context provideApplicationContext() {
        // Returns the stored object as is, so injecting Context yields exactly what was passed to
        // the constructor.
        return mApplicationContext;
    }

    // Each call creates a new instance; only the @Singleton scope limits this to one per graph.
    @Provides
    @Singleton
    LocationService provideLocationService() {
        return new LocationServiceImpl(mApplicationContext);
    }

    @Provides
    @Singleton
    BearingService provideBearingService() {
        return new BearingServiceImpl(mApplicationContext);
    }

    @Provides
    @Singleton
    PreferenceService providePreferenceService() {
        return new PreferenceServiceImpl(mApplicationContext);
    }

    @Provides
    @Singleton
    AnalyticsService provideAnalyticsService() {
        // The AnalyticsService interface is bound to FirebaseAnalyticsService here, so changing
        // the analytics implementation only touches this line.
        return new FirebaseAnalyticsService(mApplicationContext);
    }

    @Provides
    @Singleton
    ProjectionService provideProjectionService() {
        // ProjectionServiceImpl is built with the same context as the Android services, although
        // it comes from the separate projections package.
        return new ProjectionServiceImpl(mApplicationContext);
    }
}
