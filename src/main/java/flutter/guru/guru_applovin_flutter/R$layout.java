/*
 * Holds 36 layout resource IDs, 2131558477 to 2131558512, consecutive and in name order.
 */
package flutter.guru.guru_applovin_flutter;

public final class R$layout {
    /**
     * mbridge_bt_container here is 2131558477, not the view ID 2131362071 of the same name in
     * R$id.
     */
    public static final int mbridge_bt_container = 2131558477;
    public static final int mbridge_cm_alertview = 2131558478;
    public static final int mbridge_cm_feedbackview = 2131558479;
    public static final int mbridge_interstitial_activity = 2131558480;
    public static final int mbridge_more_offer_activity = 2131558481;
    public static final int mbridge_nativex_fullbasescreen = 2131558482;
    public static final int mbridge_nativex_fullscreen_top = 2131558483;
    public static final int mbridge_nativex_mbmediaview = 2131558484;
    public static final int mbridge_nativex_playerview = 2131558485;
    public static final int mbridge_order_layout_item = 2131558486;
    /**
     * Landscape and portrait forms of a layout are separate constants, and in each pair here
     * landscape comes first since l sorts before p, for example 2131558487 and 2131558488.
     */
    public static final int mbridge_order_layout_list_landscape = 2131558487;
    public static final int mbridge_order_layout_list_portrait = 2131558488;
    public static final int mbridge_playercommon_player_view = 2131558489;
    /**
     * The transparent template variant follows the plain one, 2131558490 then 2131558491.
     */
    public static final int mbridge_reward_activity_video_templete = 2131558490;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131558491;
    public static final int mbridge_reward_clickable_cta = 2131558492;
    public static final int mbridge_reward_end_card_layout_landscape = 2131558493;
    public static final int mbridge_reward_end_card_layout_portrait = 2131558494;
    public static final int mbridge_reward_end_card_more_offer_item = 2131558495;
    /**
     * endcard_h5 sorts after every end_card_ name because an underscore sorts before c, giving
     * 2131558496.
     */
    public static final int mbridge_reward_endcard_h5 = 2131558496;
    public static final int mbridge_reward_endcard_native_half_landscape = 2131558497;
    public static final int mbridge_reward_endcard_native_half_portrait = 2131558498;
    /**
     * native_hor and native_land, 2131558499 and 2131558500, have no portrait partner.
     */
    public static final int mbridge_reward_endcard_native_hor = 2131558499;
    public static final int mbridge_reward_endcard_native_land = 2131558500;
    public static final int mbridge_reward_endcard_vast = 2131558501;
    /**
     * Four floor layouts follow the plain layer_floor: _302, _802, _904 and _bottom, 2131558503 to
     * 2131558506, with the numeric suffixes first since digits sort before letters.
     */
    public static final int mbridge_reward_layer_floor = 2131558502;
    public static final int mbridge_reward_layer_floor_302 = 2131558503;
    public static final int mbridge_reward_layer_floor_802 = 2131558504;
    public static final int mbridge_reward_layer_floor_904 = 2131558505;
    public static final int mbridge_reward_layer_floor_bottom = 2131558506;
    public static final int mbridge_reward_more_offer_view = 2131558507;
    public static final int mbridge_reward_videoend_cover = 2131558508;
    public static final int mbridge_reward_videoview_item = 2131558509;
    public static final int mbridge_reward_view_tag_item = 2131558510;
    public static final int mbridge_same_choice_one_layout_landscape = 2131558511;
    /**
     * Last layout ID, 2131558512, which is 2131558477 plus 35.
     */
    public static final int mbridge_same_choice_one_layout_portrait = 2131558512;
}
