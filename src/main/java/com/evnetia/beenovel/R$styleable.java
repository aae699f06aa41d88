/*
 * Integer constants pairing each custom view's styleable array with index positions into it. For
 * every prefix (CountdownView, RatioImageView, TagGroup and so on) the int[] field holds one entry
 * per attribute. The matching Prefix_name constants number those entries from 0 in alphabetical
 * order of the attribute name. Code reading styled values uses the array to request them and the
 * constant to pick one, so both must change together. The class holds only static data and cannot
 * be instantiated.
 */
package com.evnetia.beenovel;

/**
 * The int index fields are compile-time constants, so callers inline their values; changing one
 * requires recompiling every user, not just this class.
 */
public final class R$styleable {
  /**
   * CountdownView indexes run 0 to 39, one per entry of the 40-element CountdownView array; the
   * is* flags come first because their names sort before the suffix* and time* ones.
   */
  public static final int CountdownView_isConvertDaysToHours = 0;
  
  public static final int CountdownView_isHideTimeBackground = 1;
  
  public static final int CountdownView_isShowDay = 2;
  
  public static final int CountdownView_isShowHour = 3;
  
  public static final int CountdownView_isShowMillisecond = 4;
  
  public static final int CountdownView_isShowMinute = 5;
  
  public static final int CountdownView_isShowSecond = 6;
  
  public static final int CountdownView_isShowTimeBgBorder = 7;
  
  public static final int CountdownView_isShowTimeBgDivisionLine = 8;
  
  public static final int CountdownView_isSuffixTextBold = 9;
  
  public static final int CountdownView_isTimeTextBold = 10;
  
  /**
   * Plain suffix sits at 11, directly before suffixDay at 12, since the shorter name sorts first;
   * inserting a new attribute here would shift every later index by one.
   */
  public static final int CountdownView_suffix = 11;
  
  public static final int CountdownView_suffixDay = 12;
  
  public static final int CountdownView_suffixDayLeftMargin = 13;
  
  public static final int CountdownView_suffixDayRightMargin = 14;
  
  public static final int CountdownView_suffixGravity = 15;
  
  public static final int CountdownView_suffixHour = 16;
  
  public static final int CountdownView_suffixHourLeftMargin = 17;
  
  public static final int CountdownView_suffixHourRightMargin = 18;
  
  public static final int CountdownView_suffixLRMargin = 19;
  
  public static final int CountdownView_suffixMillisecond = 20;
  
  public static final int CountdownView_suffixMillisecondLeftMargin = 21;
  
  public static final int CountdownView_suffixMinute = 22;
  
  public static final int CountdownView_suffixMinuteLeftMargin = 23;
  
  public static final int CountdownView_suffixMinuteRightMargin = 24;
  
  public static final int CountdownView_suffixSecond = 25;
  
  public static final int CountdownView_suffixSecondLeftMargin = 26;
  
  public static final int CountdownView_suffixSecondRightMargin = 27;
  
  /**
   * suffixTextColor and suffixTextSize (28, 29) precede the time* group, which starts at
   * timeBgBorderColor = 30 and ends at timeTextSize = 39, the last slot.
   */
  public static final int CountdownView_suffixTextColor = 28;
  
  public static final int CountdownView_suffixTextSize = 29;
  
  public static final int CountdownView_timeBgBorderColor = 30;
  
  public static final int CountdownView_timeBgBorderRadius = 31;
  
  public static final int CountdownView_timeBgBorderSize = 32;
  
  public static final int CountdownView_timeBgColor = 33;
  
  public static final int CountdownView_timeBgDivisionLineColor = 34;
  
  public static final int CountdownView_timeBgDivisionLineSize = 35;
  
  public static final int CountdownView_timeBgRadius = 36;
  
  public static final int CountdownView_timeBgSize = 37;
  
  public static final int CountdownView_timeTextColor = 38;
  
  public static final int CountdownView_timeTextSize = 39;
  
  /**
   * CoverImageView has two attributes, indexes 0 and 1, matching its two-element array.
   */
  public static final int CoverImageView_viewScaleRadio = 0;
  
  public static final int CoverImageView_viewScaleType = 1;
  
  /**
   * DirectionalViewpager and LeanTextView each have a single attribute at index 0 of a one-element
   * array.
   */
  public static final int DirectionalViewpager_direction = 0;
  
  public static final int LeanTextView_degree = 0;
  
