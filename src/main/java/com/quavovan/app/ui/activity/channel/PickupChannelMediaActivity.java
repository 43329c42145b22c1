/*
 * Sends a picked media file to the channel posting screen for its type: type 0 opens image
 * posting, type 1 opens video posting, and any other type does nothing.
 */
package com.quavovan.app.ui.activity.channel;

import com.quavovan.app.model.MediaFile;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.common.BaseMediaPickerActivity;

/**
 * <br> ClassName:   PickupChannelMediaActivity
 * <br> Description: 选择媒体后跳转到频道发布页
 *
 */

public class PickupChannelMediaActivity extends BaseMediaPickerActivity {

    @Override
    protected void onPickupMediaFile(MediaFile mediaFile) {
        switch (mediaFile.getType()) {
            case 0:
                Navigator.getInstance().gotoPostChannelImage(this);
                break;
            case 1:
                Navigator.getInstance().gotoPostChannelVideo(this);
                break;
        }
    }

}
