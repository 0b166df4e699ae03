package uk.co.norralio.oslocate.android.navigation;

/**
 * Represents a section that is capable of performing navigation.
 */
public interface Navigator {

    /**
     * params may be null; the navigation fragment passes the current location, which can be
     * missing.
     */
    void navigateTo(Place place, Object params);

}
