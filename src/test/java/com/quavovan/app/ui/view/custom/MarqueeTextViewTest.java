/*
 * Sets marquee HTML on a MarqueeTextView with wrap-content params, then measures it at most 480 px
 * wide. The shown text must contain the word at least twice, which means the text was repeated
 * during that measure.
 */
package com.quavovan.app.ui.view.custom;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarqueeTextViewTest {

    @Test
    public void textSetBeforeAWrapContentMeasureShowsRepeated() {
        MarqueeTextView view = new MarqueeTextView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setMarqueeHtmlText("<b>news</b>");
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        String shown = view.getText().toString();
        // indexOf differing from lastIndexOf proves at least two occurrences.
        assertTrue(shown, shown.contains("news") && shown.indexOf("news") != shown.lastIndexOf("news"));
    }
}
