/*
 * Gives each mbridge view id name a unique int, 153 of them in consecutive order from 2131362063
 * to 2131362215, following the alphabetical order of the names. No two fields share a value, so an
 * id compares equal to exactly one field here. Each constant is inlined by javac into the classes
 * that read it, so changing a number without rebuilding those readers leaves them holding the old
 * id.
 */
package flutter.guru.woodoku;

public final class R$id {
   /**
    * First id, 2131362063; the field at zero-based index k holds 2131362063 + k, so
    * mbridge_bottom_iv, the fifth field, is 2131362067.
    */
   public static final int mbridge_animation_click_view = 2131362063;
   public static final int mbridge_bottom_finger_bg = 2131362064;
   public static final int mbridge_bottom_icon_iv = 2131362065;
   public static final int mbridge_bottom_item_rl = 2131362066;
   public static final int mbridge_bottom_iv = 2131362067;
   public static final int mbridge_bottom_play_bg = 2131362068;
   public static final int mbridge_bottom_ration = 2131362069;
   public static final int mbridge_bottom_title_tv = 2131362070;
   /**
    * Shares its name with R$layout.mbridge_bt_container, 2131558477, but not its value,
    * 2131362071; qualifying with the class picks which resource a reference means.
    */
   public static final int mbridge_bt_container = 2131362071;
   public static final int mbridge_bt_container_root = 2131362072;
   public static final int mbridge_center_view = 2131362073;
   public static final int mbridge_choice_frl = 2131362074;
   public static final int mbridge_choice_one_countdown_tv = 2131362075;
   public static final int mbridge_cloud_view = 2131362076;
   public static final int mbridge_cta_layout = 2131362077;
   public static final int mbridge_ec_layout_center = 2131362078;
   public static final int mbridge_ec_layout_top = 2131362079;
   /**
    * The mbridge_full_ ids cover 2131362080 to 2131362092, thirteen views in name order.
    */
   public static final int mbridge_full_animation_content = 2131362080;
   public static final int mbridge_full_animation_player = 2131362081;
   public static final int mbridge_full_iv_close = 2131362082;
   public static final int mbridge_full_pb_loading = 2131362083;
   public static final int mbridge_full_player_parent = 2131362084;
   public static final int mbridge_full_rl_close = 2131362085;
   public static final int mbridge_full_rl_playcontainer = 2131362086;
   public static final int mbridge_full_tv_display_content = 2131362087;
   public static final int mbridge_full_tv_display_description = 2131362088;
   public static final int mbridge_full_tv_display_icon = 2131362089;
   public static final int mbridge_full_tv_display_title = 2131362090;
   public static final int mbridge_full_tv_feeds_star = 2131362091;
   public static final int mbridge_full_tv_install = 2131362092;
   /**
    * Three interstitial view ids follow back to back, 2131362093 to 2131362095.
    */
   public static final int mbridge_interstitial_iv_close = 2131362093;
   public static final int mbridge_interstitial_pb = 2131362094;
   public static final int mbridge_interstitial_wv = 2131362095;
   public static final int mbridge_iv_adbanner = 2131362096;
   public static final int mbridge_iv_adbanner_bg = 2131362097;
   public static final int mbridge_iv_appicon = 2131362098;
   /**
    * mbridge_iv_close, 2131362099, is distinct from mbridge_full_iv_close, 2131362082, and
    * mbridge_interstitial_iv_close, 2131362093; each name keeps its own id even where the suffixes
    * match.
    */
   public static final int mbridge_iv_close = 2131362099;
   public static final int mbridge_iv_flag = 2131362100;
   public static final int mbridge_iv_icon = 2131362101;
   public static final int mbridge_iv_iconbg = 2131362102;
   public static final int mbridge_iv_link = 2131362103;
   public static final int mbridge_iv_logo = 2131362104;
   public static final int mbridge_iv_pause = 2131362105;
   public static final int mbridge_iv_play = 2131362106;
   public static final int mbridge_iv_playend_pic = 2131362107;
   public static final int mbridge_iv_sound = 2131362108;
   public static final int mbridge_iv_sound_animation = 2131362109;
   public static final int mbridge_iv_vastclose = 2131362110;
   public static final int mbridge_iv_vastok = 2131362111;
   /**
    * mbridge_layout_bottomLayout still falls in name order, its id 2131362112 sitting between
    * mbridge_iv_vastok at 2131362111 and mbridge_ll_loading at 2131362113.
    */
   public static final int mbridge_layout_bottomLayout = 2131362112;
   public static final int mbridge_ll_loading = 2131362113;
   public static final int mbridge_ll_playerview_container = 2131362114;
   /**
    * The mbridge_lv_ group holds ten ids, from 2131362115 here to mbridge_lv_tv_install at
    * 2131362124.
    */
   public static final int mbridge_lv_desc_tv = 2131362115;
   public static final int mbridge_lv_icon_iv = 2131362116;
   public static final int mbridge_lv_item_rl = 2131362117;
   public static final int mbridge_lv_iv = 2131362118;
   public static final int mbridge_lv_iv_bg = 2131362119;
   public static final int mbridge_lv_iv_burl = 2131362120;
   public static final int mbridge_lv_iv_cover = 2131362121;
   public static final int mbridge_lv_sv_starlevel = 2131362122;
   public static final int mbridge_lv_title_tv = 2131362123;
   public static final int mbridge_lv_tv_install = 2131362124;
   public static final int mbridge_more_offer_fl = 2131362125;
   public static final int mbridge_more_offer_ll_item = 2131362126;
   public static final int mbridge_my_big_img = 2131362127;
   public static final int mbridge_native_ec_controller = 2131362128;
   public static final int mbridge_native_ec_layout = 2131362129;
   public static final int mbridge_native_endcard_feed_btn = 2131362130;
   public static final int mbridge_native_order_camp_controller = 2131362131;
   public static final int mbridge_native_order_camp_feed_btn = 2131362132;
   public static final int mbridge_native_pb = 2131362133;
   public static final int mbridge_native_rl_root = 2131362134;
   public static final int mbridge_nativex_webview_layout = 2131362135;
   public static final int mbridge_nativex_webview_layout_webview = 2131362136;
   public static final int mbridge_order_view_h_lv = 2131362137;
   public static final int mbridge_order_view_iv_close = 2131362138;
   public static final int mbridge_order_view_lv = 2131362139;
   public static final int mbridge_order_viewed_tv = 2131362140;
   public static final int mbridge_playercommon_ll_loading = 2131362141;
   public static final int mbridge_playercommon_ll_sur_container = 2131362142;
   public static final int mbridge_playercommon_rl_root = 2131362143;
   public static final int mbridge_progress = 2131362144;
   /**
    * The mbridge_reward_ view ids run from 2131362145 to 2131362161, seventeen consecutive values.
    */
   public static final int mbridge_reward_bottom_widget = 2131362145;
   public static final int mbridge_reward_choice_one_like_iv = 2131362146;
   public static final int mbridge_reward_click_tv = 2131362147;
   public static final int mbridge_reward_cta_layout = 2131362148;
   public static final int mbridge_reward_desc_tv = 2131362149;
   public static final int mbridge_reward_end_card_item_iv = 2131362150;
   public static final int mbridge_reward_end_card_item_title_tv = 2131362151;
   public static final int mbridge_reward_end_card_like_tv = 2131362152;
   public static final int mbridge_reward_end_card_list_rlv = 2131362153;
   public static final int mbridge_reward_end_card_more_offer_rl = 2131362154;
   public static final int mbridge_reward_end_card_offer_title_rl = 2131362155;
   public static final int mbridge_reward_icon_riv = 2131362156;
   public static final int mbridge_reward_logo_iv = 2131362157;
   public static final int mbridge_reward_root_container = 2131362158;
   public static final int mbridge_reward_segment_progressbar = 2131362159;
   public static final int mbridge_reward_stars_mllv = 2131362160;
   public static final int mbridge_reward_title_tv = 2131362161;
   public static final int mbridge_rl_content = 2131362162;
   public static final int mbridge_rl_mediaview_root = 2131362163;
   public static final int mbridge_rl_playing_close = 2131362164;
   public static final int mbridge_sound_switch = 2131362165;
   public static final int mbridge_sv_starlevel = 2131362166;
   public static final int mbridge_tag_icon = 2131362167;
   public static final int mbridge_tag_title = 2131362168;
   public static final int mbridge_temp_container = 2131362169;
   public static final int mbridge_text_layout = 2131362170;
   public static final int mbridge_textureview = 2131362171;
   public static final int mbridge_title_layout = 2131362172;
   public static final int mbridge_top_control = 2131362173;
   public static final int mbridge_top_finger_bg = 2131362174;
   public static final int mbridge_top_icon_iv = 2131362175;
   public static final int mbridge_top_item_rl = 2131362176;
   /**
    * Top and bottom items mirror each other by name only: mbridge_top_iv is 2131362177 and
    * mbridge_bottom_iv is 2131362067, 110 apart and not adjacent.
    */
   public static final int mbridge_top_iv = 2131362177;
   public static final int mbridge_top_play_bg = 2131362178;
   public static final int mbridge_top_ration = 2131362179;
   public static final int mbridge_top_title_tv = 2131362180;
   /**
    * The mbridge_tv_ text view ids span twelve values, 2131362181 to 2131362192.
    */
   public static final int mbridge_tv_appdesc = 2131362181;
   public static final int mbridge_tv_apptitle = 2131362182;
   public static final int mbridge_tv_count = 2131362183;
   public static final int mbridge_tv_cta = 2131362184;
   public static final int mbridge_tv_desc = 2131362185;
   public static final int mbridge_tv_install = 2131362186;
   public static final int mbridge_tv_number = 2131362187;
   public static final int mbridge_tv_number_layout = 2131362188;
   public static final int mbridge_tv_reward_status = 2131362189;
   public static final int mbridge_tv_title = 2131362190;
   public static final int mbridge_tv_vasttag = 2131362191;
   public static final int mbridge_tv_vasttitle = 2131362192;
   /**
    * Five mbridge_vec_ ids, 2131362193 to 2131362197, sit together ahead of the mbridge_vfpv pair.
    */
   public static final int mbridge_vec_btn = 2131362193;
   public static final int mbridge_vec_iv_close = 2131362194;
   public static final int mbridge_vec_iv_icon = 2131362195;
   public static final int mbridge_vec_tv_desc = 2131362196;
   public static final int mbridge_vec_tv_title = 2131362197;
   public static final int mbridge_vfpv = 2131362198;
   public static final int mbridge_vfpv_fl = 2131362199;
   /**
    * Six mbridge_video_common_alertview_ ids, 2131362200 to 2131362205; the colors and dimens with
    * the same prefix live in other classes and have unrelated values.
    */
   public static final int mbridge_video_common_alertview_cancel_button = 2131362200;
   public static final int mbridge_video_common_alertview_confirm_button = 2131362201;
   public static final int mbridge_video_common_alertview_contentview = 2131362202;
   public static final int mbridge_video_common_alertview_contentview_scrollview = 2131362203;
   public static final int mbridge_video_common_alertview_line = 2131362204;
   public static final int mbridge_video_common_alertview_titleview = 2131362205;
   public static final int mbridge_video_progress_bar = 2131362206;
   public static final int mbridge_video_templete_container = 2131362207;
   public static final int mbridge_video_templete_progressbar = 2131362208;
   public static final int mbridge_video_templete_videoview = 2131362209;
   public static final int mbridge_video_templete_webview_parent = 2131362210;
   public static final int mbridge_videoview_bg = 2131362211;
   public static final int mbridge_view_cover = 2131362212;
   public static final int mbridge_viewgroup_ctaroot = 2131362213;
   public static final int mbridge_windwv_close = 2131362214;
   /**
    * Last and highest id: 2131362215 = 2131362063 + 152 for the 153rd field.
    */
   public static final int mbridge_windwv_content_rl = 2131362215;
}
