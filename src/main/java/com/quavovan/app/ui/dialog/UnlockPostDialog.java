/*
 * A dialog for a PostEntity with two actions. Each action passes its index to the base dialog's
 * onActionAndJustHide and then reports an analytics event. onShow sets the message text from the
 * post type and reports that the dialog appeared.
 */
package com.quavovan.app.ui.dialog;

import android.app.Activity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseDialog;

public class UnlockPostDialog extends BaseDialog<PostEntity> {

    @BindView(R.id.content)
    TextView mContentView;

    @BindView(R.id.post_price)
    TextView mPostPriceView;

    /**
     * The index is the only thing that tells the two actions apart when passed to
     * onActionAndJustHide, so these values must stay distinct.
     */
    public static final int ACTION_INDEX_UNLOCK = 0;
    public static final int ACTION_INDEX_BE_VIP = 1;

    public UnlockPostDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_unlock_post);
        // This has to come after setContentView so the ids resolve.
        ButterKnife.bind(this);
    }

    @Override
    public void onShow(PostEntity entity) {
        // A null entity leaves the text unchanged and reports no event.
        if (entity == null) {
            return;
        }

        String msg = "解锁";
        // A type of 1 selects the first label; any other value, such as 0 or 2, selects the second
        // label.
        mContentView.setText(msg + (entity.type == 1 ? "视频": "图片") );
        ReportUtil.reportEvent(getContext(),"post_unlock_pop");
    }

    @OnClick(R.id.unlock)
    void onUnlockPost() {
        // The action is handed on first, and only then is the click reported.
        onActionAndJustHide(ACTION_INDEX_UNLOCK);
        ReportUtil.reportEvent(getContext(),"post_unlock_click");
    }

    @OnClick(R.id.vip)
    void onBeVip() {
        onActionAndJustHide(ACTION_INDEX_BE_VIP);
        ReportUtil.reportEvent(getContext(),"angel_post");
    }
}
