/*
 * Eleven int ids for mbridge video alert view dimensions, 2131165385 to 2131165395, one per field
 * in name order with no gaps.
 */
package flutter.guru.woodoku;

public final class R$dimen {
   public static final int mbridge_video_common_alertview_bg_padding = 2131165385;
   public static final int mbridge_video_common_alertview_button_height = 2131165386;
   public static final int mbridge_video_common_alertview_button_margintop = 2131165387;
   public static final int mbridge_video_common_alertview_button_radius = 2131165388;
   public static final int mbridge_video_common_alertview_button_textsize = 2131165389;
   public static final int mbridge_video_common_alertview_button_width = 2131165390;
   public static final int mbridge_video_common_alertview_content_margintop = 2131165391;
   public static final int mbridge_video_common_alertview_content_size = 2131165392;
   /**
    * These are ids, not measurements: maxwidth's 2131165393 being below minwidth's 2131165394 says
    * nothing about the sizes they name.
    */
   public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131165393;
   public static final int mbridge_video_common_alertview_contentview_minwidth = 2131165394;
   public static final int mbridge_video_common_alertview_title_size = 2131165395;
}