  /**
   * RVPIndicator indexes 0 to 6 cover its seven-element array, with the indicator_* entries first
   * and the text_* entries last.
   */
  public static final int RVPIndicator_indicator_color = 0;
  
  public static final int RVPIndicator_indicator_src = 1;
  
  public static final int RVPIndicator_indicator_style = 2;
  
  public static final int RVPIndicator_item_count = 3;
  
  public static final int RVPIndicator_text_color_hightlight = 4;
  
  public static final int RVPIndicator_text_color_normal = 5;
  
  public static final int RVPIndicator_text_size = 6;
  
  /**
   * RatioImageView uses indexes 0 to 4 for its five attributes; aspectRatio is 0, and scaleRatio,
   * sorting last, is 4.
   */
  public static final int RatioImageView_aspectRatio = 0;
  
  public static final int RatioImageView_extraScale = 1;
  
  public static final int RatioImageView_extraScaleRatio = 2;
  
  public static final int RatioImageView_ratioType = 3;
  
  public static final int RatioImageView_scaleRatio = 4;
  
  /**
   * StateProgressBar indexes 0 to 22 match the 23 entries of its array; every attribute here
   * carries the spb_ prefix, so ordering follows the text after it.
   */
  public static final int StateProgressBar_spb_animateToCurrentProgressState = 0;
  
  public static final int StateProgressBar_spb_animationDuration = 1;
  
  public static final int StateProgressBar_spb_animationStartDelay = 2;
  
  public static final int StateProgressBar_spb_checkStateCompleted = 3;
  
  public static final int StateProgressBar_spb_currentStateDescriptionColor = 4;
  
  public static final int StateProgressBar_spb_currentStateNumber = 5;
  
  public static final int StateProgressBar_spb_descriptionLinesSpacing = 6;
  
  public static final int StateProgressBar_spb_descriptionTopSpaceDecrementer = 7;
  
  public static final int StateProgressBar_spb_descriptionTopSpaceIncrementer = 8;
  
  public static final int StateProgressBar_spb_enableAllStatesCompleted = 9;
  
  public static final int StateProgressBar_spb_justifyMultilineDescription = 10;
  
  public static final int StateProgressBar_spb_maxDescriptionLines = 11;
  
  public static final int StateProgressBar_spb_maxStateNumber = 12;
  
  public static final int StateProgressBar_spb_stateBackgroundColor = 13;
  
  public static final int StateProgressBar_spb_stateDescriptionColor = 14;
  
  public static final int StateProgressBar_spb_stateDescriptionSize = 15;
  
  public static final int StateProgressBar_spb_stateForegroundColor = 16;
  
  public static final int StateProgressBar_spb_stateLineThickness = 17;
  
  public static final int StateProgressBar_spb_stateNumberBackgroundColor = 18;
  
  public static final int StateProgressBar_spb_stateNumberForegroundColor = 19;
  
  public static final int StateProgressBar_spb_stateNumberIsDescending = 20;
  
  public static final int StateProgressBar_spb_stateSize = 21;
  
  public static final int StateProgressBar_spb_stateTextSize = 22;
  
  /**
   * TagGroup indexes 0 to 18 match its 19-element array, all with the atg_ prefix.
   */
  public static final int TagGroup_atg_backgroundColor = 0;
  
  public static final int TagGroup_atg_borderColor = 1;
  
  public static final int TagGroup_atg_borderStrokeWidth = 2;
  
  public static final int TagGroup_atg_checkedBackgroundColor = 3;
  
  public static final int TagGroup_atg_checkedBorderColor = 4;
  
  public static final int TagGroup_atg_checkedMarkerColor = 5;
  
  public static final int TagGroup_atg_checkedTextColor = 6;
  
  public static final int TagGroup_atg_dashBorderColor = 7;
  
  public static final int TagGroup_atg_horizontalPadding = 8;
  
  public static final int TagGroup_atg_horizontalSpacing = 9;
  
  public static final int TagGroup_atg_inputHint = 10;
  
  public static final int TagGroup_atg_inputHintColor = 11;
  
  public static final int TagGroup_atg_inputTextColor = 12;
  
  public static final int TagGroup_atg_isAppendMode = 13;
  
  public static final int TagGroup_atg_pressedBackgroundColor = 14;
  
  public static final int TagGroup_atg_textColor = 15;
  
  public static final int TagGroup_atg_textSize = 16;
  
