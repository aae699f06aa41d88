package com.evnetia.beenovel.ui.reader;

import com.wishowex.beenovel.R;

/**
 * Reading backgrounds offered by the settings window. The order matches the six swatches
 * (nb_read_bg_1 .. nb_read_bg_6), the sixth being the night background.
 */
public enum PageStyle {
    BG_0(R.color.nb_read_bg_1),
    BG_1(R.color.nb_read_bg_2),
    BG_2(R.color.nb_read_bg_3),
    BG_3(R.color.nb_read_bg_4),
    BG_4(R.color.nb_read_bg_5),
    NIGHT(R.color.nb_read_bg_6);

    private final int bgColor;

    PageStyle(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgColor() {
        return bgColor;
    }
}
