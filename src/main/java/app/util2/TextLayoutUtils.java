package app.util2;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

/**
 * Measures text the way a TextView would lay it out.
 */
public class TextLayoutUtils {

    /**
     * The number of lines the view's text takes at the given width, with the view's paint and
     * line spacing.
     */
    public static int getLineCount(TextView textView, int width) {
        CharSequence text = textView.getText();
        StaticLayout layout = new StaticLayout(text, textView.getPaint(), Math.max(width, 0),
                Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
        return layout.getLineCount();
    }
}
