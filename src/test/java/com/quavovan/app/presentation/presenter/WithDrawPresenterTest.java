/*
 * Checks a withdraw presenter against a view that records each callback as a string in call order.
 * After login, the test asks for the withdraw rules and then submits two amounts. It waits for
 * each answer before issuing the next request, so the three recorded entries line up with the
 * three requests.
 */
package com.quavovan.app.presentation.presenter;

import static org.junit.Assert.assertEquals;

import com.quavovan.app.BackendTest;
import com.quavovan.app.data.entity.WithdrawDescEntity;
import com.quavovan.app.view.IWithDrawView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class WithDrawPresenterTest extends BackendTest {

    @Test
    public void loadsRulesAndReportsWhyWithdrawalIsRefused() throws Exception {
        login("13800000001", "secret1");
        List<String> shown = new ArrayList<>();
        // Each method records a tag, so the order of the entries in shown is the order of the view
        // calls.
        WithDrawPresenter presenter = new WithDrawPresenter(new IWithDrawView() {
            public void showWithdrawDescView(WithdrawDescEntity entity) {
                shown.add("desc " + entity.getWithdrawalsRate() + " " + entity.getWithdrawalsDescr());
            }

            public void showWithdrawDescFailedView() {
                shown.add("desc failed");
            }

            public void showAvatarView(String url) {
                shown.add("avatar " + url);
            }

            public void showWithdrawSucessView() {
                shown.add("success");
            }

            public void showNeedBindZhifubaoView() {
                shown.add("bind account");
            }

            public void showErrorView(String msg) {
                shown.add("error " + msg);
            }
        });
        presenter.executeWithdrawDesc();
        // Waiting here keeps the next request's answer from overtaking this one in shown.
        waitFor(() -> shown.size() == 1);
        presenter.executeSubmitWithDraw(500);
        waitFor(() -> shown.size() == 2);
        // An amount of 0 is refused with the server's message, not with the bind-account view.
        presenter.executeSubmitWithDraw(0);
        waitFor(() -> shown.size() == 3);
        // The string is built as "desc " + rate + " " + description, which here gives the rate 100
        // followed by the description text.
        assertEquals("desc 100 100 gems make 1 yuan, paid to the bound income account", shown.get(0));
        assertEquals("bind account", shown.get(1));
        assertEquals("error bad txGem", shown.get(2));
    }
}
