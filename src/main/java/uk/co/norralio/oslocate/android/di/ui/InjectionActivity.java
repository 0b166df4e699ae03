package uk.co.norralio.oslocate.android.di.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.norralio.oslocate.android.OsLocateApplication;
import uk.co.norralio.oslocate.android.di.InjectLayout;

/**
 * Base activity which injects all the dependencies and allows any subclasses which are annotated
 * with {@link InjectLayout} to inject their own content view
 */
public class InjectionActivity extends FragmentActivity {
    /**
     * Constructor which calls on the application to inject this instance
     */
    public InjectionActivity() {
        super();
        // Injection runs in the constructor, so fields are set before onCreate;
        // OsLocateApplication.getInstance() must already be available when Android creates the
        // activity.
        OsLocateApplication.getInstance().inject(this);
    }

    /**
     * Attempts to set the content view with the value in the {@link InjectLayout} annotation
     * @param savedInstanceState bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectLayout layoutInjector = getClass().getAnnotation(InjectLayout.class);
        // @Inherited lets a subclass of an annotated activity reuse its layout; with no annotation
        // the subclass sets its own view.
        if(layoutInjector != null){
            int layoutId = layoutInjector.value();
            setContentView(layoutId);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before onCreate, lets Calligraphy apply fonts to views inflated through
        // this context.
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }
}
