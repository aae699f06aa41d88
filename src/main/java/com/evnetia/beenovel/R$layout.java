/*
 * Maps each layout resource name to its Android resource id, in the same 0x7fTTEEEE form as the
 * drawable ids but with the type byte 0x0c shared by all of these layout ids. Callers pass these
 * ints wherever a layout resource id is expected. The class holds no state and no logic.
 */
package com.evnetia.beenovel;

/**
 * Final with a private constructor, like R$drawable. Its fields are compile-time constants, so
 * their values are copied into each class that reads them at build time.
 */
public final class R$layout {
  /**
   * Only the type byte keeps ids from different classes apart. item_book_detail_series here is
   * 0x7f0c00a1 and bg_applink_content in R$drawable is 0x7f0800a1, with the same low 16 bits. Both
   * are plain ints, so the compiler accepts one where the other is meant, and nothing in the type
   * stops that.
   */
  public static final int activity_account_detail = 0x7f0c001c;
  public static final int activity_author_detail = 0x7f0c001d;
  public static final int activity_book_detail = 0x7f0c001e;
  public static final int activity_book_gifts_rank = 0x7f0c001f;
  public static final int activity_chapter_catelog = 0x7f0c0020;
  public static final int activity_comment_list = 0x7f0c0021;
  public static final int activity_complete_book = 0x7f0c0022;
  public static final int activity_content_report = 0x7f0c0023;
  /**
   * Index 0x24 is skipped between activity_content_report at 0x7f0c0023 and
   * activity_del_account_final_step at 0x7f0c0025, so the activity_ ids are not a continuous
   * range.
   */
  public static final int activity_del_account_final_step = 0x7f0c0025;
  public static final int activity_del_account_first_step = 0x7f0c0026;
  public static final int activity_edit_shelf = 0x7f0c0027;
  public static final int activity_feedback = 0x7f0c0028;
  public static final int activity_free_limited_list = 0x7f0c0029;
  /**
   * In this stretch the value grows with the name, 0x7f0c002a for activity_js_bridge and
   * 0x7f0c002b for activity_language_change. Code should still refer to each constant by name
   * rather than compute one id from another.
   */
  public static final int activity_js_bridge = 0x7f0c002a;
  public static final int activity_language_change = 0x7f0c002b;
  public static final int activity_last_chapter = 0x7f0c002c;
  public static final int activity_login = 0x7f0c002d;
  public static final int activity_login_auth_custom = 0x7f0c002e;
  public static final int activity_main = 0x7f0c002f;
  public static final int activity_message_center = 0x7f0c0030;
  public static final int activity_normal_list = 0x7f0c0031;
  public static final int activity_post_comment = 0x7f0c0032;
  public static final int activity_purchase = 0x7f0c0033;
  public static final int activity_read = 0x7f0c0034;
  public static final int activity_recharge_history = 0x7f0c0035;
  public static final int activity_search = 0x7f0c0036;
  public static final int activity_setting = 0x7f0c0037;
  public static final int activity_splash = 0x7f0c0038;
  public static final int activity_store_item = 0x7f0c0039;
  public static final int activity_sub_category_list = 0x7f0c003a;
  public static final int activity_text = 0x7f0c003b;
  public static final int activity_top_cate_list = 0x7f0c003c;
  public static final int activity_top_rank = 0x7f0c003d;
  public static final int activity_weal = 0x7f0c003e;
  public static final int activity_web = 0x7f0c003f;
  public static final int activity_webview = 0x7f0c0040;
  /**
   * The activity_ ids end at 0x7f0c0040 and the next field starts at 0x7f0c0042.
   * ads_loading_layout, book_detail_report_popwindow and brvah_quick_view_load_more (0x42, 0x44,
   * 0x47) are each separated by small gaps as well.
   */
  public static final int ads_loading_layout = 0x7f0c0042;
  public static final int book_detail_report_popwindow = 0x7f0c0044;
  public static final int brvah_quick_view_load_more = 0x7f0c0047;
  /**
   * The common_ fields from common_easy_recyclerview to common_toolbar_transparent take every
   * value from 0x7f0c004d to 0x7f0c0057, eleven ids with no gap.
   */
  public static final int common_easy_recyclerview = 0x7f0c004d;
  public static final int common_empty_view = 0x7f0c004e;
  public static final int common_error_view = 0x7f0c004f;
  public static final int common_loading_view = 0x7f0c0050;
  public static final int common_more_view = 0x7f0c0051;
  public static final int common_net_error_view = 0x7f0c0052;
  public static final int common_nomore_space_view = 0x7f0c0053;
  public static final int common_progress_view = 0x7f0c0054;
  public static final int common_recyclerview = 0x7f0c0055;
  public static final int common_toolbar = 0x7f0c0056;
  public static final int common_toolbar_transparent = 0x7f0c0057;
  /**
   * The eight dialog_ ids run from 0x7f0c0068 to 0x7f0c006f without a break. The eight fragment_
   * ids further down do the same from 0x7f0c0075 to 0x7f0c007c.
   */
  public static final int dialog_agree = 0x7f0c0068;
  public static final int dialog_batch_chapter = 0x7f0c0069;
  public static final int dialog_gifts_send = 0x7f0c006a;
  public static final int dialog_gifts_send_result = 0x7f0c006b;
  public static final int dialog_pay_chapter = 0x7f0c006c;
  public static final int dialog_pay_select = 0x7f0c006d;
  public static final int dialog_read_collect_tip = 0x7f0c006e;
  public static final int dialog_read_setting = 0x7f0c006f;
  public static final int edit_bookshelf_empty_view = 0x7f0c0071;
  public static final int fb_lager_native_ad_layout = 0x7f0c0072;
  public static final int fb_native_ad_layout = 0x7f0c0073;
  public static final int fb_native_middle_ad_unit = 0x7f0c0074;
  public static final int fragment_book_shelf = 0x7f0c0075;
  public static final int fragment_gender = 0x7f0c0076;
  public static final int fragment_gifts_rank = 0x7f0c0077;
  public static final int fragment_home = 0x7f0c0078;
  public static final int fragment_mine = 0x7f0c0079;
  public static final int fragment_rank_item = 0x7f0c007a;
  public static final int fragment_ranking = 0x7f0c007b;
  public static final int fragment_recharge_history = 0x7f0c007c;
  /**
   * The item_ block is the largest in this class: 70 fields from item_author_book_list at
   * 0x7f0c0093 to item_writers at 0x7f0c00d8, each one higher than the last.
   */
  public static final int item_author_book_list = 0x7f0c0093;
  public static final int item_banner_image = 0x7f0c0094;
  public static final int item_batch_bg = 0x7f0c0095;
  public static final int item_batch_order = 0x7f0c0096;
  public static final int item_book_banner_image = 0x7f0c0097;
  public static final int item_book_big_c1 = 0x7f0c0098;
  public static final int item_book_big_scroll = 0x7f0c0099;
  public static final int item_book_big_single_cx = 0x7f0c009a;
  public static final int item_book_c1 = 0x7f0c009b;
  public static final int item_book_c2 = 0x7f0c009c;
  public static final int item_book_c3 = 0x7f0c009d;
  public static final int item_book_c4 = 0x7f0c009e;
  public static final int item_book_cate = 0x7f0c009f;
  public static final int item_book_detail_recommend_book = 0x7f0c00a0;
  public static final int item_book_detail_series = 0x7f0c00a1;
  public static final int item_book_read_toc_catalog = 0x7f0c00a2;
  public static final int item_book_scroll = 0x7f0c00a3;
  public static final int item_book_single_cx = 0x7f0c00a4;
  public static final int item_book_tag = 0x7f0c00a5;
  public static final int item_category = 0x7f0c00a6;
  public static final int item_check_in = 0x7f0c00a7;
  public static final int item_comment_detail = 0x7f0c00a8;
  public static final int item_detail_chapter = 0x7f0c00a9;
  public static final int item_detail_comment = 0x7f0c00aa;
  public static final int item_detail_copyright = 0x7f0c00ab;
  public static final int item_detail_series = 0x7f0c00ac;
  public static final int item_edit_book_shelf = 0x7f0c00ad;
  public static final int item_gift_fans = 0x7f0c00ae;
  public static final int item_gift_send = 0x7f0c00af;
  public static final int item_history_list = 0x7f0c00b0;
  public static final int item_home_banner = 0x7f0c00b1;
  public static final int item_home_book_banner = 0x7f0c00b2;
  public static final int item_home_c1 = 0x7f0c00b3;
  public static final int item_home_header = 0x7f0c00b4;
  public static final int item_home_list1 = 0x7f0c00b5;
  public static final int item_home_list2 = 0x7f0c00b6;
  public static final int item_home_list3 = 0x7f0c00b7;
  public static final int item_home_navi = 0x7f0c00b8;
  public static final int item_home_scroll = 0x7f0c00b9;
  public static final int item_home_single_x_c4 = 0x7f0c00ba;
  public static final int item_home_tab = 0x7f0c00bb;
  public static final int item_hot_book_list = 0x7f0c00bc;
  public static final int item_message_center_type_banner = 0x7f0c00bd;
  public static final int item_message_center_type_book = 0x7f0c00be;
  public static final int item_message_center_type_text = 0x7f0c00bf;
  public static final int item_my_shelf = 0x7f0c00c0;
  public static final int item_nav_gridview = 0x7f0c00c1;
  public static final int item_new_user_gift = 0x7f0c00c2;
  public static final int item_order = 0x7f0c00c3;
  public static final int item_payment = 0x7f0c00c4;
  public static final int item_payment_col1 = 0x7f0c00c5;
  public static final int item_payment_col1_b = 0x7f0c00c6;
  public static final int item_payment_vo = 0x7f0c00c7;
  public static final int item_personal_shelf = 0x7f0c00c8;
  public static final int item_rank_list = 0x7f0c00c9;
  public static final int item_read_bg = 0x7f0c00ca;
  public static final int item_rebook = 0x7f0c00cb;
  public static final int item_recommend_list = 0x7f0c00cc;
  public static final int item_search_history = 0x7f0c00cd;
  public static final int item_search_hot_word = 0x7f0c00ce;
  public static final int item_search_recommend = 0x7f0c00cf;
  public static final int item_search_result_list = 0x7f0c00d0;
  public static final int item_sub_category_list = 0x7f0c00d1;
  public static final int item_tab_recharge_history = 0x7f0c00d2;
  public static final int item_top_category_list = 0x7f0c00d3;
  public static final int item_topic_head = 0x7f0c00d4;
  public static final int item_viewpager_shelf_recommend_item = 0x7f0c00d5;
  public static final int item_weal_read_task = 0x7f0c00d6;
  public static final int item_weal_task_normal = 0x7f0c00d7;
  public static final int item_writers = 0x7f0c00d8;
  /**
   * The first eight layout_ ids continue straight on from the item_ block, 0x7f0c00d9 to
   * 0x7f0c00e0, but layout_toolbar_message_center_right skips to 0x7f0c00e3.
   */
  public static final int layout_about = 0x7f0c00d9;
  public static final int layout_applink_dialog = 0x7f0c00da;
  public static final int layout_empty_shelf = 0x7f0c00db;
  public static final int layout_error_purchase_payment = 0x7f0c00dc;
  public static final int layout_progress_dialog = 0x7f0c00dd;
  public static final int layout_progress_dialog_v2 = 0x7f0c00de;
  public static final int layout_read_guide = 0x7f0c00df;
  public static final int layout_recent_read_book_view = 0x7f0c00e0;
  public static final int layout_toolbar_message_center_right = 0x7f0c00e3;
  /**
   * Another wide step follows: read_comment_popwindow is 0x7f0c012a, 0x47 or 71 entries past
   * 0x7f0c00e3. The last six fields then sit at 0x7f0c012a to 0x7f0c012c and 0x7f0c0132 to
   * 0x7f0c0134.
   */
  public static final int read_comment_popwindow = 0x7f0c012a;
  public static final int report_context_dialog = 0x7f0c012b;
  public static final int report_user_dialog = 0x7f0c012c;
  public static final int toast_weal_add_gifts = 0x7f0c0132;
  public static final int view_purchase_right_toolbar = 0x7f0c0133;
  public static final int view_toolbar_book_detail_report = 0x7f0c0134;

  /**
   * Keeps R$layout from being instantiated, since it exists only to carry the constants above.
   */
  private R$layout() {
  }
}
