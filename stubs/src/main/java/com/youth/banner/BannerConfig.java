// Replacement for Banner 1.4 (com.youth.banner:banner), not served in a usable form: the style and indicator-gravity values Banner understands.
package com.youth.banner;

public class BannerConfig {
    /** Banner styles. */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;

    /** Gravity of the circle indicator. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
