/*
 * Maps four menu resource names to ids sharing type byte 0x0e, in a final, non-instantiable class.
 */
package com.evnetia.beenovel;

public final class R$menu {
  public static final int bottom_nav_menu = 0x7f0e0000;
  public static final int menu_book_detail_report = 0x7f0e0001;
  public static final int menu_message = 0x7f0e0002;
  public static final int menu_purchase_restore = 0x7f0e0005;

  private R$menu() {
  }
}
