/*
 * Shows the signed-in account's block list and lets the user unblock and re-block entries in
 * place. onCreate builds the adapter over the shared data list, adds a header row, and requests
 * the list; the result is appended to data and redrawn. Unblocked users stay in the list: their
 * uids go into blackRemovedSet, which convert reads to label each row's button. A tap on that
 * button calls deleteBlack or addBlack depending on whether the uid is in the set. Tapping
 * elsewhere on a row opens that user's page.
 */
package com.quavovan.app.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.BlackListResultEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.logic.BlackLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BlackListActivity extends BaseToolbarSwipBackActivity {

  /**
   * Shared with the adapter by reference, so adding to this list and notifying the adapter is
   * enough to show new rows.
   */
  private List<UserInfoEntity> data;
  private BlackListAdapter adapter;
  /**
   * Holds the uids unblocked while this screen is open; a uid's presence switches its row to the
   * re-block action.
   */
  private Set<Long> blackRemovedSet;//被删除的黑名单
  private BlackLogic blackLogic;

  @BindView(R.id.rv_black_list)
  RecyclerView recyclerView;

  public class BlackListAdapter extends BaseQuickAdapter<UserInfoEntity, BaseViewHolder> {
    public BlackListAdapter(int layoutResId, List<UserInfoEntity> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoEntity item) {
      // A uid in blackRemovedSet shows the add_black label, otherwise delete_black. The button's
      // click goes to the child-click listener set in onCreate.
      helper
              .setText(R.id.tv_nickname, StringUtils.ensureNotEmpty(item.nickName))
              .addOnClickListener(R.id.rl_delete_black)
              .setText(R.id.tv_delete_black, blackRemovedSet.contains(item.uid)
                            ? R.string.add_black : R.string.delete_black);
      ImageViewUtils.displayAvatra300(item.avatarUrl, (ImageView) helper.getView(R.id.iv_avatar));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_black_list);
    // Binding happens after setContentView so that the views in activity_black_list exist.
    ButterKnife.bind(this);
    setTitle("黑名单");
    this.blackLogic = new BlackLogic(this);
    final Account account = new UserLogic(this).loadLocalAccount();

    data = new ArrayList<>();
    blackRemovedSet = new HashSet<>();
    adapter = new BlackListAdapter(R.layout.layout_balck_list_item, data);
    View view = getLayoutInflater().inflate(R.layout.layout_black_list_head, null, false);
    adapter.setHeaderView(view);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final UserInfoEntity entity = data.get(position);
        // Example: a uid unblocked earlier is in the set, so the tap blocks it again; any other
        // uid is unblocked by the tap.
        if (view.getId() == R.id.rl_delete_black) {
          //删除黑名单
          if (blackRemovedSet.contains(entity.uid)) {
            addBlack(account.getUid(), entity.uid);
          } else {
            deleteBlack(account.getUid(), entity.uid);
          }
        }
      }
    });

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final UserInfoEntity entity = data.get(position);
        // Opens the user's page with the uid, avatar and nickname already known from the row.
        Navigator.getInstance().gotoUserPage(BlackListActivity.this, entity.uid, entity.avatarUrl, entity.nickName);
      }
    });
    //请求黑名单
    blackLogic.getBlackList(account.getUid(), new LogicCallback() {
      @Override
      public void onFinish(Object o) {
        final BlackListResultEntity entity = (BlackListResultEntity) o;
        handleResult(entity);
      }

      public void handleResult(BlackListResultEntity entity) {
        // Appends rather than replaces, so any rows already in data are kept.
        data.addAll(entity.list);
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onError(int errorCode, String errorMessage) {
        ToastUtils.showToast(errorMessage);
      }
    });
  }

  /**
   * 删除黑名单
   *
   * @param uid
   * @param targetUid
   */
  private void deleteBlack(Long uid, final Long targetUid) {
    blackLogic.deleteBlack(uid, targetUid, new LogicCallback() {
      @Override
      public void onFinish(Object o) {
        final EmptyDataEntity entity = (EmptyDataEntity) o;
        handleResult(entity);
      }

      public void handleResult(EmptyDataEntity entity) {
        // The uid is marked only after the server call succeeds; on failure the error text is
        // shown and the row stays as it was.
        blackRemovedSet.add(targetUid);
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onError(int errorCode, String errorMessage) {
        ToastUtils.showToast(errorMessage);
      }
    });
  }

  /**
   * 添加黑名单
   *
   * @param uid
   * @param targetUid
   */
  private void addBlack(Long uid, final Long targetUid) {
    blackLogic.addBlack(uid, targetUid, new LogicCallback() {
      @Override
      public void onFinish(Object o) {
        final EmptyDataEntity entity = (EmptyDataEntity) o;
        handleResult(entity);
      }

      public void handleResult(EmptyDataEntity entity) {
        // Removing the uid returns the row's button to the unblock label.
        blackRemovedSet.remove(targetUid);
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onError(int errorCode, String errorMessage) {
        ToastUtils.showToast(errorMessage);
      }
    });
  }
}
