package uk.co.norralio.oslocate.android.support;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import uk.co.norralio.oslocate.android.analytics.AnalyticsService;
import uk.co.norralio.oslocate.android.di.ui.InjectionFragment;
import uk.co.norralio.oslocate.android.services.location.LocationService;

/**
 * A class provided to Dagger to instantiate AboutFragment.
 */
public final class AboutFragment$$InjectAdapter extends Binding<AboutFragment> implements Provider<AboutFragment>, MembersInjector<AboutFragment> {
  private Binding<LocationService> mLocationService;
  private Binding<AnalyticsService> mAnalyticsService;
  private Binding<InjectionFragment> supertype;

  public AboutFragment$$InjectAdapter() {
    // Unlike ShareDialog's adapter, this one has a provider key, so Dagger can construct
    // AboutFragment as well as inject an existing one.
    super("uk.co.norralio.oslocate.android.support.AboutFragment", "members/uk.co.norralio.oslocate.android.support.AboutFragment", false, AboutFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mLocationService = (Binding<LocationService>) linker.requestBinding("uk.co.norralio.oslocate.android.services.location.LocationService", AboutFragment.class, getClass().getClassLoader());
    mAnalyticsService = (Binding<AnalyticsService>) linker.requestBinding("uk.co.norralio.oslocate.android.analytics.AnalyticsService", AboutFragment.class, getClass().getClassLoader());
    supertype = (Binding<InjectionFragment>) linker.requestBinding("members/uk.co.norralio.oslocate.android.di.ui.InjectionFragment", AboutFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything is a members dependency, because the constructor takes no parameters.
    injectMembersBindings.add(mLocationService);
    injectMembersBindings.add(mAnalyticsService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AboutFragment get() {
    // Uses the public no-arg constructor, then injects members straight away, so a fragment from
    // get() is fully populated.
    AboutFragment result = new AboutFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AboutFragment object) {
    object.mLocationService = mLocationService.get();
    object.mAnalyticsService = mAnalyticsService.get();
    // Own fields are assigned first, then InjectionFragment's members are filled through the
    // supertype binding.
    supertype.injectMembers(object);
  }

}
