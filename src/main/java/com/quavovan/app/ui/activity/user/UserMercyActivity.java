/*
 * Shows the user's mercy value, a tree image with a tip that is hidden on tap or by a five-second
 * timer, and a grid of privileges whose icon and text depend on that value. onCreate sets the
 * layout, prepares the views and scroll colouring, then starts one load. The load callback fills
 * the header and copies privilege definitions from the client config into mItemList, which the
 * inner adapter reads. mMercy is the shared state: it is set before the adapter is notified, so
 * grid cells render against the loaded value. Scrolling the container recolours the status bar
 * spacer and the toolbar in three steps as the header scrolls away.
 */
package com.quavovan.app.ui.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.config.ClientConfig;
import com.quavovan.app.data.entity.MercyInfoEntity;
import com.quavovan.app.data.entity.MercyPrivilegeEntity;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.StatusBarUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.util.rx.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@NeedLogin
public class UserMercyActivity extends BaseToolbarSwipBackActivity {

    private Activity mActivity;

    @BindView(R.id.iv_tree)
    ImageView ivTree;
    @BindView(R.id.tv_mercy)
    TextView tvMercy;
    @BindView(R.id.tv_tree_tip)
    TextView tvTreeTip;
    @BindView(R.id.gv_item_list)
    GridView gvItemList;
    @BindView(R.id.iv_img_1)
    ImageView ivImg1;
    @BindView(R.id.iv_img_2)
    ImageView ivImg2;
    @BindView(R.id.tv_community)
    TextView tvCommunity;
    @BindView(R.id.sv_container)
    NestedScrollView svContainer;
    @BindView(R.id.view_top)
    View viewTop;

    private MercyPrivilegeAdapter mAdapter;
    /**
     * Shared with the adapter, which reads it on every getCount and getView; any change needs
     * notifyDataSetChanged afterwards.
     */
    private List<MercyPrivilegeEntity> mItemList = new ArrayList<>();

    private ApiLogic mApiLogic;
    private UserLogic mUserLogic;

