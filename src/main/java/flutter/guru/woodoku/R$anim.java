/*
 * Holds two consecutive int ids, 2130771993 and 2130771994, for mbridge animations.
 */
package flutter.guru.woodoku;

public final class R$anim {
   public static final int mbridge_reward_activity_open = 2130771993;
   public static final int mbridge_reward_activity_stay = 2130771994;
}
