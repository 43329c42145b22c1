/*
 * Creates a UserLogic from the supplied context the first time getUserLogic is called and returns
 * the same instance after that, constructing it directly rather than through LogicFactory.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.logic.UserLogic;

/**
 * presenter
 */

public class SquareSearchPresenter extends SafePresenter {
    private static final int DEFULAT_DATA_SIZE = 40;
    private Context mContext;
    private UserLogic mUserLogic;
    private String mSearchContext;

    public SquareSearchPresenter(Context context) {
        mContext = context;
    }

    public UserLogic getUserLogic() {
        if (mUserLogic == null) {
            mUserLogic = new UserLogic(mContext);
        }
        return mUserLogic;
    }
}
