/*
 * Submits a user report through UserLogic and shows the outcome as a single message: the server's
 * error text on failure, or a localized success string on success. stop disposes the base
 * subscriptions and then unsubscribes the user logic.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.StatusEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.view.IReportView;

public class ReportPresenter extends SafePresenter {
    /**
     * This is set as a field initializer, so it is ready when the constructor requests the user
     * logic.
     */
    private Context mContext = MyApplication.getContext();
    private UserLogic mUserLogic;
    private IReportView viewCallback;

    public ReportPresenter(IReportView reportView) {
        viewCallback = reportView;
        mUserLogic = LogicFactory.getUserLogic(mContext);
    }

    /**
     * 聊天结束后的举报
     */
    public void executeReportAtChatEnd(Long targetId, int type, String reportHistory, String str) {
        // The arguments are forwarded unchanged. The returned StatusEntity is never inspected, so
        // any call that reaches onFinish is reported as a success.
        mUserLogic.reportUser(targetId, type, reportHistory, str, new LogicCallback<StatusEntity>() {

            @Override
            public void onFinish(StatusEntity statusEntity) {
                onReportSubmitted(statusEntity);
            }

            @Override
            public void onError(int code, String message) {
                viewCallback.showMessage(message);
            }

            public void onReportSubmitted(StatusEntity statusEntity) {
                viewCallback.showMessage(mContext.getString(R.string.report_user_success));
            }
        });
    }

    @Override
    public void stop() {
        super.stop();

        mUserLogic.unsubscribe();
    }
}
