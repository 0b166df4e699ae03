package uk.co.norralio.oslocate.android.app;

import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.di.InjectLayout;
import uk.co.norralio.oslocate.android.di.ui.InjectionFragment;

/**
 * A launch {@link androidx.fragment.app.Fragment}.
 */
@InjectLayout(R.layout.launch_fragment)
public class LaunchFragment extends InjectionFragment {

}
