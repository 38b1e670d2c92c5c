/*
 * Six consecutive int attribute ids, 2130968852 through 2130968857, one per mbridge attribute name
 * in name order.
 */
package flutter.guru.woodoku;

public final class R$attr {
   public static final int mbridge_click = 2130968852;
   public static final int mbridge_data = 2130968853;
   public static final int mbridge_effect = 2130968854;
   public static final int mbridge_effect_strategy = 2130968855;
   public static final int mbridge_report = 2130968856;
   public static final int mbridge_strategy = 2130968857;
}
