/*
 * Holds Android resource IDs for two animations, numbered consecutively.
 */
package flutter.guru.guru_applovin_flutter;

public final class R$anim {
    public static final int mbridge_reward_activity_open = 2130771993;
    public static final int mbridge_reward_activity_stay = 2130771994;
}
