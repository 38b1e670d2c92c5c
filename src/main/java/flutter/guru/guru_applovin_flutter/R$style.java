/*
 * Holds four style IDs, 2131952110 to 2131952113, consecutive and in name order, two of them
 * transparent variants.
 */
package flutter.guru.guru_applovin_flutter;

public final class R$style {
    public static final int mbridge_common_activity_style = 2131952110;
    public static final int mbridge_reward_theme = 2131952111;
    public static final int mbridge_transparent_common_activity_style = 2131952112;
    public static final int mbridge_transparent_theme = 2131952113;
}
