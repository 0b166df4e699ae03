/*
 * Supplies members injection for BearingWidget. attach asks the linker for the BearingService
 * binding, and getDependencies reports that binding as an injection dependency. injectMembers then
 * copies the resolved service into the widget's mService field, so attach must run before
 * injectMembers.
 */
package uk.co.norralio.oslocate.android.widgets;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import uk.co.norralio.oslocate.android.services.bearing.BearingService;

/**
 * A Dagger binding that provides member injection functionality, this has the {@link BearingService}
 * injected into the view.
 */
public final class BearingWidget$$InjectAdapter extends Binding<BearingWidget> implements MembersInjector<BearingWidget> {

    private Binding<BearingService> mService;

    public BearingWidget$$InjectAdapter() {
        super(null, "members/uk.co.norralio.oslocate.android.widgets.BearingWidget", false, BearingWidget.class);
    }

    @Override
    public void attach(Linker linker) {
        mService = (Binding<BearingService>) linker.requestBinding("uk.co.norralio.oslocate.android.services.bearing.BearingService", BearingWidget.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
        injectBindings.add(mService);
    }

    @Override
    public void injectMembers(BearingWidget object) {
        // Assigns the package-private field directly, which only works because this adapter is in
        // the widget's package.
        object.mService = mService.get();
    }
}
