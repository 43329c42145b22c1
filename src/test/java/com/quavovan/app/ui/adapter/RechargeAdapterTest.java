/*
 * Checks RechargeAdapter on its own inside a bare activity. A header row shows the coin balance,
 * and each product row below it shows its price, title and optional tip. Clicks report the adapter
 * position and the row's entity, with null for the header. The product helper fills just the three
 * fields the rows show.
 */
package com.quavovan.app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.RechargeEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RechargeAdapterTest extends BackendTest {

    @Test
    public void showsBalanceAndProductsAndHandsOnTheClickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        RechargeAdapter adapter = new RechargeAdapter(activity);
        List<Object> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((position, data) -> {
            clicks.add(position);
            clicks.add(data);
        });
        RechargeEntity small = product(600, "60 coins", "");
        RechargeEntity big = product(9800, "980 coins", "best value");
        // Products are appended before the balance is set; the header still takes position 0, so
        // two products give three items.
        adapter.appendItems(Arrays.asList(small, big));
        adapter.setBalance(120);
        list.setAdapter(adapter);
        // Laying out with a 2000-pixel height lets all three rows exist as children 0 to 2.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);

        assertEquals(3, adapter.getItemCount());
        assertEquals("120", text(list.getChildAt(0), R.id.balance));
        // totalFee 600 shows as ¥6, so the fee is in hundredths of a yuan; 9800 gives ¥98.
        assertEquals("¥6", text(list.getChildAt(1), R.id.tv_item_price));
        assertEquals("60 coins", text(list.getChildAt(1), R.id.title));
        // An empty tip hides the description view instead of showing blank text.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_item_desc).getVisibility());
        assertEquals("¥98", text(list.getChildAt(2), R.id.tv_item_price));
        assertEquals("best value", text(list.getChildAt(2), R.id.tv_item_desc));

        list.getChildAt(2).performClick();
        list.getChildAt(0).performClick();
        // The listener gets the adapter position and the item: the 980-coin product at 2, then
        // null for the header at 0, which getItem(0) confirms.
        assertEquals(Arrays.asList(2, big, 0, null), clicks);
        assertNull(adapter.getItem(0));
    }

    static RechargeEntity product(long fee, String description, String tips) {
        RechargeEntity entity = new RechargeEntity();
        entity.totalFee = fee;
        entity.description = description;
        entity.productDetailTips = tips;
        return entity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
