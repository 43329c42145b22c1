/*
 * Sets HTML with one anchor on an HtmlTextView. The tags must be stripped from the shown text, and
 * a single URLSpan must carry the href. A LinkMovementMethod must also be set so the link reacts
 * to taps.
 */
package com.quavovan.app.ui.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HtmlTextViewTest {

    @Test
    public void htmlBecomesTextWithTappableLinks() {
        HtmlTextView view = new HtmlTextView(RuntimeEnvironment.getApplication());
        view.setTextHtml("read the <a href=\"http://127.0.0.1/rules\">rules</a>");

        assertEquals("read the rules", view.getText().toString());
        // Spans are read across the whole text, so any extra URLSpan would fail the count.
        URLSpan[] links = ((Spanned) view.getText()).getSpans(0, view.getText().length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("http://127.0.0.1/rules", links[0].getURL());
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
    }
}
