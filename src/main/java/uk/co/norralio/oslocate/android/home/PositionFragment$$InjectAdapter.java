/*
 * Lets the dependency-injection linker build a PositionFragment and fill its injected fields.
 * attach requests bindings for ProjectionService, PreferenceService, LocationService and the
 * members of InjectionFragment, and getDependencies reports these four for linking. get calls the
 * no-argument constructor and passes the result to injectMembers. injectMembers sets the three
 * service fields and then lets the parent binding fill the inherited ones. attach must have run
 * before get or injectMembers, because the binding fields start out null.
 */
package uk.co.norralio.oslocate.android.home;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import uk.co.norralio.oslocate.android.di.ui.InjectionFragment;
import uk.co.norralio.oslocate.android.services.location.LocationService;
import uk.co.norralio.oslocate.android.support.PreferenceService;
import uk.co.norralio.projections.ProjectionService;

public final class PositionFragment$$InjectAdapter extends Binding<PositionFragment>
    implements Provider<PositionFragment>, MembersInjector<PositionFragment> {
  private Binding<ProjectionService> mProjectionService;
  private Binding<PreferenceService> mPreferenceService;
  private Binding<LocationService> mLocationService;
  private Binding<InjectionFragment> supertype;

  public PositionFragment$$InjectAdapter() {
    // The third argument false marks the binding as not a singleton, so each get yields a new
    // fragment.
    super("uk.co.norralio.oslocate.android.home.PositionFragment", "members/uk.co.norralio.oslocate.android.home.PositionFragment", false, uk.co.norralio.oslocate.android.home.PositionFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mProjectionService = (Binding<ProjectionService>) linker.requestBinding("uk.co.norralio.projections.ProjectionService", uk.co.norralio.oslocate.android.home.PositionFragment.class, getClass().getClassLoader());
    mPreferenceService = (Binding<PreferenceService>) linker.requestBinding("uk.co.norralio.oslocate.android.support.PreferenceService", uk.co.norralio.oslocate.android.home.PositionFragment.class, getClass().getClassLoader());
    mLocationService = (Binding<LocationService>) linker.requestBinding("uk.co.norralio.oslocate.android.services.location.LocationService", uk.co.norralio.oslocate.android.home.PositionFragment.class, getClass().getClassLoader());
    // Members-only key, so InjectionFragment's fields are filled on this object instead of on a
    // separately built parent.
    supertype = (Binding<InjectionFragment>) linker.requestBinding("members/uk.co.norralio.oslocate.android.di.ui.InjectionFragment", uk.co.norralio.oslocate.android.home.PositionFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go to the members set and none to the first, since construction takes no arguments.
    injectMembersBindings.add(mProjectionService);
    injectMembersBindings.add(mPreferenceService);
    injectMembersBindings.add(mLocationService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public uk.co.norralio.oslocate.android.home.PositionFragment get() {
    uk.co.norralio.oslocate.android.home.PositionFragment result = new uk.co.norralio.oslocate.android.home.PositionFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(uk.co.norralio.oslocate.android.home.PositionFragment object) {
    object.mProjectionService = mProjectionService.get();
    object.mPreferenceService = mPreferenceService.get();
    object.mLocationService = mLocationService.get();
    // Inherited fields are injected last, after the three services.
    supertype.injectMembers(object);
  }

}
