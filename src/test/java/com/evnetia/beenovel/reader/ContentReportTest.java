/*
 * Opens the report screen for chapter 100102, picks the second report type, types a note and
 * submits. It then reads the server's stored feedback to check the chapter id, type index and text
 * that arrived.
 */
package com.evnetia.beenovel.reader;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evnetia.beenovel.ui.activity.ContentReportActivity;
import com.google.android.material.tabs.TabLayout;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Reporting a content error in a chapter. */
public class ContentReportTest extends ReaderTestBase {

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> serverFeedback() {
        // The server keeps reports as a list of maps; the cast is unchecked, hence the
        // suppression.
        return (List<Map<String, Object>>) serverState("feedback");
    }

    @Test
    public void sendsReportOfChapter() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ContentReportActivity.class)
                .putExtra(ContentReportActivity.EXTRA_CHAPTER_ID, "100102");
        ContentReportActivity a = Robolectric.buildActivity(ContentReportActivity.class, i).setup().get();
        TextView title = a.findViewById(R.id.tv_chapter_title);
        // The title comes from a load, so the test waits for it before any input.
        waitFor(() -> "Chapter 2".contentEquals(title.getText()));
        TabLayout tabs = a.findViewById(R.id.tl_report_type);
        tabs.getTabAt(1).select();
        ((EditText) a.findViewById(R.id.et_feedback)).setText("A paragraph is missing");
        a.findViewById(R.id.tv_submit).performClick();
        // The screen finishes itself after the submit, which marks the report as sent.
        waitFor(a::isFinishing);
        // The newest report is the last element of the list.
        Map<String, Object> sent = serverFeedback().get(serverFeedback().size() - 1);
        assertEquals("100102", sent.get("id"));
        // Tab index 1, selected above, is sent as type 1.
        assertEquals(1, sent.get("tab"));
        assertEquals("A paragraph is missing", sent.get("text"));
    }
}
