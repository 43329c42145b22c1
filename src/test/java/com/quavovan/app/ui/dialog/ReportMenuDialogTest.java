package com.quavovan.app.ui.dialog;

import static com.quavovan.app.ui.activity.voice.VoiceScreens.row;
import static com.quavovan.app.ui.activity.voice.VoiceScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.server.ServerState;
import com.quavovan.app.ui.activity.voice.VoiceDetailActivity;
import com.quavovan.app.ui.activity.voice.VoiceScreens;
import com.quavovan.app.vo.PostAuditRetItemVO;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Reporting a post through the reason menu, and the report link's audit vote. */
@Config(qualifiers = VoiceScreens.PHONE)
public class ReportMenuDialogTest extends BackendTest {

    /** Taps the row of the popup list last shown whose text is label (or the row at position label). */
    private static void tapPopupRow(Object label) {
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_item_list);
        shadowOf(Looper.getMainLooper()).idle();
        int position = label instanceof Integer ? (Integer) label : -1;
        if (position < 0) {
            List<?> rows = ((PostAuditMenuDialog.ItemListAdapter) list.getAdapter()).getData();
            for (int i = 0; i < rows.size(); i++) {
                if (label.equals(((PostAuditRetItemVO) rows.get(i)).desc)) {
                    position = i;
                }
            }
        }
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static Map<Integer, Integer> votes(long postId) {
        return server.getPosts().stream().filter(p -> p.postId == postId).findFirst().get().voteRetDistribution;
    }

    @Test
    public void reportsWithReasonAndVotesFromReportLink() throws Exception {
        login("13800000003", "secret3"); // Yue; post 1 is Lin's, reply 4 Bo's
        VoiceDetailActivity detail = VoiceScreens.openDetail(1, 1);

        // options menu "report": title, five reasons, cancel; a reason sends the report
        shadowOf(detail).clickMenuItem(R.id.action_report_menu);
        tapPopupRow(2);
        waitFor(() -> server.getReports().size() == 1);
        ServerState.Report report = server.getReports().get(0);
        assertEquals(1003, report.uid);
        assertEquals(1, report.relatedId);
        assertEquals(1, report.reportType);
        assertEquals(detail.getString(R.string.report_menu_item_2), report.reasonStr);
        assertEquals("动态", report.content);
        waitFor(() -> detail.getString(R.string.report_user_success).equals(ShadowToast.getTextOfLatestToast()));

        // report links: the audit reasons of the client config, voted as from a report
        tap(row(detail, 0, R.id.tv_report));
        tapPopupRow("Advertising");
        waitFor(() -> Collections.singletonMap(-1, 1).equals(votes(1)));
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // reply 4's vote is awaited up to its own toast, so that none comes late after the refusal below
        ShadowToast.reset();
        tap(row(detail, 1, R.id.tv_report));
        tapPopupRow("Vulgar");
        waitFor(() -> Collections.singletonMap(-2, 1).equals(votes(4)) && "举报成功".equals(ShadowToast.getTextOfLatestToast()));

        // a second vote on the same post is refused by the server and its message shown
        tap(row(detail, 0, R.id.tv_report));
        tapPopupRow("Off topic");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("already voted"));
        assertEquals(Collections.singletonMap(-1, 1), votes(1));
    }
}
