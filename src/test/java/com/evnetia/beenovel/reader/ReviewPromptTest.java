package com.evnetia.beenovel.reader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

import app.util2.Preferences;

/** The review prompt on opening the reader, as the config and purchase flags gate it. */
public class ReviewPromptTest extends ReaderTestBase {

    private static void config(int percent) {
        Preferences.getInstance().putString("adsConfigSP", "{\"enableRating\":true,\"ratingPercent\":" + percent + "}");
    }

    @Test
    public void reviewIsGatedByConfigAndPurchase() {
        // never purchased: no prompt, nothing recorded
        config(0);
        open("1001").pause().stop().destroy();
        assertFalse(Preferences.getInstance().getBoolean("IS_RATING", false));

        // purchased, but the draw is above the percent: marked as done without a prompt
        Preferences.getInstance().putBoolean("IS_PURCHASED", true);
        open("1001").pause().stop().destroy();
        assertTrue(Preferences.getInstance().getBoolean("IS_RATING", false));

        // purchased and always drawn: the Play review flow is asked for; it is marked only once shown
        Preferences.getInstance().putBoolean("IS_RATING", false);
        config(100);
        open("1001");
        assertFalse(Preferences.getInstance().getBoolean("IS_RATING", false));
    }
}
