/*
 * Four consecutive style ids, 2131952110 to 2131952113, one per mbridge style name.
 */
package flutter.guru.woodoku;

public final class R$style {
   public static final int mbridge_common_activity_style = 2131952110;
   public static final int mbridge_reward_theme = 2131952111;
   public static final int mbridge_transparent_common_activity_style = 2131952112;
   public static final int mbridge_transparent_theme = 2131952113;
}
