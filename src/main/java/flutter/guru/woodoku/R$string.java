/*
 * Eighteen mbridge string ids, consecutive from 2131886254 to 2131886271 in name order, each a
 * compile-time constant inlined into callers. The ints only identify strings; no text is held
 * here.
 */
package flutter.guru.woodoku;

public final class R$string {
   /**
    * The eight mbridge_cm_feedback_ ids take 2131886254 to 2131886261, and the ten mbridge_reward_
    * ids follow from 2131886262.
    */
   public static final int mbridge_cm_feedback_btn_text = 2131886254;
   public static final int mbridge_cm_feedback_dialog_close_close = 2131886255;
   public static final int mbridge_cm_feedback_dialog_close_submit = 2131886256;
   public static final int mbridge_cm_feedback_dialog_content_balck_screen = 2131886257;
   public static final int mbridge_cm_feedback_dialog_content_cnr = 2131886258;
   public static final int mbridge_cm_feedback_dialog_content_other = 2131886259;
   public static final int mbridge_cm_feedback_dialog_content_stuck = 2131886260;
   public static final int mbridge_cm_feedback_dialog_title = 2131886261;
   public static final int mbridge_reward_appdesc = 2131886262;
   public static final int mbridge_reward_apptitle = 2131886263;
   public static final int mbridge_reward_clickable_cta_btntext = 2131886264;
   public static final int mbridge_reward_endcard_ad = 2131886265;
   public static final int mbridge_reward_endcard_vast_notice = 2131886266;
   public static final int mbridge_reward_heat_count_unit = 2131886267;
   public static final int mbridge_reward_install = 2131886268;
   public static final int mbridge_reward_video_view_reward_time_complete = 2131886269;
   public static final int mbridge_reward_video_view_reward_time_left = 2131886270;
   public static final int mbridge_reward_viewed_text_str = 2131886271;
}
