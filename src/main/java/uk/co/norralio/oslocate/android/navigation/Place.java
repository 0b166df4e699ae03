package uk.co.norralio.oslocate.android.navigation;

/**
 * A place in the app that a user can visit.
 */
public enum Place {
    /**
     * Used as the tag of navigation views to identify which section a tap targets.
     */
    SHARE,
    COMPASS,
    HOME,
    ABOUT,
    OSMAPS,
    EASTINGS,
    NORTHINGS,
    BEZEL,
    BEARING,
    TIPS,
    MAP_READING,
    SETTINGS,
    PRIVACY,
    LEGAL
}