    /**
     * Zero until a load succeeds; the adapter uses it to choose each item's icon and unlock text.
     */
    private long mMercy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews and loadData use the bound views, so the layout is set before either runs.
        setContentView(R.layout.activity_user_mercy);
        mActivity = this;
        mApiLogic = LogicFactory.getApiLogic(mActivity);
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        initViews();
        loadData();
        ReportUtil.reportEvent(mActivity, "mercy_page_show");
    }

    private void initViews() {
        StatusBarUtil.transparencyBar(mActivity);
        // With a transparent status bar the content extends under it, so viewTop is sized to the
        // bar's height and coloured together with the toolbar.
        int statusBarHeight = AndroidUtil.calcStatusBarHeight(mActivity);
        ViewGroup.LayoutParams topParams = viewTop.getLayoutParams();
        topParams.height = statusBarHeight;
        viewTop.setLayoutParams(topParams);
        setTitle(R.string.title_my_mercy);
        mAdapter = new MercyPrivilegeAdapter();
        gvItemList.setAdapter(mAdapter);
        tvCommunity.setText(Html.fromHtml(getString(R.string.mercy_community)));

        // Thresholds in pixels from 280 dp replace the field defaults; at a density of 3,
        // topHeight is 840 and halfTopHeight 420.
        topHeight = AndroidUtil.dipToPx(mActivity,280);
        halfTopHeight = topHeight / 2;

        svContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // When both the old and new positions are past the header, the colour was already
                // set on the way down, so nothing changes.
                if(oldScrollY > topHeight && scrollY > topHeight){
                    return;
                }

                // Branches are tested in order and only crossings change colour: with topHeight
                // 840, scrolling 400 to 900 hits the first (red), 300 to 500 the second (light),
                // 900 to 100 the third (transparent, because it is tested before the fourth) and
                // 900 to 600 the fourth (light).
                if(oldScrollY < topHeight && scrollY >= topHeight){  //从浅色变红色
                    viewTop.setBackgroundColor(getResources().getColor(R.color.mh_red));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.mh_red));
                }else if(oldScrollY < halfTopHeight && scrollY >= halfTopHeight) { //透明变浅色
                    viewTop.setBackgroundColor(getResources().getColor(R.color.mh_red_light));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.mh_red_light));
                }else if(oldScrollY >= halfTopHeight && scrollY < halfTopHeight) { //浅色变透明
                    viewTop.setBackgroundColor(getResources().getColor(R.color.transparent));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                }else if(oldScrollY >= topHeight && scrollY < topHeight) { //红色变浅色
                    viewTop.setBackgroundColor(getResources().getColor(R.color.mh_red_light));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.mh_red_light));
                }
            }
        });
    }

    @Override
    public boolean needChangeStatusBar() {
        return false;
    }

    /**
     * Defaults only; initViews replaces both before any scroll event can arrive.
     */
    private int topHeight = 840;
    private int halfTopHeight = topHeight / 2;

    private void loadData() {

        // The dialog is hidden in both callbacks, on success and on error.
        showLoadingDialog();
        mUserLogic.getMercyInfo(new LogicCallback() {
            @Override
            public void onFinish(Object data) {

                // The callback data is cast directly; the success path expects a MercyInfoEntity.
                MercyInfoEntity entity = (MercyInfoEntity) data;

                hideLoadingDialog();

                ImageViewUtils.displayImg(entity.tipsImg1, ivImg1);
                ImageViewUtils.displayImg(entity.tipsImg2, ivImg2);

                // Without mercyShow, the tree image and tip stay as the layout defines them.
                if(entity.mercyShow != null){
                    ImageViewUtils.displayImg(entity.mercyShow.bgUrl, ivTree);
                    String tips = entity.mercyShow.tips;
                    if(StringUtils.isNotEmpty(tips)){
                        tvTreeTip.setText(tips);
                        tvTreeTip.setVisibility(View.VISIBLE);

                        // The returned Disposable is stored so onDestroy can dispose of the
                        // pending hide.
                        scriptTipTimer = RxUtil.createTimer(5, TimeUnit.SECONDS, new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                tvTreeTip.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                // Set before the adapter is notified below, so cells render against the loaded
                // value.
                mMercy = entity.mercy;
                tvMercy.setText(String.valueOf(mMercy));

                ClientConfig clientConfig = mApiLogic.getClientConfig();
                // Privilege definitions come from the client config, not from this response; if it
                // is null or empty the grid stays empty.
                if(clientConfig != null && clientConfig.mercyPrivilegeDefs != null && clientConfig.mercyPrivilegeDefs.size() > 0){
                    // Appends rather than replaces; loadData runs once from onCreate, so the list
                    // starts empty.
                    mItemList.addAll(clientConfig.mercyPrivilegeDefs);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int error, String errorMessage) {
                hideLoadingDialog();
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    private Disposable scriptTipTimer = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // scriptTipTimer is still null here when no tip was shown or the load failed.
        RxUtil.destroyDisposable(scriptTipTimer);
    }

    @OnClick(R.id.tv_community)
    void onClickCommunity(){
        Navigator.getInstance().gotoWebPageForCommunity(mActivity);
    }

    @OnClick(R.id.tv_tree_tip)
    void onClickTreeTip(){
        tvTreeTip.setVisibility(View.GONE);
    }

    /**
     * Keeps a grid cell's three child views in the cell's tag, so recycled cells skip
     * findViewById.
     */
    class ViewHolder{
        public ImageView iconView;
        public TextView titleView;
        public TextView descView;
    }

    class MercyPrivilegeAdapter extends BaseAdapter {

        /**
         * Taken from the enclosing activity when initViews creates the adapter.
         */
        private LayoutInflater inflater = getLayoutInflater();

        public MercyPrivilegeAdapter() {
        }

        @Override
        public int getCount() {
            return mItemList.size();
        }

        @Override
        public Object getItem(int i) {
            return mItemList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A null convertView means a new cell is inflated and given a holder; otherwise the
            // recycled cell's tag already holds one.
            if(convertView == null){
                // Inflated with no parent, so the inflater does not apply layout params from the
                // grid to the item's root.
                convertView = inflater.inflate(R.layout.layout_mercy_privilege_item,null);
                holder = new ViewHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.titleView = (TextView)convertView.findViewById(R.id.tv_title);
                holder.descView = (TextView)convertView.findViewById(R.id.tv_desc);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            MercyPrivilegeEntity item = mItemList.get(position);

            ImageViewUtils.displayImg(item.getIconUrl(mMercy),holder.iconView);
            holder.titleView.setText(StringUtils.ensureNotEmpty(item.title));

            // An unlocked item shows the fixed unlocked text instead of its own description; both
            // this check and the icon above use mMercy.
            if(item.isUnlock(mMercy)){
                holder.descView.setText(R.string.mercy_tips_has_unlock);
            }else{
                holder.descView.setText(StringUtils.ensureNotEmpty(item.description));
            }
            return convertView;
        }
    }
}
