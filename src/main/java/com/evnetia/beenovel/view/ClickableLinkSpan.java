/*
 * Holds a colour, an underline flag and a context for subclasses; updateDrawState applies the
 * colour and flag to the text paint each time the span is drawn, in place of the default link
 * styling.
 */
package com.evnetia.beenovel.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Link text in a given colour, optionally underlined; subclasses handle the click.
 */
public abstract class ClickableLinkSpan extends ClickableSpan {
    private final Context context;
    private final int color;
    private final boolean underline;

    public ClickableLinkSpan(Context context, int color, boolean underline) {
        this.context = context;
        this.color = color;
        this.underline = underline;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The default click does nothing, so a subclass that does not override onClick gives a styled
     * link with no action.
     */
    @Override
    public void onClick(@NonNull View widget) {
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
