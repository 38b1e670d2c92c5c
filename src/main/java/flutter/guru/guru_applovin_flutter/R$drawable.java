/*
 * Holds Android resource IDs for 130 drawables as static final int constants. Values run without
 * gaps from 2131231020 to 2131231149 and rise in the same order the names sort, so a name's
 * position in the list fixes its offset from the first value. No value here repeats one in the
 * other resource classes, even where a name such as mbridge_nativex_sound_bg appears in both
 * R$color and R$drawable.
 */
package flutter.guru.guru_applovin_flutter;

public final class R$drawable {
    /**
     * First drawable ID; the entry at zero-based position n holds 2131231020 + n, for example
     * mbridge_cm_alertview_bg at position 2 holds 2131231022.
     */
    public static final int mbridge_banner_close = 2131231020;
    public static final int mbridge_bottom_media_control = 2131231021;
    public static final int mbridge_cm_alertview_bg = 2131231022;
    /**
     * The alert view cancel and confirm groups each list a base name followed by _nor and _pressed
     * variants, three consecutive values per group.
     */
    public static final int mbridge_cm_alertview_cancel_bg = 2131231023;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231024;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231025;
    public static final int mbridge_cm_alertview_confirm_bg = 2131231026;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231027;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231028;
    /**
     * Backward and forward have four entries each (base, _disabled, _nor, _selected), while exits
     * and refresh have three (base, _nor, _selected).
     */
    public static final int mbridge_cm_backward = 2131231029;
    public static final int mbridge_cm_backward_disabled = 2131231030;
    public static final int mbridge_cm_backward_nor = 2131231031;
    public static final int mbridge_cm_backward_selected = 2131231032;
    public static final int mbridge_cm_circle_50black = 2131231033;
    public static final int mbridge_cm_end_animation = 2131231034;
    public static final int mbridge_cm_exits = 2131231035;
    public static final int mbridge_cm_exits_nor = 2131231036;
    public static final int mbridge_cm_exits_selected = 2131231037;
    public static final int mbridge_cm_feedback_btn_bg = 2131231038;
    /**
     * The choice button background sits one below its _nor variant and two below its _pressed
     * variant, 2131231039 to 2131231041.
     */
    public static final int mbridge_cm_feedback_choice_btn_bg = 2131231039;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131231040;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131231041;
    public static final int mbridge_cm_feedback_dialog_view_bg = 2131231042;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131231043;
    public static final int mbridge_cm_forward = 2131231044;
    public static final int mbridge_cm_forward_disabled = 2131231045;
    public static final int mbridge_cm_forward_nor = 2131231046;
    public static final int mbridge_cm_forward_selected = 2131231047;
    public static final int mbridge_cm_head = 2131231048;
    public static final int mbridge_cm_highlight = 2131231049;
    public static final int mbridge_cm_progress = 2131231050;
    public static final int mbridge_cm_progress_drawable = 2131231051;
    public static final int mbridge_cm_progress_icon = 2131231052;
    public static final int mbridge_cm_refresh = 2131231053;
    public static final int mbridge_cm_refresh_nor = 2131231054;
    public static final int mbridge_cm_refresh_selected = 2131231055;
    public static final int mbridge_cm_tail = 2131231056;
    /**
     * Two star pairs follow, demo and download message; the download pair lists _sel before _nor
     * because dialog sorts ahead of the name dilaog.
     */
    public static final int mbridge_demo_star_nor = 2131231057;
    public static final int mbridge_demo_star_sel = 2131231058;
    public static final int mbridge_download_message_dialog_star_sel = 2131231059;
    public static final int mbridge_download_message_dilaog_star_nor = 2131231060;
    public static final int mbridge_finger_media_control = 2131231061;
    public static final int mbridge_icon_click_circle = 2131231062;
    public static final int mbridge_icon_click_hand = 2131231063;
    public static final int mbridge_icon_play_bg = 2131231064;
    /**
     * interstitial_close and interstitial_over are the only two interstitial drawables, 2131231065
     * and 2131231066.
     */
    public static final int mbridge_interstitial_close = 2131231065;
    public static final int mbridge_interstitial_over = 2131231066;
    /**
     * mbridge_native_bg_loading_camera sorts ahead of every mbridge_nativex_ name because an
     * underscore sorts before the letter x.
     */
    public static final int mbridge_native_bg_loading_camera = 2131231067;
    public static final int mbridge_nativex_close = 2131231068;
    public static final int mbridge_nativex_cta_land_nor = 2131231069;
    public static final int mbridge_nativex_cta_land_pre = 2131231070;
    public static final int mbridge_nativex_cta_por_nor = 2131231071;
    public static final int mbridge_nativex_cta_por_pre = 2131231072;
    public static final int mbridge_nativex_full_land_close = 2131231073;
    /**
     * The land and protial close names differ at their third word, so land comes first:
     * 2131231073, then 2131231074.
     */
    public static final int mbridge_nativex_full_protial_close = 2131231074;
    public static final int mbridge_nativex_fullview_background = 2131231075;
    /**
     * Pause, play, play_bg and play_progress take 2131231076 through 2131231079.
     */
    public static final int mbridge_nativex_pause = 2131231076;
    public static final int mbridge_nativex_play = 2131231077;
    public static final int mbridge_nativex_play_bg = 2131231078;
    public static final int mbridge_nativex_play_progress = 2131231079;
    /**
     * sound1 to sound8 are eight consecutive values, 2131231080 to 2131231087, so for the values
     * shown sound1 plus k minus one equals soundk for k from 1 to 8.
     */
    public static final int mbridge_nativex_sound1 = 2131231080;
    public static final int mbridge_nativex_sound2 = 2131231081;
    public static final int mbridge_nativex_sound3 = 2131231082;
    public static final int mbridge_nativex_sound4 = 2131231083;
    public static final int mbridge_nativex_sound5 = 2131231084;
    public static final int mbridge_nativex_sound6 = 2131231085;
    public static final int mbridge_nativex_sound7 = 2131231086;
    public static final int mbridge_nativex_sound8 = 2131231087;
    /**
     * sound_animation sorts after the numbered frames because digits sort before an underscore,
     * giving it 2131231088.
     */
    public static final int mbridge_nativex_sound_animation = 2131231088;
    public static final int mbridge_nativex_sound_bg = 2131231089;
    public static final int mbridge_nativex_sound_close = 2131231090;
    public static final int mbridge_nativex_sound_open = 2131231091;
    public static final int mbridge_order_layout_list_bg = 2131231092;
    /**
     * The mbridge_reward_ entries run from here to 2131231137, forty-five constants in all.
     */
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131231093;
    public static final int mbridge_reward_close = 2131231094;
    public static final int mbridge_reward_close_ec = 2131231095;
    public static final int mbridge_reward_end_close_shape_oval = 2131231096;
    public static final int mbridge_reward_end_land_shape = 2131231097;
    public static final int mbridge_reward_end_pager_logo = 2131231098;
    public static final int mbridge_reward_end_shape_oval = 2131231099;
    public static final int mbridge_reward_flag_cn = 2131231100;
    public static final int mbridge_reward_flag_en = 2131231101;
    public static final int mbridge_reward_notice = 2131231102;
    public static final int mbridge_reward_shape_choice = 2131231103;
    public static final int mbridge_reward_shape_choice_rl = 2131231104;
    public static final int mbridge_reward_shape_end_pager = 2131231105;
    public static final int mbridge_reward_shape_mf_selector = 2131231106;
    public static final int mbridge_reward_shape_mof_like_normal = 2131231107;
    public static final int mbridge_reward_shape_mof_like_pressed = 2131231108;
    public static final int mbridge_reward_shape_order = 2131231109;
    public static final int mbridge_reward_shape_order_history = 2131231110;
    public static final int mbridge_reward_shape_progress = 2131231111;
    public static final int mbridge_reward_shape_videoend_buttonbg = 2131231112;
    /**
     * These reward sound drawables are distinct from the nativex sound_close and sound_open at
     * 2131231090 and 2131231091.
     */
    public static final int mbridge_reward_sound_close = 2131231113;
    public static final int mbridge_reward_sound_open = 2131231114;
    /**
     * Fourteen two_title constants come in land and por pairs for arabia, en, france, germany,
     * japan, korea and russian, values 2131231115 to 2131231128; zh and zh_trad follow with no
     * orientation suffix.
     */
    public static final int mbridge_reward_two_title_arabia_land = 2131231115;
    public static final int mbridge_reward_two_title_arabia_por = 2131231116;
    public static final int mbridge_reward_two_title_en_land = 2131231117;
    public static final int mbridge_reward_two_title_en_por = 2131231118;
    public static final int mbridge_reward_two_title_france_land = 2131231119;
    public static final int mbridge_reward_two_title_france_por = 2131231120;
    public static final int mbridge_reward_two_title_germany_land = 2131231121;
    public static final int mbridge_reward_two_title_germany_por = 2131231122;
    public static final int mbridge_reward_two_title_japan_land = 2131231123;
    public static final int mbridge_reward_two_title_japan_por = 2131231124;
    public static final int mbridge_reward_two_title_korea_land = 2131231125;
    public static final int mbridge_reward_two_title_korea_por = 2131231126;
    public static final int mbridge_reward_two_title_russian_land = 2131231127;
    public static final int mbridge_reward_two_title_russian_por = 2131231128;
    /**
     * zh_trad sorts after zh because the shorter name is a prefix of the longer, 2131231129 then
     * 2131231130.
     */
    public static final int mbridge_reward_two_title_zh = 2131231129;
    public static final int mbridge_reward_two_title_zh_trad = 2131231130;
    public static final int mbridge_reward_user = 2131231131;
    public static final int mbridge_reward_vast_end_close = 2131231132;
    public static final int mbridge_reward_vast_end_ok = 2131231133;
    public static final int mbridge_reward_video_icon = 2131231134;
    /**
     * progress_bg precedes progressbar_bg, 2131231135 and 2131231136, since an underscore sorts
     * before b.
     */
    public static final int mbridge_reward_video_progress_bg = 2131231135;
    public static final int mbridge_reward_video_progressbar_bg = 2131231136;
    public static final int mbridge_reward_video_time_count_num_bg = 2131231137;
    /**
     * After the reward block come shape_, splash_ and video_common_ names without the reward part,
     * which close out the range.
     */
    public static final int mbridge_shape_btn = 2131231138;
    public static final int mbridge_shape_line = 2131231139;
    public static final int mbridge_shape_splash_corners_14 = 2131231140;
    public static final int mbridge_splash_adchoice = 2131231141;
    public static final int mbridge_splash_button_bg_gray = 2131231142;
    /**
     * gray_55 follows plain gray, 2131231142 then 2131231143.
     */
    public static final int mbridge_splash_button_bg_gray_55 = 2131231143;
    public static final int mbridge_splash_button_bg_green = 2131231144;
    public static final int mbridge_splash_close_bg = 2131231145;
    public static final int mbridge_splash_notice = 2131231146;
    public static final int mbridge_video_common_full_star = 2131231147;
    public static final int mbridge_video_common_full_while_star = 2131231148;
    /**
     * Last drawable ID, 2131231149, which is 2131231020 plus 129 positions.
     */
    public static final int mbridge_video_common_half_star = 2131231149;
}
