/*
 * Dagger 1 binding that creates CameraCompassFragment instances and fills their injected fields.
 * The linker first calls attach to look up bindings for the three services and for the members of
 * InjectionFragment, and then reads them back through getDependencies. Only after that can get or
 * injectMembers run, since both read the bindings that attach stored.
 */
package uk.co.norralio.oslocate.android.cameracompass;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import uk.co.norralio.oslocate.android.analytics.AnalyticsService;
import uk.co.norralio.oslocate.android.di.ui.InjectionFragment;
import uk.co.norralio.oslocate.android.services.bearing.BearingService;
import uk.co.norralio.oslocate.android.services.location.LocationService;

/**
 * A {@link Binding} for {@link CameraCompassFragment}.
 */
public final class CameraCompassFragment$$InjectAdapter extends Binding<CameraCompassFragment>
  implements Provider<CameraCompassFragment>, MembersInjector<CameraCompassFragment> {

    private Binding<BearingService> mBearingService;
    private Binding<LocationService> mLocationService;
    private Binding<AnalyticsService> mAnalyticsService;
    private Binding<InjectionFragment> supertype;

    public CameraCompassFragment$$InjectAdapter() {
        // Registers the class name as the provide key and a members/ prefixed name as the
        // members-injection key. The false marks the binding as not a singleton, so get builds a
        // new fragment on each call.
        super("uk.co.norralio.oslocate.android.cameracompass.CameraCompassFragment", "members/uk.co.norralio.oslocate.android.cameracompass.CameraCompassFragment", false, CameraCompassFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mBearingService = (Binding<BearingService>) linker.requestBinding("uk.co.norralio.oslocate.android.services.bearing.BearingService", CameraCompassFragment.class, getClass().getClassLoader());
        mLocationService = (Binding<LocationService>) linker.requestBinding("uk.co.norralio.oslocate.android.services.location.LocationService", CameraCompassFragment.class, getClass().getClassLoader());
        mAnalyticsService = (Binding<AnalyticsService>) linker.requestBinding("uk.co.norralio.oslocate.android.analytics.AnalyticsService", CameraCompassFragment.class, getClass().getClassLoader());
        // The members/ key asks for the parent class's field injection rather than for a provider
        // of InjectionFragment.
        supertype = (Binding<InjectionFragment>) linker.requestBinding("members/uk.co.norralio.oslocate.android.di.ui.InjectionFragment", CameraCompassFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> rExisting, Set<Binding<?>> rNext) {
        rNext.add(mBearingService);
        rNext.add(mLocationService);
        rNext.add(mAnalyticsService);
        rNext.add(supertype);
    }

    @Override
    public CameraCompassFragment get() {
        CameraCompassFragment result = new CameraCompassFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CameraCompassFragment object) {
        object.mBearingService = mBearingService.get();
        object.mLocationService = mLocationService.get();
        object.mAnalyticsService = mAnalyticsService.get();
        // This class's fields are set first, then the parent binding fills the fields declared in
        // InjectionFragment.
        supertype.injectMembers(object);
    }

}
