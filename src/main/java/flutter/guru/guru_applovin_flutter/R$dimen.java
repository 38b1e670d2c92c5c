/*
 * Holds eleven dimension resource IDs, 2131165385 to 2131165395, all under the
 * mbridge_video_common_alertview_ prefix and in name order.
 */
package flutter.guru.guru_applovin_flutter;

public final class R$dimen {
    /**
     * First of the range; each later constant adds one to the one before it.
     */
    public static final int mbridge_video_common_alertview_bg_padding = 2131165385;
    public static final int mbridge_video_common_alertview_button_height = 2131165386;
    public static final int mbridge_video_common_alertview_button_margintop = 2131165387;
    public static final int mbridge_video_common_alertview_button_radius = 2131165388;
    public static final int mbridge_video_common_alertview_button_textsize = 2131165389;
    public static final int mbridge_video_common_alertview_button_width = 2131165390;
    public static final int mbridge_video_common_alertview_content_margintop = 2131165391;
    public static final int mbridge_video_common_alertview_content_size = 2131165392;
    /**
     * maxwidth sorts before minwidth, so it holds the lower value, 2131165393 against 2131165394.
     */
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131165393;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 2131165394;
    public static final int mbridge_video_common_alertview_title_size = 2131165395;
}
