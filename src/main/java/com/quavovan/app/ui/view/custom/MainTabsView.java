package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.cache.UserCacheManager;
import com.quavovan.app.log.Logger;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.MainTabFragment;
import com.quavovan.app.ui.fragment.ChannelFragment;
import com.quavovan.app.ui.fragment.ChatFragment;
import com.quavovan.app.ui.fragment.MyProfileFragment;
import com.quavovan.app.ui.fragment.RecommendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页底部tab导航
 */
public class MainTabsView extends RelativeLayout implements View.OnClickListener
{
    private static final String LOG_TAG = "[MainTabsView]";

    /**
     * fragmentmanager
     */
    private FragmentManager fragmentManager;

    /**
     * 容器的id
     */
    private int containerId;

    /**
     * 包含的子tab的id
     */
    private static int[] layoutIds = { R.id.layout_tab_square, R.id.layout_tab_channel, R.id.rl_start_room, R.id.layout_tab_message, R.id.layout_tab_mine };

    /**
     * imgIds, imgDrwIds, imgDrwSelIds and fragClassList are indexed by tab position and must keep
     * the same length and order as layoutIds. Position 2 (rl_start_room) has the empty icon and a
     * null fragment class.
     */
    private static int[] imgIds = { R.id.iv_tab_square, R.id.iv_tab_channel, R.id.iv_start_room, R.id.iv_tab_message, R.id.iv_tab_mine };

    private static int[] imgDrwIds = { R.drawable.tab_square, R.drawable.tab_channel, R.drawable.empty_icon, R.drawable.tab_message, R.drawable.tab_mine };

    private static int[] imgDrwSelIds = { R.drawable.tab_s_square, R.drawable.tab_s_channel, R.drawable.empty_icon, R.drawable.tab_s_message, R.drawable.tab_s_mine };

    /**
     * fragment对应的class
     */
    private static Class<? extends MainTabFragment>[] fragClassList = new Class[] { RecommendFragment.class, ChannelFragment.class, null, ChatFragment.class, MyProfileFragment.class };

    /**
     * 每个fragment传递的参数
     */
    private List<Bundle> bundles = new ArrayList<Bundle>();

    /**
     * 当前被选中的fragment
     */
    private MainTabFragment currentFragment;

    /**
     * 消息提醒
     */
    private TextView ivMessageRemind;
    /**
     * The badge always shows this count plus UserCacheManager's total unread count, so each source
     * can update without losing the other.
     */
    private int mPrivateChatUnreadMsgCount = 0;

    /**
     * 新内容提醒
     */
    private View viewFeedNewTip;
    private View viewMineTip;

    /**
     * Returned unchanged when the listener vetoes a switch.
     */
    private int currentPostion = 0;

    private Context mContext;

    @SuppressWarnings("unused")
    public MainTabsView(Context context)
    {
        super(context);
        mContext = context;

        initView();
    }

    public MainTabsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;

