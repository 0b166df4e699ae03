package uk.co.norralio.oslocate.android.di.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import uk.co.norralio.oslocate.android.OsLocateApplication;
import uk.co.norralio.oslocate.android.di.InjectLayout;

/**
 * Base fragment which injects its dependencies and inflates the content view given by an
 * {@link InjectLayout} annotation.
 */
public class InjectionFragment extends Fragment {

    /**
     * This constructor injects the fragment with all the necessary dagger dependencies
     */
    public InjectionFragment() {
        super();
        // The framework recreates fragments through this no-arg constructor, so restored fragments
        // are injected too.
        OsLocateApplication.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InjectLayout layoutInjector = getClass().getAnnotation(InjectLayout.class);
        if(layoutInjector != null){
            int layoutResourceId = layoutInjector.value();
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself. The fragment's own inflater puts fragments declared in the layout
            // under this fragment, so they go when it is replaced.
            return inflater.inflate(layoutResourceId, container, false);
        }
        // Without the annotation the default view is returned, normally null unless a subclass
        // overrides this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
