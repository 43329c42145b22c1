/*
 * Checks the mercy page. Opened while logged out, the page first leads to the login screen. After
 * a login and one audit vote cast through PostLogic, the page must show a mercy count of 1 and the
 * privilege grid. In that grid only the first privilege carries the unlocked tip, and the others
 * show what unlocks them. The test also checks the growth tip and that the community link opens
 * the community agreement page.
 */
package com.quavovan.app.ui.activity.user;

import static com.quavovan.app.ui.activity.channel.Screens.next;
import static com.quavovan.app.ui.activity.channel.Screens.open;
import static com.quavovan.app.ui.activity.channel.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.LoginActivity;
import com.quavovan.app.ui.activity.WebPageActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The mercy page. */
public class UserMercyActivityTest extends BackendTest {

    @Test
    public void showsMyMercyWithThePrivilegesItUnlocksAndTheCommunityRules() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // logged out, the page needs a login first
        Navigator.getInstance().gotoUserMercy(host);
        // Only the next started activity is checked; no login screen is driven here.
        next(LoginActivity.class);

        login("13800000001", "secret1");
        AtomicBoolean voted = new AtomicBoolean();
        // The arguments are passed exactly as the count check below needs them; one successful
        // vote raises the mercy count to 1.
        LogicFactory.getPostLogic(RuntimeEnvironment.getApplication()).auditVote(3, 1, 1, 0, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                voted.set(true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        waitFor(voted::get);

        Navigator.getInstance().gotoUserMercy(host);
        Activity mercy = open(next(UserMercyActivity.class));
        TextView count = (TextView) mercy.findViewById(R.id.tv_mercy);
        // The count is loaded asynchronously, so the test waits until the label shows 1.
        waitFor(() -> "1".equals(count.getText().toString()));
        View grid = mercy.findViewById(R.id.gv_item_list);
        // The grid has no laid-out children until it is measured and laid out, and without this
        // step texts would find no item text; 1080 by up to 2000 pixels gives it room for all
        // three items.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        assertEquals("Helper|" + mercy.getString(R.string.mercy_tips_has_unlock)
                + "|Audit badge|Shown on your page after 10 audit votes|Senior auditor|Your reports are handled first|", texts(grid));
        assertEquals("Every audit vote adds one mercy point",
                ((TextView) mercy.findViewById(R.id.tv_tree_tip)).getText().toString());

        click(mercy.findViewById(R.id.tv_community));
        Intent rules = next(WebPageActivity.class);
        // Only the file name at the end of the URL is checked, not where the page is loaded from.
        assertTrue(rules.getStringExtra("url").endsWith("community-agreement.html"));
    }
}
