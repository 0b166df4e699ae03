/*
 * Lets the dependency-injection linker build an AltitudeFragment and fill its injected fields.
 * attach asks the Linker for bindings to PreferenceService, LocationService and the members of
 * InjectionFragment. getDependencies reports those three so the graph can link them. get calls the
 * no-argument constructor and passes the new object to injectMembers, which sets both service
 * fields and then lets the InjectionFragment binding fill the inherited ones. attach has to run
 * before get or injectMembers, because until then the three binding fields are null.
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

public final class AltitudeFragment$$InjectAdapter extends Binding<AltitudeFragment>
    implements Provider<AltitudeFragment>, MembersInjector<AltitudeFragment> {
  private Binding<PreferenceService> mPreferenceService;
  private Binding<LocationService> mLocationService;
  private Binding<InjectionFragment> supertype;

  public AltitudeFragment$$InjectAdapter() {
    // The provider key is the class name and the members key is the same name with a members/
    // prefix; false marks the binding as not a singleton, so each get returns a new fragment.
    super("uk.co.norralio.oslocate.android.home.AltitudeFragment", "members/uk.co.norralio.oslocate.android.home.AltitudeFragment", false, uk.co.norralio.oslocate.android.home.AltitudeFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPreferenceService = (Binding<PreferenceService>) linker.requestBinding("uk.co.norralio.oslocate.android.support.PreferenceService", uk.co.norralio.oslocate.android.home.AltitudeFragment.class, getClass().getClassLoader());
    mLocationService = (Binding<LocationService>) linker.requestBinding("uk.co.norralio.oslocate.android.services.location.LocationService", uk.co.norralio.oslocate.android.home.AltitudeFragment.class, getClass().getClassLoader());
    // Uses the members-only key, so the parent's injected fields are filled on this object rather
    // than a separate InjectionFragment being built.
    supertype = (Binding<InjectionFragment>) linker.requestBinding("members/uk.co.norralio.oslocate.android.di.ui.InjectionFragment", uk.co.norralio.oslocate.android.home.AltitudeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectBindings, Set<Binding<?>> injectMembersBindings) {
    // The first set stays empty because get needs no constructor arguments; every dependency here
    // is a field.
    injectMembersBindings.add(mPreferenceService);
    injectMembersBindings.add(mLocationService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public uk.co.norralio.oslocate.android.home.AltitudeFragment get() {
    uk.co.norralio.oslocate.android.home.AltitudeFragment result = new uk.co.norralio.oslocate.android.home.AltitudeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(uk.co.norralio.oslocate.android.home.AltitudeFragment object) {
    object.mPreferenceService = mPreferenceService.get();
    object.mLocationService = mLocationService.get();
    // Parent fields are filled last, after this class's own two.
    supertype.injectMembers(object);
  }

}