        initView();
    }

    @SuppressWarnings("unused")
    public MainTabsView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;

        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MainTabsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;

        initView();
    }

    /**
     * 初始化导航者控件
     */
    private void initView()
    {
        setVisibility(View.VISIBLE);

        // Must run before the findViewById calls. Each id in layoutIds must be a RelativeLayout in
        // this layout, or the cast fails.
        inflate(getContext(), R.layout.layout_main_tabs, this);
        for (int id : layoutIds)
        {
            RelativeLayout layout = (RelativeLayout) findViewById(id);
            layout.setOnClickListener(this);
        }

        ivMessageRemind = (TextView) findViewById(R.id.iv_message_remind);

        viewFeedNewTip = findViewById(R.id.v_feed_new_tip);
        viewMineTip = findViewById(R.id.v_mine_tip);
    }

    /**
     * 设置fragmentmanager的container
     */
    public void setup(FragmentManager fm, int containerId)
    {
        // Must be called before setInitTab or changeTab, which both use fragmentManager and
        // containerId.
        this.fragmentManager = fm;
        this.containerId = containerId;
    }

    /**
     * 设置初始tab
     * 
     * @param b
     *            非空时先隐藏已存在的fragment
     */
    public void setInitTab(Bundle b)
    {
        // When b is non-null, fragments already tagged with a tab's layout id are hidden first, so
        // only the tab selected below is visible.
        if (b != null)
        {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < layoutIds.length; i++)
            {
                String key = String.valueOf(layoutIds[i]);
                MainTabFragment topFragment = (MainTabFragment) fragmentManager.findFragmentByTag(key);
                if (topFragment != null)
                {
                    transaction.hide(topFragment);
                }
            }

            transaction.commit();
        }

        // changeTab also calls onTabChanged unless beforeTabChanged vetoes. The listener then gets
        // onTabChanged(0) twice, or once even after a veto.
        changeTab(layoutIds[0]);

        if (mTabListener != null)
        {
            mTabListener.onTabChanged(0);
        }
    }

    public void onLogout()
    {
        mPrivateChatUnreadMsgCount = 0;

        hideMessageRemind();
    }

    public void showMessageRemindForPrivateChat(int messageCount)
    {
        Logger.d2(LOG_TAG, "[showMessageRemindForPrivateChat] messageCount=" + messageCount);

        mPrivateChatUnreadMsgCount = messageCount;

        // Example: 3 private messages plus 5 cached unread shows "8".
        showMessageRemind(mPrivateChatUnreadMsgCount + UserCacheManager.getInstance().getTotalMsgUnreadCount());
    }

    public void showMessageRemindForSysMsg()
    {
        showMessageRemind(mPrivateChatUnreadMsgCount + UserCacheManager.getInstance().getTotalMsgUnreadCount());
    }

    /**
     * 显示未读消息数，超过99时显示省略号
     *
     * @param messageCount
     */
    public void showMessageRemind(int messageCount)
    {
        Logger.d2(LOG_TAG, "[showMessageRemind] messageCount=" + messageCount);

        // Zero or a negative total hides the badge instead of showing a number.
        if (messageCount <= 0)
        {
            hideMessageRemind();
        }
        else
        {
            String countString = "";
            // 99 shows "99", and 100 or more shows "...".
            if (messageCount > 99)
            {
                countString = "...";
            }
            else
            {
                countString = String.valueOf(messageCount);
            }

            ivMessageRemind.setText(countString);

            ivMessageRemind.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏未读消息
     */
    public void hideMessageRemind()
    {
        ivMessageRemind.setVisibility(View.GONE);
    }

    public void showOrHideMineTip(boolean visible)
    {
        viewMineTip.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 更改tab按钮的样式
     * 
     * @param position
     */
    public void setViewByPosition(int position)
    {
        // Clamps into 0..4. For example, -1 selects tab 0 and 7 selects tab 4.
        position = Math.max(0, position);
        position = Math.min(position, layoutIds.length - 1);

        for (int i = 0; i < layoutIds.length; i++)
        {
            ImageView imgView = (ImageView) findViewById(imgIds[i]);
            if (i == position)
            {
                imgView.setImageResource(imgDrwSelIds[i]);
            }
            else
            {
                imgView.setImageResource(imgDrwIds[i]);
            }
        }
    }

    /**
     * 通过id获取position
     * 
     * @param viewId
     * @return
     */
    private int getPostionByViewId(int viewId)
    {
        int i = 0;
        while (i < layoutIds.length)
        {
            if (layoutIds[i] == viewId)
            {
                return i;
            }
            i++;
        }
        // An id not in layoutIds falls back to tab 0.
        return 0;
    }

    /**
     * 通过index切换tab
     * 
     * @param index
     * @return
     */
    public int changeTabByIndex(int index)
    {
        index = Math.max(0, index);
        index = Math.min(index, layoutIds.length - 1);

        return changeTab(layoutIds[index]);
    }

    /**
     * 通过id切换tab
     */
    public int changeTab(int viewId)
    {
        int position = getPostionByViewId(viewId);

        // Returning false from beforeTabChanged cancels the switch. Icons, fragments and
        // currentPostion are left as they were.
        if (null != mTabListener && !mTabListener.beforeTabChanged(position))
        {
            return currentPostion;
        }

        // Icons change before the fragment lookup, so tab 2 still gets highlighted even though it
        // has no fragment.
        setViewByPosition(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Fragments are tagged with their tab's layout id as a string. setInitTab relies on this
        // tag to find and hide them.
        String key = String.valueOf(viewId);
        MainTabFragment targetFragment = (MainTabFragment) fragmentManager.findFragmentByTag(key);
        // 当结果不存在时还是要切换
        if (targetFragment == null)
        {
            if (null != currentFragment)
            {
                transaction.hide(currentFragment);
                currentFragment.onHide();
            }

            try
            {
                Class<? extends MainTabFragment> c = fragClassList[position];

                if (null == c)
                {
                    // Tab 2 returns here without committing, reporting, updating currentFragment
                    // or currentPostion, or notifying the listener.
                    return position;
                }

                // Needs a public no-argument constructor on each fragment class.
                targetFragment = c.newInstance();
                Logger.d2(LOG_TAG, " create fragment : " + c.getSimpleName());

                // 设置bundle参数
                if (position < bundles.size() && null != bundles.get(position))
                {
                    // Arguments are only set if bundles has a non-null entry at this position.
                    targetFragment.setArguments(bundles.get(position));
                }
            }
            catch (InstantiationException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }

            transaction.add(containerId, targetFragment, key);
        }
        else if (targetFragment != currentFragment)
        {
            if (currentFragment != null)
            {
                transaction.hide(currentFragment);
                currentFragment.onHide();
            }
            // When the target is already current, nothing is hidden or shown and the transaction
            // commits empty.
            transaction.show(targetFragment);
        }

        try
        {
            // Any exception from commit is ignored, such as the IllegalStateException thrown after
            // the host has saved its state. The fields below are still updated.
            transaction.commit();
        }
        catch (Exception e)
        {

        }

        currentFragment = targetFragment;
        // onShow runs on every switch, including reselecting the current tab.
        currentFragment.onShow();

        // Tab 2 has no report event.
        switch (position)
        {
        case 0:
            ReportUtil.reportEvent(mContext, "navigation_home");
            break;

        case 1:
            ReportUtil.reportEvent(mContext, "navigation_channel");
            break;

        case 3:
            ReportUtil.reportEvent(mContext, "navigation_message");
            break;
        case 4:
            ReportUtil.reportEvent(mContext, "navigation_mine");
            break;
        }
        currentPostion = position;

        if (mTabListener != null)
        {
            mTabListener.onTabChanged(position);
        }

        return position;
    }

    @Override
    public void onClick(View v)
    {
        // Only the layouts in layoutIds have this listener, so v's id is always a tab id.
        changeTab(v.getId());
    }

    /**
     * 接口，处理切换tab时的一些事件
     */
    public static interface TabListener
    {
        /**
         * Returning false cancels the switch for this position.
         */
        boolean beforeTabChanged(int position);

        void onTabChanged(int position);
    }

    private TabListener mTabListener;

    public void setTabListener(TabListener mTabListener)
    {
        this.mTabListener = mTabListener;
    }

}
