/*
 * Maps each drawable resource name to the int id the Android resource system uses for it, so other
 * code can refer to images, shapes and selectors by name instead of by number. Every constant is a
 * public static final int with a hex value of the form 0x7fTTEEEE. The top byte 0x7f marks an app
 * resource, the next byte 0x08 is the same for all of these drawable ids, and the low 16 bits are
 * the entry index. The class holds no state and runs no logic; it only carries values.
 */
package com.evnetia.beenovel;

/**
 * Declared final with a private constructor, so it can be neither subclassed nor instantiated, and
 * callers read the fields statically, as in R$drawable.cover_default. The ints only mean something
 * as keys into the resource table the app is packaged with, so a value here must match the entry
 * it names there.
 */
public final class R$drawable {
  /**
   * Each field is a constant initialized with a literal, so javac copies the number itself into
   * every class that reads it. Changing a value here has no effect on callers that are already
   * compiled until they are rebuilt too.
   */
  public static final int ad_drawable_corner_bg_blue = 0x7f080096;
  public static final int ad_drawable_corner_bg_gray = 0x7f080097;
  public static final int bg_applink_content = 0x7f0800a1;
  public static final int bg_check_in_dialog_white = 0x7f0800a2;
  public static final int bg_gift_selected = 0x7f0800a3;
  public static final int bg_gift_success = 0x7f0800a4;
  public static final int bg_message_banner = 0x7f0800a5;
  public static final int bg_picture_count = 0x7f0800a6;
  public static final int book_cate_border = 0x7f0800a7;
  public static final int bottom_mine_selector = 0x7f0800a8;
  public static final int bottom_ranking_selector = 0x7f0800a9;
  public static final int bottom_shelf_selector = 0x7f0800aa;
  public static final int bottom_store_selector = 0x7f0800ab;
  /**
   * Day and night variants are separate entries with their own ids, here 0x7f0800b7 and
   * 0x7f0800b8. Nothing in this class links them, so code that switches theme has to choose the
   * _night constant explicitly.
   */
  public static final int btn_reader_switch = 0x7f0800b7;
  public static final int btn_reader_switch_night = 0x7f0800b8;
  /**
   * Ids are unique within the class but not contiguous: btn_reader_switch_night ends at 0x7f0800b8
   * and chapter_lock starts at 0x7f0800bc. Looping from one id to another by adding 1 would reach
   * values that no field here declares.
   */
  public static final int chapter_lock = 0x7f0800bc;
  public static final int chapter_lock_night = 0x7f0800bd;
  public static final int chapter_offline = 0x7f0800be;
  public static final int chapter_offline_night = 0x7f0800bf;
  public static final int chapter_scroller = 0x7f0800c0;
  public static final int checkbox_style = 0x7f0800c1;
  /**
   * The digit at the end of comment_rating_bar2 and comment_rating_bar3 is part of the name only.
   * The three ids 0x7f0800d5, 0x7f0800d6 and 0x7f0800d7 are separate keys, and nothing here maps
   * the digit to the value.
   */
  public static final int comment_rating_bar = 0x7f0800d5;
  public static final int comment_rating_bar2 = 0x7f0800d6;
  public static final int comment_rating_bar3 = 0x7f0800d7;
  public static final int comment_rating_bar3_night = 0x7f0800d8;
  /**
   * A larger jump sits here: from 0x7f0800d8 to 0x7f0800ed the entry index rises by 0x15, that is
   * 21, with no field in between.
   */
  public static final int cover_default = 0x7f0800ed;
  public static final int cover_pay = 0x7f0800ee;
  public static final int del_account_notice_dot = 0x7f0800ef;
  public static final int drawable_button_item_bg = 0x7f0800f5;
  public static final int drawable_category_item_bg = 0x7f0800f6;
  public static final int edit_background = 0x7f0800f7;
  public static final int edit_book_checkbox_style = 0x7f0800f8;
  public static final int fb_radio_selector = 0x7f0800f9;
  public static final int fb_radio_selector_night = 0x7f0800fa;
  public static final int ic_comment_report = 0x7f080115;
  public static final int ic_comment_report_night = 0x7f080116;
  public static final int ic_next = 0x7f08011f;
  public static final int ic_popular_champion = 0x7f080123;
  public static final int ic_popular_second = 0x7f080124;
  public static final int ic_popular_third = 0x7f080125;
  public static final int ic_read_back = 0x7f080126;
  public static final int ic_read_back_night = 0x7f080127;
  /**
   * Each tab icon is followed by its _checked form one id higher, for example 0x7f080129 and
   * 0x7f08012a. That adjacency holds for these eight fields but nothing in the type guarantees it,
   * so code should name both constants rather than add 1.
   */
  public static final int ic_tabbar_explore = 0x7f080129;
  public static final int ic_tabbar_explore_checked = 0x7f08012a;
  public static final int ic_tabbar_me = 0x7f08012b;
  public static final int ic_tabbar_me_checked = 0x7f08012c;
  public static final int ic_tabbar_ranking = 0x7f08012d;
  public static final int ic_tabbar_ranking_checked = 0x7f08012e;
  public static final int ic_tabbar_shelf = 0x7f08012f;
  public static final int ic_tabbar_shelf_checked = 0x7f080130;
  public static final int icon_author = 0x7f080131;
  public static final int icon_author_followed = 0x7f080132;
  public static final int icon_batch_item_selected = 0x7f080133;
  public static final int icon_batch_item_unselect = 0x7f080134;
  public static final int icon_batch_item_unselect_night = 0x7f080135;
  public static final int icon_book_add_shelf = 0x7f080136;
  public static final int icon_book_add_shelf_complete = 0x7f080137;
  public static final int icon_book_detail_arrow = 0x7f080138;
  public static final int icon_book_detail_arrow_night = 0x7f080139;
  public static final int icon_book_detail_comment = 0x7f08013a;
  public static final int icon_book_detail_report = 0x7f08013b;
  public static final int icon_book_gifts = 0x7f08013c;
  public static final int icon_category_inverted_sort = 0x7f08013d;
  public static final int icon_category_inverted_sort_night = 0x7f08013e;
  public static final int icon_category_positive_sort = 0x7f08013f;
  public static final int icon_category_positive_sort_night = 0x7f080140;
  public static final int icon_close_black = 0x7f080141;
  public static final int icon_close_grey = 0x7f080142;
  public static final int icon_close_grey_2 = 0x7f080143;
  public static final int icon_close_night = 0x7f080144;
  public static final int icon_daily_checked = 0x7f080145;
  public static final int icon_daily_checked_today = 0x7f080146;
  public static final int icon_daily_un_check = 0x7f080147;
  public static final int icon_edit_book_selected = 0x7f080148;
  public static final int icon_edit_book_unselected = 0x7f080149;
  public static final int icon_et_search_clear = 0x7f08014a;
  public static final int icon_gift_fans_first = 0x7f08014b;
  public static final int icon_gift_fans_second = 0x7f08014c;
  public static final int icon_gift_fans_third = 0x7f08014d;
  public static final int icon_gray_arrow_down = 0x7f08014e;
  public static final int icon_like = 0x7f08014f;
  public static final int icon_like_night = 0x7f080150;
  public static final int icon_liked = 0x7f080151;
  public static final int icon_login_fb_logo = 0x7f080152;
  public static final int icon_login_google = 0x7f080153;
  /**
   * icon_login_google is 0x7f080153 and icon_login_line_v2 is 0x7f080155, a step of 2. This is
   * another case where neighbours in this list are not neighbours in value.
   */
  public static final int icon_login_line_v2 = 0x7f080155;
  public static final int icon_login_mail = 0x7f080156;
  public static final int icon_mine_arrow = 0x7f080157;
  public static final int icon_mine_my_account_arrow = 0x7f080158;
  public static final int icon_notification = 0x7f080159;
  public static final int icon_reader_add_shelf = 0x7f08015a;
  public static final int icon_reader_bg_selected = 0x7f08015b;
  public static final int icon_reader_comment = 0x7f08015c;
  public static final int icon_reader_comment_night = 0x7f08015d;
  public static final int icon_reader_comment_pressed = 0x7f08015e;
  public static final int icon_reader_comment_pressed_night = 0x7f08015f;
  /**
   * Some reader icons come as a plain id plus a _pressed id with no _night id
   * (icon_reader_display). Others come in all four forms (icon_reader_comment). Code that picks a
   * night variant by pattern therefore has to check which constants exist before referencing one.
   */
  public static final int icon_reader_display = 0x7f080160;
  public static final int icon_reader_display_pressed = 0x7f080161;
  public static final int icon_reader_download = 0x7f080162;
  public static final int icon_reader_download_night = 0x7f080163;
  public static final int icon_reader_guide_desc_arrow = 0x7f080164;
  public static final int icon_reader_menu = 0x7f080165;
  public static final int icon_reader_menu_night = 0x7f080166;
  public static final int icon_reader_night_mode = 0x7f080167;
  public static final int icon_reader_night_mode_night = 0x7f080168;
  public static final int icon_reader_pay_chapter_lock = 0x7f080169;
  public static final int icon_reader_pay_chapter_lock_night = 0x7f08016a;
  public static final int icon_reader_setting_night = 0x7f08016b;
  public static final int icon_reader_setting_pressed_night = 0x7f08016c;
  public static final int icon_reader_settings_brightness = 0x7f08016d;
  public static final int icon_reader_settings_brightness_night = 0x7f08016e;
  public static final int icon_reader_text = 0x7f08016f;
  public static final int icon_reader_text_night = 0x7f080170;
  public static final int icon_search = 0x7f080171;
  public static final int icon_search_clear = 0x7f080172;
  public static final int icon_search_gray = 0x7f080173;
  public static final int icon_search_hot = 0x7f080174;
  public static final int icon_selected_default = 0x7f080175;
  public static final int icon_selected_default_night = 0x7f080176;
  public static final int icon_selected_pressed = 0x7f080177;
  public static final int icon_selected_pressed_night = 0x7f080178;
  public static final int icon_shelf_delete = 0x7f080179;
  public static final int icon_shelf_history = 0x7f08017a;
  /**
   * The star icons use a trailing 2 (icon_star_gray_normal2, icon_star_half_normal2,
   * icon_star_pink_normal2) and a _night suffix (icon_star_half_night) as separate entries. They
   * take the nine values 0x7f08017b to 0x7f080183 in a row, one per field.
   */
  public static final int icon_star_dark = 0x7f08017b;
  public static final int icon_star_gray = 0x7f08017c;
  public static final int icon_star_gray_normal = 0x7f08017d;
  public static final int icon_star_gray_normal2 = 0x7f08017e;
  public static final int icon_star_half_night = 0x7f08017f;
  public static final int icon_star_half_normal = 0x7f080180;
  public static final int icon_star_half_normal2 = 0x7f080181;
  public static final int icon_star_pink_normal = 0x7f080182;
  public static final int icon_star_pink_normal2 = 0x7f080183;
  public static final int icon_task_score = 0x7f080184;
  public static final int icon_tick_selected = 0x7f080185;
  public static final int icon_tick_unselect = 0x7f080186;
  public static final int icon_unread_yellow_dot = 0x7f080187;
  public static final int img_beenovel_copy = 0x7f080188;
  public static final int img_bg_login_top = 0x7f080189;
  public static final int img_common_empty = 0x7f08018a;
  public static final int img_fans_banner_crown = 0x7f08018b;
  public static final int img_fans_banner_text = 0x7f08018c;
  public static final int img_genres_m_xh_default = 0x7f08018d;
  public static final int img_gifts_first_fb_login = 0x7f08018e;
  public static final int img_no_internet_default = 0x7f08018f;
  /**
   * The pay thanks images are four ids, two name suffixes each with a _night form, from 0x7f080190
   * through 0x7f080193. Any choice among them is made by whoever reads these fields.
   */
  public static final int img_pay_thanks_en = 0x7f080190;
  public static final int img_pay_thanks_en_night = 0x7f080191;
  public static final int img_pay_thanks_pt = 0x7f080192;
  public static final int img_pay_thanks_pt_night = 0x7f080193;
  public static final int img_profile_user_default = 0x7f080194;
  public static final int img_reader_guide = 0x7f080195;
  public static final int img_recharge_discount_bg = 0x7f080196;
  public static final int img_welfare_gift = 0x7f080197;
  public static final int img_welfare_toast_bg = 0x7f080198;
  public static final int indicator_tab_home = 0x7f08019b;
  /**
   * From indicator_tab_home at 0x7f08019b to notification_red_dot at 0x7f0801e4 the entry index
   * jumps by 0x49, that is 73, the widest gap in this class.
   */
  public static final int notification_red_dot = 0x7f0801e4;
  public static final int sale_text_border = 0x7f0801eb;
  public static final int seekbar_light_bg = 0x7f0801ec;
  public static final int seekbar_night_bg = 0x7f0801ed;
  /**
   * Selector entries also come in day and _night pairs with consecutive ids, for example
   * 0x7f0801ee and 0x7f0801ef. As with the icons, the pairing exists only in the names.
   */
  public static final int selector_batch_chapter_item_bg = 0x7f0801ee;
  public static final int selector_batch_chapter_item_bg_night = 0x7f0801ef;
  public static final int selector_btn_check_in_bg = 0x7f0801f0;
  public static final int selector_chapters_sort_icon = 0x7f0801f1;
  public static final int selector_chapters_sort_icon_night = 0x7f0801f2;
  public static final int selector_comment_tab = 0x7f0801f3;
  public static final int selector_icon_book_add_shelf = 0x7f0801f4;
  public static final int selector_icon_comment_like = 0x7f0801f5;
  public static final int selector_icon_comment_like_night = 0x7f0801f6;
  public static final int selector_icon_reader_comment = 0x7f0801f7;
  public static final int selector_icon_reader_comment_night = 0x7f0801f8;
  public static final int selector_icon_reader_setting = 0x7f0801f9;
  public static final int selector_icon_reader_setting_night = 0x7f0801fa;
  public static final int selector_language_select = 0x7f0801fb;
  public static final int selector_language_tick = 0x7f0801fc;
  public static final int selector_language_tick_bg = 0x7f0801fd;
  public static final int selector_pay_checkbox = 0x7f0801fe;
  public static final int selector_read_mode_page = 0x7f0801ff;
  public static final int selector_read_mode_page_night = 0x7f080200;
  public static final int selector_reader_cmt_count_bg = 0x7f080201;
  public static final int selector_reader_cmt_count_bg_night = 0x7f080202;
  public static final int selector_tab_recharge_history = 0x7f080203;
  /**
   * From shadow_cover_shadow through shape_yellow_7_8r the fields take every value from 0x7f080204
   * to 0x7f08024c with no gap, 73 ids in all. Within this block position and value line up, even
   * though they do not across the class as a whole.
   */
  public static final int shadow_cover_shadow = 0x7f080204;
  public static final int shape_account_bg = 0x7f080205;
  public static final int shape_add_gifts_bg = 0x7f080206;
  public static final int shape_agree_cancel_btn = 0x7f080207;
  public static final int shape_agree_dlg = 0x7f080208;
  public static final int shape_agree_ok_btn = 0x7f080209;
  public static final int shape_bg_btn_gift_send = 0x7f08020a;
  public static final int shape_bg_continue_reading = 0x7f08020b;
  public static final int shape_bg_gift_send_number = 0x7f08020c;
  public static final int shape_bg_gradient_yellow = 0x7f08020d;
  public static final int shape_bg_home_search = 0x7f08020e;
  public static final int shape_bg_last_login = 0x7f08020f;
  public static final int shape_bg_time_down = 0x7f080210;
  public static final int shape_bg_top_gifts_rank = 0x7f080211;
  /**
   * The digits and letters inside names such as shape_black_10r or shape_gray_5_8r are part of the
   * resource name only. The id carries none of that information, so two shapes with similar names
   * can have any ids.
   */
  public static final int shape_black2_8r = 0x7f080212;
  public static final int shape_black4_32r = 0x7f080213;
  public static final int shape_black_10r = 0x7f080214;
  public static final int shape_black_16r = 0x7f080215;
  public static final int shape_black_32r = 0x7f080216;
  public static final int shape_black_6_16r = 0x7f080217;
  public static final int shape_black_8r = 0x7f080218;
  public static final int shape_book_detail_intro_bg = 0x7f080219;
  public static final int shape_border_black4_8r = 0x7f08021a;
  public static final int shape_border_circle_white = 0x7f08021b;
  public static final int shape_border_common_h4_32r = 0x7f08021c;
  public static final int shape_border_gray_16r = 0x7f08021d;
  public static final int shape_border_gray_2_8r = 0x7f08021e;
  public static final int shape_border_gray_32r = 0x7f08021f;
  public static final int shape_border_gray_8r = 0x7f080220;
  public static final int shape_border_white_20r = 0x7f080221;
  public static final int shape_border_yellow_1_8r = 0x7f080222;
  public static final int shape_border_yellow_night_1_24r = 0x7f080223;
  public static final int shape_border_yellow_white_1_24r = 0x7f080224;
  public static final int shape_buy_product = 0x7f080225;
  public static final int shape_buy_product2 = 0x7f080226;
  public static final int shape_buy_product_mask = 0x7f080227;
  public static final int shape_circle_black4 = 0x7f080228;
  public static final int shape_circle_white = 0x7f080229;
  public static final int shape_circle_white_f5f5f5 = 0x7f08022a;
  public static final int shape_decoration_trans = 0x7f08022b;
  public static final int shape_detail_read = 0x7f08022c;
  public static final int shape_first_fb_login_tip = 0x7f08022d;
  public static final int shape_gray_10r = 0x7f08022e;
  public static final int shape_gray_32r = 0x7f08022f;
  public static final int shape_gray_4r = 0x7f080230;
  public static final int shape_gray_5_4r = 0x7f080231;
  public static final int shape_gray_5_8r = 0x7f080232;
  public static final int shape_gray_8r = 0x7f080233;
  public static final int shape_home_retry = 0x7f080234;
  public static final int shape_language_select_tag_bg = 0x7f080235;
  public static final int shape_language_unselect_tag_bg = 0x7f080236;
  public static final int shape_mine_account_bg = 0x7f080237;
  public static final int shape_mine_recharge_bg = 0x7f080238;
  public static final int shape_mine_top_bg = 0x7f080239;
  public static final int shape_pay_bg = 0x7f08023a;
  public static final int shape_pay_button = 0x7f08023b;
  public static final int shape_rebook_bg = 0x7f08023c;
  public static final int shape_rebook_selected = 0x7f08023d;
  public static final int shape_task_collect = 0x7f08023e;
  public static final int shape_task_done = 0x7f08023f;
  public static final int shape_task_go = 0x7f080240;
  public static final int shape_white4_10r = 0x7f080241;
  public static final int shape_white5_10r = 0x7f080242;
  public static final int shape_white_20r = 0x7f080243;
  public static final int shape_white_4r = 0x7f080244;
  public static final int shape_white_8r = 0x7f080245;
  public static final int shape_white_top_20r = 0x7f080246;
  public static final int shape_yellow_1_4r = 0x7f080247;
  public static final int shape_yellow_1_8r = 0x7f080248;
  public static final int shape_yellow_1_gradient_8r = 0x7f080249;
  public static final int shape_yellow_6_8r = 0x7f08024a;
  public static final int shape_yellow_6_left2r_8r = 0x7f08024b;
  public static final int shape_yellow_7_8r = 0x7f08024c;
  /**
   * After the shape block the index jumps again, from 0x7f08024c to touch_bg at 0x7f080252, a step
   * of 6.
   */
  public static final int touch_bg = 0x7f080252;
  public static final int tv_tips_button = 0x7f080253;

  /**
   * Private and empty, so no R$drawable object can be created and all access goes through the
   * static fields.
   */
  private R$drawable() {
  }
}
