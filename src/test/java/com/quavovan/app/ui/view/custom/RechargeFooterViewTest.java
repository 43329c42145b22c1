/*
 * Feeds four recharge products to a RechargeFooterView in a bare activity and checks the layout of
 * rows of three. That gives two rows, with the last one padded by fillers. A product cell must
 * show its description and price, and a click must hand that product to the listener. An empty
 * list then hides the footer.
 */
package com.quavovan.app.ui.view.custom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.RechargeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RechargeFooterViewTest extends BackendTest {

    @Test
    public void laysProductsOutThreeARowAndHandsOnTheClickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RechargeFooterView footer = new RechargeFooterView(activity);
        List<RechargeEntity> products = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            RechargeEntity entity = new RechargeEntity();
            // totalFee 400 must show as ¥4, so the price text is the fee divided by 100.
            entity.totalFee = i * 100;
            entity.description = i * 10 + " coins";
            products.add(entity);
        }
        List<RechargeEntity> clicked = new ArrayList<>();
        footer.setOnItemClickListener(clicked::add);
        footer.setDataList(products);

        assertEquals(View.VISIBLE, footer.getVisibility());
        LinearLayout rows = (LinearLayout) footer.findViewById(R.id.list);
        // Four products at three per row make two rows, 3 + 1.
        assertEquals(2, rows.getChildCount());
        LinearLayout last = (LinearLayout) rows.getChildAt(1);
        assertEquals(3, last.getChildCount()); // one product and two fillers
        assertEquals("40 coins", ((TextView) last.getChildAt(0).findViewById(R.id.doudou)).getText().toString());
        assertEquals("¥4", ((TextView) last.getChildAt(0).findViewById(R.id.price)).getText().toString());
        last.getChildAt(0).performClick();
        assertEquals(Collections.singletonList(products.get(3)), clicked);

        // An empty list hides the whole footer rather than showing an empty grid.
        footer.setDataList(Collections.<RechargeEntity>emptyList());
        assertEquals(View.GONE, footer.getVisibility());
    }
}
