/*
 * Shows one channel's posts in a two-column grid, with pull-to-refresh, paged loading and an ad
 * banner header. The channel comes from the intent, either as a full entity or as an id that is
 * first resolved through ChannelLogic. Only then are the views set up and the first page loaded.
 * Each refresh resets the paging cursor and reloads the ads. Each page stores the server's cursor
 * for the next load-more call. EventBus-style onEvent handlers reload the list after posting or
 * login and forward like changes to the adapter.
 */
package com.quavovan.app.ui.activity.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.clientapi.DouHuaClientApi;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.AdInfoEntity;
import com.quavovan.app.data.entity.AdInfoResultEntity;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.ChannelInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;
import com.quavovan.app.event.ChannelPostEvent;
import com.quavovan.app.event.ChannelPostFinishEvent;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.PostLikeEvent;
import com.quavovan.app.logic.ChannelLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.adapter.PostListAdapter;
import com.quavovan.app.ui.base.BasePlayerActivity;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.ImageViewUtils;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChannelDetailActivity extends BasePlayerActivity {

    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.vg_add)
    ViewGroup vgAdd;


    /**
     * Created only in initViews, so it stays null until channel info is available.
     */
    private ItemListAdapter mAdapter;
    private Activity mActivity;

    private ChannelEntity mChannelInfo;
    private long mChannelId;
    private ChannelLogic mChannelLogic;
    private PostLogic mPostLogic;
    /**
     * Paging cursor sent with each post-list request. A null value asks for the first page. After
     * each non-empty page it holds result.context.
     */
    private String requestContext=null;
    private int pageSize=10;
    /**
     * Last ad list shown in the banner. It is compared with each new reply so the banner is only
     * rebuilt on a change. The banner's click handler reads from this same list.
     */
    private List<AdInfoEntity> adInfoList;



    /**
     * Null while no ads are shown. Set once the header is inflated.
     */
    private Banner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_detail);

        mActivity = this;
        // Binding runs after setContentView, since it looks up views in the inflated layout.
        ButterKnife.bind(this);

        mPostLogic = LogicFactory.getPostLogic(mActivity);
        mChannelLogic = LogicFactory.getChannelLogic(mActivity);
        adInfoList = new ArrayList<>();


        mChannelInfo = (ChannelEntity) getIntent().getSerializableExtra("channel_entity");
        // A missing id extra reads as 0, which together with a missing entity is treated as no
        // channel.
        mChannelId = getIntent().getLongExtra("extra_channel_id", 0);

        // With neither a channel entity nor a positive id there is nothing to show, so the screen
        // closes.
        if (mChannelInfo ==null && mChannelId<=0) {
            finish();
            return;
        }

        if (mChannelInfo ==null) {
            // Only an id was given. Views and data are deferred until the channel info arrives,
            // because initViews and loadData both read mChannelInfo.
            mChannelLogic.getChannelInfo(mChannelId, new LogicCallback(){

                @Override
                public void onFinish(Object result) {
                    handleChannelInfo((ChannelInfoResultEntity)result);
                }

                @Override
                public void onError(int errcode, String errmsg) {
                    ToastUtils.showToast("无法获取频道信息");
                    ChannelDetailActivity.this.finish();
                }

                // A reply without a channel is handled like a request error: toast and close.
                public void handleChannelInfo(ChannelInfoResultEntity result) {
                    if (result!=null && result.channel!=null) {
                        mChannelInfo = result.channel;
                        initViews();
                        loadData(true);
                    } else {
                        ToastUtils.showToast("无法获取频道信息");
                        ChannelDetailActivity.this.finish();
                    }

                }
            });
        } else {
            // mChannelId is aligned with the entity because loadAdInfo queries by mChannelId while
            // loadData uses mChannelInfo.id.
            mChannelId=mChannelInfo.id;
            initViews();
            loadData(true);
        }

    }

    @Override
    protected void notifyDataSetChanged() {
        // The base class may call this before the adapter exists, for example while channel info
        // is still loading.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {

        setTitle(StringUtils.ensureNotEmpty(mChannelInfo.title));

        // A grid with two columns in vertical orientation, not reversed.
        GridLayoutManager mgr = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        rvItemList.setLayoutManager(mgr);
        mAdapter = new ItemListAdapter();
        rvItemList.setAdapter(mAdapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        mAdapter.setEnableLoadMore(true);
        // Load-more asks for the next page with the current cursor, without resetting it.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        },rvItemList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the play button act. The whole current list is copied, with the
                // tapped position and the paging cursor, and handed to the channel play list.
                int id= view.getId();
                PostEntity postEntity = ((PostEntity) mAdapter.getData().get(position));
                if (id == R.id.iv_play) {
                    ArrayList<PostEntity> postEntitiesList=new ArrayList<>();
                    postEntitiesList.addAll(mAdapter.getData());
                    Navigator.getInstance().gotoChannelPlayList(
                            mActivity, mChannelInfo ,postEntitiesList,
                            position, requestContext);

                }
            }
        });



        // Channels flagged sysFix hide the add button, so no posts can be published from here.
        vgAdd.setVisibility(mChannelInfo.sysFix? View.GONE:View.VISIBLE);
    }

    /**
     * isRefresh true means start over. It clears the cursor and reloads the ads. False continues
     * from requestContext.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            requestContext=null;
            loadAdInfo();
        }
        mChannelLogic.getChannelPostList(mChannelInfo.id, getLocalUid(), pageSize, requestContext, new LogicCallback(){

            @Override
            public void onFinish(Object result) {
                handlePostList((PostListPageEntity)result);
            }

            @Override
            public void onError(int errcode, String errmsg) {
                // The spinner is stopped in both cases. Only a load-more request has a pending
                // load-more state to complete.
                swipeRefresh.setRefreshing(false);
                if (!isRefresh) {
                    mAdapter.loadMoreComplete();
                }
                ToastUtils.showToast(errmsg);
            }

            public void handlePostList(PostListPageEntity result) {
                swipeRefresh.setRefreshing(false);
                // An empty or missing page ends load-more. On a refresh this returns before the
                // clear, so the items already shown stay in place.
                if (result == null || result.list == null || result.list.size() == 0) {
                    mAdapter.loadMoreEnd();
                    return;
                } else {
                    if (isRefresh) {
                        // Cleared only once the new page has arrived, so the old items stay
                        // visible while the refresh is pending.
                        mAdapter.getData().clear();
                    }
                    requestContext = result.context;
                    mAdapter.getData().addAll(result.list);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.loadMoreComplete();
                    // The page is first marked complete, then ended if the server reports no more.
                    // For example, a final page of 4 items with hasMore false appends them and
                    // stops further load-more calls.
                    if (!result.hasMore) {
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        });


    }

    private void loadAdInfo(){
        LogicFactory.getAdInfoLogic(mActivity).adInfoListForChannel(mChannelId, new LogicCallback() {
            @Override
            public void onFinish(Object result) {

                handleAdInfo((AdInfoResultEntity)result);

            }


            @Override
            public void onError(int errcode, String errmsg) {
                ToastUtils.showToast(errmsg);
            }

            public void handleAdInfo(AdInfoResultEntity result) {

                //判断是否有更新
                boolean sameInfo = true;
                // The new ads count as unchanged only if they match in size and each element is
                // equal in order. For example, two old ads and two new ones whose second differs
                // set sameInfo to false and rebuild the banner. Since the list starts empty, an
                // empty first reply leaves the header untouched.
                if (result.adInfos.size()!= adInfoList.size()) {
                    sameInfo = false;
                } else {
                    for (int i=0;i<adInfoList.size();i++) {
                        if (!result.adInfos.get(i).equals(adInfoList.get(i))) {
                            sameInfo = false;
                            break;
                        }

                    }
                }

                if (!sameInfo) {

                    // The same list object is kept, so the banner's click handler, which indexes
                    // into adInfoList, sees the new entries.
                    adInfoList.clear();
                    adInfoList.addAll(result.adInfos);
                    addHeadView();
                }

            }
        });

    }

    private void addHeadView(){

        // No ads: the banner is released and dropped and the header removed, so a later non-empty
        // list builds a fresh one.
        if (adInfoList==null || adInfoList.size()==0) {
            if (banner!=null) {
                banner.releaseBanner();
                banner=null;
            }
            mAdapter.removeAllHeaderView();
        } else {
            // The header is inflated and its banner configured only once. Later changes just pass
            // the updated list to the existing banner and restart it.
            if (banner == null) {

                View headView = getLayoutInflater().inflate(R.layout.layout_square_head_ad, null, false);
                banner = (Banner) headView.findViewById(R.id.banner);
                mAdapter.addHeaderView(headView);




                banner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object object, ImageView imageView) {
                        // Each image object is an AdInfoEntity because the banner is fed
                        // adInfoList.
                        AdInfoEntity adInfo = (AdInfoEntity) object;
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        ImageViewUtils.displayImg(adInfo.pic, imageView);
                    }
                });
                banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {


                        AdInfoEntity adInfo = (AdInfoEntity) adInfoList.get(position);
                        // Web URLs open an in-app web page. Any other URL goes to
                        // DouHuaClientApi.handlePreUri. Either way the click is reported with the
                        // ad's id.
                        if (adInfo.isWebUrl()) {
                            Navigator.getInstance().gotoWebPage(mActivity, adInfo.title, adInfo.url);
                        } else {
                            DouHuaClientApi.getInstance().handlePreUri(mActivity, adInfo.url);
                        }

                        ReportUtil.reportEventAndSrc(mActivity, "ad_click_channel", String.valueOf(adInfo.id));
                    }

                });
                banner.setImages(adInfoList);
                banner.start();
            } else {

                banner.setImages(adInfoList);
                banner.start();

            }
        }

    }

    @Override
    protected void updateWaveForHead() {
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The banner is released before the activity tears down.
        if (banner != null) {
            banner.releaseBanner();
        }
        super.onDestroy();
    }

    @OnClick(R.id.vg_add)
    void onClickPublish() {
        Navigator.getInstance().gotoPostChannelAudio(mActivity, mChannelInfo);
        ReportUtil.reportEvent(mActivity, "send_post_channel_click");
    }

    public void onEvent(ChannelPostFinishEvent event) {
        // A finished post reloads the first page so the new post appears.
        if (event != null && event.postInfo != null) {
            loadData(true);
        }
    }

    public void onEvent(ChannelPostEvent event) {
        if (event != null) {
            // Only action type 2 triggers a reload.
            if (event.getActionType() == 2) {
                loadData(true);
            }
        }
    }

    @Override
    public void onEvent(LoginEvent event) {
        super.onEvent(event);
        // A reload needs mChannelInfo, which may still be loading when the login event arrives.
        if (mChannelInfo != null) {
            loadData(true);
        }
    }

    public void onEvent(PostLikeEvent event){

        if (mAdapter != null) {
            // The change of like status is applied to the adapter's items once the adapter exists.
            mAdapter.handlePostLike(event.postId, event.status);
        }

    }

    /**
     * Post grid adapter using the channel post item layout. Play-button taps are routed to the
     * activity's item-child listener.
     */
    public class ItemListAdapter extends PostListAdapter {

        public ItemListAdapter() {
            super(R.layout.layout_channel_post_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, PostEntity postItem) {
            // Anonymous posts show a fixed anonymous label instead of the nickname.
            if (postItem.isAnonymous()) {
                helper.setText(R.id.tv_name, "@" + "匿名用户");
            } else {
                helper.setText(R.id.tv_name, "@" + StringUtils.ensureNotEmpty(postItem.nickName));
            }
            helper.setText(R.id.tv_content, StringUtils.ensureNotEmpty(postItem.content));
            // Without a cover URL the image view is cleared.
            if (StringUtils.isNotEmpty(postItem.coverUrl)) {
                ImageView imageView = (ImageView) helper.getView(R.id.iv_bg_img);
                ImageViewUtils.displayImg(postItem.coverUrl, imageView);
            } else {
                ImageView imageView = helper.getView(R.id.iv_bg_img);
                // A pending load is cancelled first so an image still loading for a recycled row
                // cannot appear after the view is cleared.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(imageView);
                imageView.setImageDrawable(null);
            }
            // Without this registration the activity's onItemChildClick never receives play taps.
            helper.addOnClickListener(R.id.iv_play);

        }
    }
}
