/*
 * Holds Android resource IDs for 48 colors, each a static final int. Java treats such fields with
 * constant initializers as compile-time constants, so code that reads them carries its own copy of
 * each value and must be rebuilt if a value changes. Values run without gaps from 2131099789 to
 * 2131099836, in the same order as the names sort.
 */
package flutter.guru.guru_applovin_flutter;

public final class R$color {
    /**
     * First color ID; each following constant is exactly one higher, so this value plus 47 gives
     * the last, 2131099836.
     */
    public static final int mbridge_black_alpha_50 = 2131099789;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 2131099790;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 2131099791;
    public static final int mbridge_color_999999 = 2131099792;
    public static final int mbridge_color_cc000000 = 2131099793;
    public static final int mbridge_common_white = 2131099794;
    /**
     * Nine mbridge_cpb_ constants follow, 2131099795 through 2131099802, covering blue, green,
     * grey, red and white variants.
     */
    public static final int mbridge_cpb_blue = 2131099795;
    public static final int mbridge_cpb_blue_dark = 2131099796;
    public static final int mbridge_cpb_green = 2131099797;
    public static final int mbridge_cpb_green_dark = 2131099798;
    public static final int mbridge_cpb_grey = 2131099799;
    public static final int mbridge_cpb_red = 2131099800;
    public static final int mbridge_cpb_red_dark = 2131099801;
    public static final int mbridge_cpb_white = 2131099802;
    public static final int mbridge_interstitial_black = 2131099803;
    public static final int mbridge_interstitial_white = 2131099804;
    public static final int mbridge_more_offer_list_bg = 2131099805;
    public static final int mbridge_nativex_cta_txt_nor = 2131099806;
    public static final int mbridge_nativex_cta_txt_pre = 2131099807;
    public static final int mbridge_nativex_land_cta_bg_nor = 2131099808;
    public static final int mbridge_nativex_por_cta_bg_nor = 2131099809;
    public static final int mbridge_nativex_por_cta_bg_pre = 2131099810;
    /**
     * mbridge_nativex_sound_bg also exists in R$drawable with a different value, 2131231089, so
     * the two constants are not interchangeable and the class chosen decides which resource the ID
     * refers to.
     */
    public static final int mbridge_nativex_sound_bg = 2131099811;
    public static final int mbridge_reward_black = 2131099812;
    public static final int mbridge_reward_cta_bg = 2131099813;
    public static final int mbridge_reward_desc_textcolor = 2131099814;
    public static final int mbridge_reward_endcard_hor_bg = 2131099815;
    public static final int mbridge_reward_endcard_land_bg = 2131099816;
    public static final int mbridge_reward_endcard_line_bg = 2131099817;
    public static final int mbridge_reward_endcard_vast_bg = 2131099818;
    public static final int mbridge_reward_kiloo_background = 2131099819;
    public static final int mbridge_reward_layer_text_bg = 2131099820;
    public static final int mbridge_reward_minicard_bg = 2131099821;
    /**
     * The three six_black_transparent entries differ only by suffix and take 2131099822,
     * 2131099823 and 2131099824.
     */
    public static final int mbridge_reward_six_black_transparent = 2131099822;
    public static final int mbridge_reward_six_black_transparent1 = 2131099823;
    public static final int mbridge_reward_six_black_transparent2 = 2131099824;
    public static final int mbridge_reward_title_textcolor = 2131099825;
    public static final int mbridge_reward_white = 2131099826;
    /**
     * The last ten constants, 2131099827 to 2131099836, share the mbridge_video_common_alertview_
     * prefix, which also begins every constant in R$dimen.
     */
    public static final int mbridge_video_common_alertview_bg = 2131099827;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 2131099828;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 2131099829;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 2131099830;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 2131099831;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 2131099832;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 2131099833;
    public static final int mbridge_video_common_alertview_content_textcolor = 2131099834;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 2131099835;
    public static final int mbridge_video_common_alertview_title_textcolor = 2131099836;
}
