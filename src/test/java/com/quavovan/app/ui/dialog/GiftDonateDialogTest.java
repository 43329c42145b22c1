/*
 * Drives GiftDonateDialog with nine gifts priced 1 to 9 coins and a balance of 20 coins. It checks
 * the balance text and that the gifts split over two pages with two navigation dots. It then picks
 * the ninth gift on page two and tries to donate it five times, which fails for lack of coins, and
 * then once, which reaches the listener. Tapping the empty area hides the dialog.
 */
package com.quavovan.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.vo.GiftVO;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GiftDonateDialogTest extends BackendTest {

    @Test
    public void pagesGiftsAndDonatesWhatTheCoinsPay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GiftDonateDialog dialog = new GiftDonateDialog(activity);
        List<GiftVO> gifts = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            GiftVO gift = new GiftVO();
            gift.id = i;
            gift.name = "gift" + i;
            gift.price = i;
            gifts.add(gift);
        }
        Object[] donated = new Object[2];
        dialog.setActionListener(new GiftDonateDialog.ActionListener() {
            public void doHide() {
            }

            public void doRecharge() {
            }

            public void doDonate(GiftVO giftVO, int count) {
                donated[0] = giftVO;
                donated[1] = count;
            }
        });
        dialog.resetView(activity, gifts);
        dialog.setCoin(20);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("20", dialog.tvCoin.getText().toString());
        assertEquals(2, dialog.vpItems.getAdapter().getCount()); // 8 + 1
        assertEquals(View.VISIBLE, dialog.llNav.getVisibility());
        assertEquals(2, dialog.llNav.getChildCount());

        // the 9th gift, on page 2, five times: 45 coins
        dialog.vpItems.setCurrentItem(1);
        // instantiateItem returns the page's GridView; the second page holds only the ninth gift,
        // at position 0.
        GridView page = (GridView) dialog.vpItems.getAdapter().instantiateItem(dialog.vpItems, 1);
        // The row id passed, 9, is the ninth gift's id.
        page.performItemClick(null, 0, 9);
        // Spinner index 1 is the count of five; 5 × 9 = 45 coins is more than the 20 held, so the
        // toast shows and the listener is not called.
        dialog.spCount.setSelection(1);
        // The donate button is looked up from the dialog's root view.
        View donate = dialog.tvCoin.getRootView().findViewById(R.id.btn_donate);
        click(donate);
        assertEquals("金币不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertNull(donated[0]);

        // Index 0 is a count of one, costing 9 coins, which the balance covers, so doDonate gets
        // the ninth gift and 1.
        dialog.spCount.setSelection(0);
        click(donate);
        assertEquals(gifts.get(8), donated[0]);
        assertEquals(1, donated[1]);

        click(dialog.tvCoin.getRootView().findViewById(R.id.ll_empty));
        assertFalse(dialog.isShowing());
    }
}
