package com.quavovan.app.ui.activity;

import static com.quavovan.app.ui.activity.HomeScreens.next;
import static com.quavovan.app.ui.activity.HomeScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.route.ActionRouter;
import com.quavovan.app.ui.activity.user.RegisterActivity;
import com.quavovan.app.ui.fragment.MyProfileFragment;
import com.quavovan.app.ui.fragment.RecommendFragment;

import org.junit.Test;

/** The home screen, messages and feedback without a user: the messages tab and the feedback form send to login (register on a first start). */
public class HomeActivityLoggedOutTest extends BackendTest {

    @Test
    public void messagesTabAndFeedbackNeedAUser() throws Exception {
        HomeActivity home = HomeScreens.openHome();
        waitFor(() -> true);
        assertEquals(View.GONE, home.findViewById(R.id.iv_message_remind).getVisibility());

        assertTrue(tab(home, R.id.layout_tab_message) instanceof RecommendFragment);
        next(LoginActivity.class);
        // the mine tab opens, empty; its feedback form asks for a login too
        View mine = tab(home, R.id.layout_tab_mine).getView();
        assertEquals("未登录", ((TextView) mine.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("0", ((TextView) mine.findViewById(R.id.tv_coin)).getText().toString());
        click(mine.findViewById(R.id.ll_feed_back));
        next(LoginActivity.class);

        // on the app's first start, register instead
        ActionRouter.getInstance().setIsFirstStart(true);
        assertTrue(tab(home, R.id.layout_tab_message) instanceof MyProfileFragment);
        next(RegisterActivity.class);
    }
}
