/*
 * Connects the Module class to Dagger's object graph. The constructor registers which classes may
 * be member-injected. The graph then calls getBindings with the Module instance, and that method
 * contributes one binding per provide method. Each nested adapter keeps that instance and, when
 * the graph asks for its type, calls the matching method on it. All six bindings therefore draw on
 * the one Context the module holds.
 */
package uk.co.norralio.oslocate.android.di;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import uk.co.norralio.oslocate.android.analytics.AnalyticsService;
import uk.co.norralio.oslocate.android.services.bearing.BearingService;
import uk.co.norralio.oslocate.android.services.location.LocationService;
import uk.co.norralio.oslocate.android.support.PreferenceService;
import uk.co.norralio.projections.ProjectionService;

/**
 * A manager of modules and provides adaption between user-defined modules and Dagger's internal
 * representation.
 *
 * Generated code from Square's Dagger injection library.
 */
public final class Module$$ModuleAdapter extends ModuleAdapter<Module> {
  private static final String[] INJECTS = { "members/uk.co.norralio.oslocate.android.app.LaunchActivity", "members/uk.co.norralio.oslocate.android.app.LaunchFragment", "members/uk.co.norralio.oslocate.android.support.AboutFragment", "members/uk.co.norralio.oslocate.android.cameracompass.CameraCompassFragment", "members/uk.co.norralio.oslocate.android.home.HomeFragment", "members/uk.co.norralio.oslocate.android.app.InformationActivity", "members/uk.co.norralio.oslocate.android.support.InformationFragment", "members/uk.co.norralio.oslocate.android.support.SettingsFragment", "members/uk.co.norralio.oslocate.android.navigation.NavigationFragment", "members/uk.co.norralio.oslocate.android.app.MainActivity", "members/uk.co.norralio.oslocate.android.home.AltitudeFragment", "members/uk.co.norralio.oslocate.android.home.PositionFragment", "members/uk.co.norralio.oslocate.android.widgets.BearingWidget", "members/uk.co.norralio.oslocate.android.share.ShareDialog", "members/uk.co.norralio.oslocate.android.support.AltitudeSwitch", "members/uk.co.norralio.oslocate.android.support.CoordinateSwitch", };
  /**
   * Empty, so no class has static fields injected through this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {};
  /**
   * Empty, so this module pulls no other modules' bindings into the graph.
   */
  private static final Class<?>[] INCLUDES = {};

  public Module$$ModuleAdapter() {
    // The three booleans mark the module as not overriding other bindings, as complete (every
    // dependency must resolve within the graph), and as not a library.
    super(Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, Module module) {
    // Each key is the fully qualified name of the bound type. It must match the key that the
    // adapter passes to its own super call, and each type is contributed once.
    map.contributeProvidesBinding("android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    map.contributeProvidesBinding("uk.co.norralio.oslocate.android.services.location.LocationService", new ProvideLocationServiceProvidesAdapter(module));
    map.contributeProvidesBinding("uk.co.norralio.oslocate.android.services.bearing.BearingService", new ProvideBearingServiceProvidesAdapter(module));
    map.contributeProvidesBinding("uk.co.norralio.oslocate.android.support.PreferenceService", new ProvidePreferenceServiceProvidesAdapter(module));
    map.contributeProvidesBinding("uk.co.norralio.oslocate.android.analytics.AnalyticsService", new ProvideAnalyticsServiceProvidesAdapter(module));
    map.contributeProvidesBinding("uk.co.norralio.projections.ProjectionService", new ProvideProjectionServiceProvidesAdapter(module));
  }

  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final Module module;

    public ProvideApplicationContextProvidesAdapter(Module module) {
      // The last two arguments name the module class and the source method for Dagger's
      // diagnostics, so they must follow any rename in Module.
      super("android.content.Context", true, "uk.co.norralio.oslocate.android.di.Module", "provideApplicationContext");
      this.module = module;
      // Marks the binding as not coming from a library module, in line with the false passed for
      // the module itself.
      setLibrary(false);
    }

    @Override
    public Context get() {
      // Delegates straight to the module, so every class injecting Context receives whatever
      // object Module stores.
      return module.provideApplicationContext();
    }
  }

  /**
   * The remaining adapters follow the same pattern, one per service type. None constructs anything
   * itself: the implementation object is built inside Module, once per graph because of the
   * singleton flag.
   */
  public static final class ProvideLocationServiceProvidesAdapter extends ProvidesBinding<LocationService>
      implements Provider<LocationService> {
    private final Module module;

    public ProvideLocationServiceProvidesAdapter(Module module) {
      super("uk.co.norralio.oslocate.android.services.location.LocationService", true, "uk.co.norralio.oslocate.android.di.Module", "provideLocationService");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public LocationService get() {
      // Module builds a new LocationServiceImpl on each call, which is why the singleton flag
      // above matters: without it, every injected class would get its own instance.
      return module.provideLocationService();
    }
  }

  /**
   * Binding for BearingService, keyed by that interface's name; injection sites ask for the
   * interface, not BearingServiceImpl.
   */
  public static final class ProvideBearingServiceProvidesAdapter extends ProvidesBinding<BearingService>
      implements Provider<BearingService> {
    private final Module module;

    public ProvideBearingServiceProvidesAdapter(Module module) {
      super("uk.co.norralio.oslocate.android.services.bearing.BearingService", true, "uk.co.norralio.oslocate.android.di.Module", "provideBearingService");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public BearingService get() {
      return module.provideBearingService();
    }
  }

  /**
   * Binding for PreferenceService. Like the others, it is singleton, so every injected class
   * shares the one instance Module creates.
   */
  public static final class ProvidePreferenceServiceProvidesAdapter extends ProvidesBinding<PreferenceService>
      implements Provider<PreferenceService> {
    private final Module module;

    public ProvidePreferenceServiceProvidesAdapter(Module module) {
      super("uk.co.norralio.oslocate.android.support.PreferenceService", true, "uk.co.norralio.oslocate.android.di.Module", "providePreferenceService");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public PreferenceService get() {
      return module.providePreferenceService();
    }
  }

  /**
   * Binding for AnalyticsService. Which implementation is returned is decided only in Module, so
   * this adapter does not change if that choice does.
   */
  public static final class ProvideAnalyticsServiceProvidesAdapter extends ProvidesBinding<AnalyticsService>
      implements Provider<AnalyticsService> {
    private final Module module;

    public ProvideAnalyticsServiceProvidesAdapter(Module module) {
      super("uk.co.norralio.oslocate.android.analytics.AnalyticsService", true, "uk.co.norralio.oslocate.android.di.Module", "provideAnalyticsService");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public AnalyticsService get() {
      return module.provideAnalyticsService();
    }
  }

  /**
   * Binding for ProjectionService, whose package lies outside the android tree; the key is still
   * just its fully qualified name.
   */
  public static final class ProvideProjectionServiceProvidesAdapter extends ProvidesBinding<ProjectionService>
      implements Provider<ProjectionService> {
    private final Module module;

    public ProvideProjectionServiceProvidesAdapter(Module module) {
      super("uk.co.norralio.projections.ProjectionService", true, "uk.co.norralio.oslocate.android.di.Module", "provideProjectionService");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ProjectionService get() {
      // The result is cached by the graph because of the singleton flag passed to super.
      return module.provideProjectionService();
    }
  }
}
