/*
 * Dagger binding that builds LocationServiceImpl through its @Inject constructor with the Context
 * resolved from the linker. The class has no injected fields, so only Provider is implemented.
 * attach must run before get, because the context binding starts out null.
 */
package uk.co.norralio.oslocate.android.services.location;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Inject adapter for location services.
 */
public final class LocationServiceImpl$$InjectAdapter extends Binding<LocationServiceImpl> implements Provider<LocationServiceImpl> {
    private Binding<Context> context;

    public LocationServiceImpl$$InjectAdapter() {
        super("uk.co.norralio.oslocate.android.services.location.LocationServiceImpl", "members/uk.co.norralio.oslocate.android.services.location.LocationServiceImpl", false, LocationServiceImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("android.content.Context", LocationServiceImpl.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
        // Context is a constructor argument, so it is listed among the bindings needed by get.
        getBindings.add(context);
    }

    @Override
    public LocationServiceImpl get() {
        // Not a singleton binding, so every call returns a new service with its own listener
        // lists.
        LocationServiceImpl result = new LocationServiceImpl(context.get());
        return result;
    }

}
