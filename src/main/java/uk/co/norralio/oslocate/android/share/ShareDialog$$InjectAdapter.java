package uk.co.norralio.oslocate.android.share;

import androidx.fragment.app.DialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import uk.co.norralio.oslocate.android.analytics.AnalyticsService;
import uk.co.norralio.projections.ProjectionService;

/**
 * A class provided to Dagger to inject the members of ShareDialog.
 */
public final class ShareDialog$$InjectAdapter extends Binding<ShareDialog> implements MembersInjector<ShareDialog> {
    private Binding<AnalyticsService> mAnalyticsService;
    private Binding<ProjectionService> mProjectionService;
    private Binding<DialogFragment> supertype;

    /**
     * The provider key is null, so this binding only injects members into an existing ShareDialog
     * and never creates one. This matches the dialog calling inject from its own constructor.
     */
    public ShareDialog$$InjectAdapter() {
        super(null, "members/uk.co.norralio.oslocate.android.share.ShareDialog", false, ShareDialog.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mAnalyticsService = (Binding<AnalyticsService>) linker.requestBinding("uk.co.norralio.oslocate.android.analytics.AnalyticsService", ShareDialog.class, getClass().getClassLoader());
        mProjectionService = (Binding<ProjectionService>) linker.requestBinding("uk.co.norralio.projections.ProjectionService", ShareDialog.class, getClass().getClassLoader());
        supertype = (Binding<DialogFragment>) linker.requestBinding("members/androidx.fragment.app.DialogFragment", ShareDialog.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three bindings go in the members set, because nothing here is constructed.
        injectMembersBindings.add(mAnalyticsService);
        injectMembersBindings.add(mProjectionService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(ShareDialog object) {
        object.mAnalyticsService = mAnalyticsService.get();
        object.mProjectionService = mProjectionService.get();
        // ShareDialog's own fields are assigned first, then DialogFragment's members are filled
        // through the supertype binding.
        supertype.injectMembers(object);
    }
}
