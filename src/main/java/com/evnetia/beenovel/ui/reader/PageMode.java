package com.evnetia.beenovel.ui.reader;

/**
 * Reader page turn mode enumeration
 */
public enum PageMode {
    /**
     * The settings window binds radio buttons only for COVER, SCROLL and NONE.
     */
    COVER,

    SLIDE,

    NONE,

    SCROLL
}
