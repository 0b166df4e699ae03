/*
 * Lets Dagger provide and inject MainActivity. attach resolves bindings for AnalyticsService,
 * PreferenceService and InjectionActivity's members. getDependencies lists all three as
 * member-injection needs. injectMembers copies one instance from each service binding into the
 * matching field and then runs the superclass injector. get builds an activity with its
 * no-argument constructor and injects it. attach has to run first, because every other method
 * reads the bindings it stores.
 */
package uk.co.norralio.oslocate.android.app;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import uk.co.norralio.oslocate.android.analytics.AnalyticsService;
import uk.co.norralio.oslocate.android.di.ui.InjectionActivity;
import uk.co.norralio.oslocate.android.support.PreferenceService;

public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements Provider<MainActivity>, MembersInjector<MainActivity> {
  private Binding<AnalyticsService> mAnalyticsService;
  private Binding<PreferenceService> mPreferenceService;
  /**
   * Holds the members binding of InjectionActivity, which injects the fields declared in the
   * superclass.
   */
  private Binding<InjectionActivity> supertype;

  public MainActivity$$InjectAdapter() {
    super("uk.co.norralio.oslocate.android.app.MainActivity", "members/uk.co.norralio.oslocate.android.app.MainActivity", false, MainActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mAnalyticsService = (Binding<AnalyticsService>) linker.requestBinding("uk.co.norralio.oslocate.android.analytics.AnalyticsService", MainActivity.class, getClass().getClassLoader());
    mPreferenceService = (Binding<PreferenceService>) linker.requestBinding("uk.co.norralio.oslocate.android.support.PreferenceService", MainActivity.class, getClass().getClassLoader());
    supertype = (Binding<InjectionActivity>) linker.requestBinding("members/uk.co.norralio.oslocate.android.di.ui.InjectionActivity", MainActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // None of these go into getBindings, because get needs nothing beyond the no-argument
    // constructor.
    injectMembersBindings.add(mAnalyticsService);
    injectMembersBindings.add(mPreferenceService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MainActivity get() {
    MainActivity result = new MainActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MainActivity object) {
    object.mAnalyticsService = mAnalyticsService.get();
    object.mPreferenceService = mPreferenceService.get();
    // Runs after the two service fields are set, so superclass fields are injected as well.
    supertype.injectMembers(object);
  }

}