  public static final int TagGroup_atg_verticalPadding = 17;
  
  public static final int TagGroup_atg_verticalSpacing = 18;
  
  /**
   * Themes has a single attribute, tagGroupStyle, at index 0.
   */
  public static final int Themes_tagGroupStyle = 0;
  
  /**
   * XlHRatingBar indexes 0 to 6 map onto its seven-element array, from canEdit at 0 to
   * widthAndHeight at 6.
   */
  public static final int XlHRatingBar_canEdit = 0;
  
  public static final int XlHRatingBar_countSelected = 1;
  
  public static final int XlHRatingBar_differentSize = 2;
  
  public static final int XlHRatingBar_dividerWidth = 3;
  
  public static final int XlHRatingBar_starCount = 4;
  
  public static final int XlHRatingBar_stateResId = 5;
  
  public static final int XlHRatingBar_widthAndHeight = 6;
  
  /**
   * The superrecyclerview group keeps its lower-case prefix as declared; its indexes 0 to 10 end
   * with scrollbars at 10, the last slot of the 11-element array.
   */
  public static final int superrecyclerview_layout_empty = 0;
  
  public static final int superrecyclerview_layout_error = 1;
  
  public static final int superrecyclerview_layout_progress = 2;
  
  public static final int superrecyclerview_recyclerClipToPadding = 3;
  
  public static final int superrecyclerview_recyclerPadding = 4;
  
  public static final int superrecyclerview_recyclerPaddingBottom = 5;
  
  public static final int superrecyclerview_recyclerPaddingLeft = 6;
  
  public static final int superrecyclerview_recyclerPaddingRight = 7;
  
  public static final int superrecyclerview_recyclerPaddingTop = 8;
  
  public static final int superrecyclerview_scrollbarStyle = 9;
  
  public static final int superrecyclerview_scrollbars = 10;
  
  /**
   * 40 entries in the order given by the CountdownView_* indexes; for example CountdownView_suffix
   * = 11 selects the second entry of the second row.
   */
  public static final int[] CountdownView = new int[] { 
      2130969205, 2130969206, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 
      2130969219, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969729, 2130969730, 
      2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737, 2130969738, 2130969741, 2130969742, 
      2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885 };
  
  /**
   * Two entries, read through CoverImageView_viewScaleRadio at 0 and CoverImageView_viewScaleType
   * at 1.
   */
  public static final int[] CoverImageView = new int[] { 2130969949, 2130969950 };
  
  public static final int[] DirectionalViewpager = new int[] { 2130968999 };
  
  public static final int[] LeanTextView = new int[] { 2130968991 };
  
  /**
   * Seven entries, indexed 0 to 6 by the RVPIndicator_* constants.
   */
  public static final int[] RVPIndicator = new int[] { 2130969200, 2130969201, 2130969202, 2130969250, 2130969843, 2130969844, 2130969845 };
  
  public static final int[] RatioImageView = new int[] { 2130968638, 2130969080, 2130969081, 2130969573, 2130969597 };
  
  /**
   * 23 entries laid out in rows of ten; StateProgressBar_spb_stateTextSize = 22 selects the last
   * entry of the third row.
   */
  public static final int[] StateProgressBar = new int[] { 
      2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 
      2130969663, 2130969664, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 
      2130969673, 2130969674, 2130969675 };
  
  /**
   * 19 entries; TagGroup_atg_verticalSpacing = 18 picks the last, and TagGroup_atg_textColor = 15
   * picks the sixth in the second row.
   */
  public static final int[] TagGroup = new int[] { 
      2130968639, 2130968640, 2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130968648, 
      2130968649, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657 };
  
  public static final int[] Themes = new int[] { 2130969777 };
  
  /**
   * Seven entries, indexed by XlHRatingBar_canEdit through XlHRatingBar_widthAndHeight.
   */
  public static final int[] XlHRatingBar = new int[] { 2130968754, 2130968960, 2130968998, 2130969009, 2130969688, 2130969696, 2130969964 };
  
  /**
   * 11 entries; superrecyclerview_layout_empty = 0 picks the first, and
   * superrecyclerview_scrollbars = 10 picks the single entry on the second row.
   */
  public static final int[] superrecyclerview = new int[] { 
      2130969319, 2130969320, 2130969332, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969602, 
      2130969603 };
  
  /**
   * The private constructor stops instantiation; the class is only a namespace for its static
   * fields.
   */
  private R$styleable() {}
}
