/*
 * Displays a single page in a WebView by URL. The URL travels in the fragment's arguments bundle,
 * written by newInstance and read once the injected layout's view exists.
 */
package uk.co.norralio.oslocate.android.support;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.di.InjectLayout;
import uk.co.norralio.oslocate.android.di.ui.InjectionFragment;

/**
 * Shows one information page, such as file:///android_asset/html/eastings.html, in a WebView.
 */
@InjectLayout(R.layout.information_fragment)
public class InformationFragment extends InjectionFragment {

    private static final String ARG_URL = "arg_url";

    /**
     * Use this factory instead of the constructor. The URL lives in the arguments, which Android
     * restores when it re-creates the fragment, whereas a field set by hand would be lost.
     */
    public static InformationFragment newInstance(String url) {
        InformationFragment fragment = new InformationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = view.findViewById(R.id.information_web);
        // getArguments is only filled when the fragment came from newInstance.
        webView.loadUrl(getArguments().getString(ARG_URL));
    }
}
