/*
 * Holds six attribute resource IDs, numbered consecutively from 2130968852 to 2130968857 in the
 * same order as their names sort.
 */
package flutter.guru.guru_applovin_flutter;

public final class R$attr {
    public static final int mbridge_click = 2130968852;
    public static final int mbridge_data = 2130968853;
    public static final int mbridge_effect = 2130968854;
    public static final int mbridge_effect_strategy = 2130968855;
    public static final int mbridge_report = 2130968856;
    public static final int mbridge_strategy = 2130968857;
}
