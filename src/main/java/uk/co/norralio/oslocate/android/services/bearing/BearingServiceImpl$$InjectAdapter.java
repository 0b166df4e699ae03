/*
 * Dagger binding that builds BearingServiceImpl through its @Inject constructor, passing the
 * Context resolved from the linker. It has no injected fields, so it implements only Provider and
 * not MembersInjector. attach must run before get, because the context binding starts out null.
 */
package uk.co.norralio.oslocate.android.services.bearing;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection adapter for bearing service. Helps inject any relevant requirements of the service.
 */
public final class BearingServiceImpl$$InjectAdapter extends Binding<BearingServiceImpl> implements Provider<BearingServiceImpl> {
    private Binding<Context> context;

    public BearingServiceImpl$$InjectAdapter() {
        super("uk.co.norralio.oslocate.android.services.bearing.BearingServiceImpl", "members/uk.co.norralio.oslocate.android.services.bearing.BearingServiceImpl", false, BearingServiceImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("android.content.Context", BearingServiceImpl.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
        // Context is needed to construct the service, so it goes in the first set and nothing goes
        // in the members set.
        getBindings.add(context);
    }

    @Override
    public BearingServiceImpl get() {
        // Each call creates a new instance, because the binding was declared as not a singleton.
        BearingServiceImpl result = new BearingServiceImpl(context.get());
        return result;
    }

}
