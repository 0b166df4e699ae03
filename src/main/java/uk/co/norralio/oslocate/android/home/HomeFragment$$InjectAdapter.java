/*
 * Lets the dependency-injection linker build a HomeFragment and fill its injected fields. attach
 * requests bindings for LocationService, AnalyticsService and the members of InjectionFragment,
 * and getDependencies reports all three for linking. get builds the fragment with its no-argument
 * constructor and passes it to injectMembers. injectMembers sets both service fields and then lets
 * the parent binding fill the inherited ones. attach must run first, or the binding fields are
 * still null.
 */
package uk.co.norralio.oslocate.android.home;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import uk.co.norralio.oslocate.android.analytics.AnalyticsService;
import uk.co.norralio.oslocate.android.di.ui.InjectionFragment;
import uk.co.norralio.oslocate.android.services.location.LocationService;

public final class HomeFragment$$InjectAdapter extends Binding<HomeFragment>
    implements Provider<HomeFragment>, MembersInjector<HomeFragment> {
  private Binding<LocationService> mLocationService;
  private Binding<AnalyticsService> mAnalyticsService;
  private Binding<InjectionFragment> supertype;

  public HomeFragment$$InjectAdapter() {
    // The third argument false marks the binding as not a singleton, so each get returns a new
    // fragment.
    super("uk.co.norralio.oslocate.android.home.HomeFragment", "members/uk.co.norralio.oslocate.android.home.HomeFragment", false, uk.co.norralio.oslocate.android.home.HomeFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mLocationService = (Binding<LocationService>) linker.requestBinding("uk.co.norralio.oslocate.android.services.location.LocationService", uk.co.norralio.oslocate.android.home.HomeFragment.class, getClass().getClassLoader());
    mAnalyticsService = (Binding<AnalyticsService>) linker.requestBinding("uk.co.norralio.oslocate.android.analytics.AnalyticsService", uk.co.norralio.oslocate.android.home.HomeFragment.class, getClass().getClassLoader());
    // Members-only key, so the parent's fields are injected into this same object.
    supertype = (Binding<InjectionFragment>) linker.requestBinding("members/uk.co.norralio.oslocate.android.di.ui.InjectionFragment", uk.co.norralio.oslocate.android.home.HomeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into the first set, since construction needs no arguments.
    injectMembersBindings.add(mLocationService);
    injectMembersBindings.add(mAnalyticsService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public uk.co.norralio.oslocate.android.home.HomeFragment get() {
    uk.co.norralio.oslocate.android.home.HomeFragment result = new uk.co.norralio.oslocate.android.home.HomeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(uk.co.norralio.oslocate.android.home.HomeFragment object) {
    object.mLocationService = mLocationService.get();
    object.mAnalyticsService = mAnalyticsService.get();
    // Parent fields are filled after this class's own.
    supertype.injectMembers(object);
  }

}
