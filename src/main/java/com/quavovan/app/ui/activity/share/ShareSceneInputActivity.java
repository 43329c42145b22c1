/*
 * Provides a test screen where a scene id and a template index are typed in, and then opens
 * ShareSceneCreateActivity for them. The scene id must be positive.
 */
package com.quavovan.app.ui.activity.share;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.MiscUtil;
import com.quavovan.app.util.ToastUtils;

@NeedLogin
public class ShareSceneInputActivity extends BaseToolbarSwipBackActivity {
    private Activity mActivity;

    @BindView(R.id.et_scene_id)
    EditText etSceneId;
    @BindView(R.id.et_template_id)
    EditText etTemplateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_scene_input);

        this.mActivity = this;
        setTitle("测试分享模板");
    }

    @OnClick(R.id.btn_action)
    void onClickAction() {
        String strId = etSceneId.getText().toString();
        int sceneId = MiscUtil.parseInt(strId);
        // Zero or negative ids are rejected, and so is any text that MiscUtil.parseInt turns into
        // such a value.
        if (sceneId <= 0) {
            ToastUtils.showToast("id非法");
            return;
        }

        // The template index is not checked here. ShareSceneCreateActivity clamps it into the
        // template list's range in test mode.
        int templateId = MiscUtil.parseInt(etTemplateId.getText().toString());
        Navigator.getInstance().gotoShareSceneCreate(mActivity, sceneId, null, true, templateId);
    }

}
