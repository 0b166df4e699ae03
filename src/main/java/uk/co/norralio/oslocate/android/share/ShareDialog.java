package uk.co.norralio.oslocate.android.share;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import uk.co.norralio.android.maps.GridPoint;
import uk.co.norralio.oslocate.android.OsLocateApplication;
import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.analytics.AnalyticsService;
import uk.co.norralio.oslocate.android.support.PreferenceService;
import uk.co.norralio.projections.IllegalTransformException;
import uk.co.norralio.projections.ProjectionKind;
import uk.co.norralio.projections.ProjectionService;

/**
 * Full-screen dialog offering share targets for one location. The message text is built once when
 * the activity is created, so the time it shows is that moment, not when a target is tapped.
 */
public class ShareDialog extends DialogFragment {

    private final static String FACEBOOK_PACKAGE = "com.facebook.katana";
    private final static String TWITTER_PACKAGE = "com.twitter.android";

    private final static String ARG_LOCATION = "arg_location";
    private final static String ARG_LOCATION_TYPE = "arg_location_type";

    private View mMessages;
    private View mMail;
    private View mFacebook;
    private View mTwitter;
    private View mCancel;

    private Location mLocation;
    private PreferenceService.LocationType mLocationType;
    private String mLocationShareMessage;

    @Inject AnalyticsService mAnalyticsService;
    @Inject ProjectionService mProjectionService;

    /**
     * Location and type travel in the arguments bundle so they survive the fragment being
     * recreated. Both are read back in onActivityCreated.
     */
    public static ShareDialog newInstance(Location location, PreferenceService.LocationType type) {
        ShareDialog dialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_LOCATION, location);
        args.putSerializable(ARG_LOCATION_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Injection runs here, so mAnalyticsService and mProjectionService are set before any
     * lifecycle callback uses them.
     */
    public ShareDialog() {
        OsLocateApplication.getInstance().inject(this);
    }

    @Override public void onResume() {
        super.onResume();
        String tag = getClass().getName();
        mAnalyticsService.trackScreen(tag, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the window gets its content, which is why the window is
        // set up here and not in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_dialog, container, false);
        mMessages = view.findViewById(R.id.share_messages);
        mMail = view.findViewById(R.id.share_mail);
        mFacebook = view.findViewById(R.id.share_facebook);
        mTwitter = view.findViewById(R.id.share_twitter);
        mCancel = view.findViewById(R.id.share_cancel);
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Initialise share message
        mLocation = getArguments().getParcelable(ARG_LOCATION);
        mLocationType = (PreferenceService.LocationType) getArguments().getSerializable(ARG_LOCATION_TYPE);
        // Order matters: mLocation and mLocationType must be set before the message is built.
        // Every share action reuses this one string.
        mLocationShareMessage = getShareLocationMessage() + "\n" + getShareTimeMessage();

        mMessages.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                shareToMessage();
            }
        });
        mMail.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                shareToEmail();
            }
        });
        mTwitter.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                shareToTwitter();
            }
        });
        mFacebook.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                shareToFacebook();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });

        // Targets whose app is missing are hidden. The click handlers still check again and show a
        // toast if the app has gone since.
        showFaceBookIfRequired();
        showTwitterIfRequired();
    }

    /**
     * Returns an explicit intent aimed at the first matching activity whose package name begins
     * with packageName. Returns null when none resolves.
     */
    private Intent canShareToPackage(String message, String packageName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        shareIntent.setType("text/plain");

        // Look for an installed activity from the given package that accepts the share
        List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean found = false;
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.startsWith(packageName)) {
                shareIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                found = true;
                break;
            }
        }
        if (!found) {
            shareIntent = null;
        }
        return shareIntent;
    }

    private String getMessageWithOsmapsLink() {
        return mLocationShareMessage + "\n\n" + getString(R.string.share_click_here) + "\n\n" +
                String.format(Locale.UK, getString(R.string.share_email_explore), mLocation.getLatitude(), mLocation.getLongitude());
    }

    private String getLatLngShareString() {
        return String.format(Locale.UK, getString(R.string.share_message_body_gps), mLocation.getLatitude(), mLocation.getLongitude());
    }

    private String getOSGridShareString() {
        double[] lonLat = new double[]{
                mLocation.getLongitude(),
                mLocation.getLatitude()};

        try {
            // The result is read back from lonLat, so transform is relied on to overwrite the
            // array in place. Any failure drops to the lat/lng text below.
            mProjectionService.transform(lonLat, ProjectionKind.WGS84_to_EPSG27700);
            String gridRef = new GridPoint(lonLat[0], lonLat[1]).toString(5);

            // A null grid reference also falls back to the lat/lng text, so this method always
            // returns a message.
            return (gridRef != null) ?
                    getString(R.string.share_message_body_grid, gridRef) : getLatLngShareString();
        } catch (IllegalTransformException e) {
            // Fall back to the lat/lng message
        }
        return getLatLngShareString();
    }

    private String getShareLocationMessage() {
        // Only GRID selects the grid form. GPS, or a null type, gives lat/lng.
        return (mLocationType == PreferenceService.LocationType.GRID) ? getOSGridShareString() : getLatLngShareString();
    }

    private String getShareTimeMessage() {
        // This is a 12-hour clock with an am/pm marker and no date. For example, 14:05 shows as
        // "02:05 PM" in an English locale.
        DateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        return getString(R.string.share_message_body_time, dateFormat.format(new Date()));
    }

    private void shareToEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subject));
        // The email and Facebook texts carry the link lines. SMS and Twitter use the plain
        // message.
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getMessageWithOsmapsLink());
        startActivity(Intent.createChooser(emailIntent, getString(R.string.share_email_send)));
    }

    private void shareToFacebook() {
        Intent facebook = canShareToPackage(getMessageWithOsmapsLink(), FACEBOOK_PACKAGE);
        if (facebook != null) {
            startActivity(facebook);
        } else {
            Toast.makeText(getActivity(), "Facebook app isn't found", Toast.LENGTH_LONG).show();
        }
    }

    private void shareToMessage() {
        // The bare "sms:" URI leaves the recipient empty. The text goes in the "sms_body" extra.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
        intent.putExtra("sms_body", mLocationShareMessage);
        startActivity(Intent.createChooser(intent, getString(R.string.share_message_send)));
    }

    private void shareToTwitter() {
        // The hash tag string is appended with no separator, so any spacing has to come from the
        // resource.
        Intent twitter = canShareToPackage(mLocationShareMessage + getString(R.string.share_twitter_hash_tag), TWITTER_PACKAGE);
        if (twitter != null) {
            startActivity(twitter);
        } else {
            Toast.makeText(getActivity(), "Twitter app isn't found", Toast.LENGTH_LONG).show();
        }
    }

    private void showFaceBookIfRequired() {
        boolean showFacebook = false;
        // Probes with an empty message, because only whether an activity resolves matters here.
        if (canShareToPackage("", FACEBOOK_PACKAGE) != null) {
            showFacebook = true;
        }
        mFacebook.setVisibility(showFacebook ? View.VISIBLE : View.GONE);
    }

    private void showTwitterIfRequired() {
        boolean showTwitter = false;
        if (canShareToPackage("", TWITTER_PACKAGE) != null) {
            showTwitter = true;
        }
        mTwitter.setVisibility(showTwitter ? View.VISIBLE : View.GONE);
    }
}
