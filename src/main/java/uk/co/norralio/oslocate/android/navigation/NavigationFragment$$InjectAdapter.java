/*
 * Dagger binding that creates a NavigationFragment and fills in its injected members. attach looks
 * up the LocationService binding and the members binding of InjectionFragment. get builds a
 * fragment with its no-argument constructor and passes it to injectMembers. injectMembers sets the
 * fragment's own field and then hands off to the superclass binding. attach must run before get or
 * injectMembers, because both binding fields start out null.
 */
package uk.co.norralio.oslocate.android.navigation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import uk.co.norralio.oslocate.android.di.ui.InjectionFragment;
import uk.co.norralio.oslocate.android.services.location.LocationService;

/**
 * Dependency injection adapter managing injection into a fragment.
 */
public final class NavigationFragment$$InjectAdapter extends Binding<NavigationFragment>
        implements Provider<NavigationFragment>, MembersInjector<NavigationFragment> {
    private Binding<LocationService> mLocationService;
    private Binding<InjectionFragment> supertype;

    public NavigationFragment$$InjectAdapter() {
        // The provider key is the class name and the members key adds the "members/" prefix; the
        // false argument marks this binding as not a singleton.
        super("uk.co.norralio.oslocate.android.navigation.NavigationFragment",
                "members/uk.co.norralio.oslocate.android.navigation.NavigationFragment", false,
                NavigationFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mLocationService = (Binding<LocationService>) linker.requestBinding("uk.co.norralio.oslocate.android.services.location.LocationService", NavigationFragment.class, getClass().getClassLoader());
        // Only the superclass's members binding is requested, so fields declared in
        // InjectionFragment are injected by that class's own adapter.
        supertype = (Binding<InjectionFragment>) linker.requestBinding("members/uk.co.norralio.oslocate.android.di.ui.InjectionFragment", NavigationFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectTypeBindings) {
        injectTypeBindings.add(mLocationService);
        // Both bindings are needed by get and by injectMembers, so both are reported as
        // dependencies.
        injectTypeBindings.add(supertype);
    }

    @Override
    public NavigationFragment get() {
        NavigationFragment result = new NavigationFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(NavigationFragment object) {
        object.mLocationService = mLocationService.get();
        // The subclass field is set first and the superclass fields second.
        supertype.injectMembers(object);
    }
}
