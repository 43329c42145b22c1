/*
 * Renders the sign-in day grid: each SignInDayVO picks one of two cell layouts by its item type,
 * the constructor flag chooses which pair of layouts, and convert fills the day label, reward text
 * and, for type 1 only, a reward icon.
 */
package com.quavovan.app.ui.adapter.task;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.task.SignInDayEntity;
import com.quavovan.app.vo.SignInDayVO;

import java.util.List;

public class SignInAdapter extends BaseMultiItemQuickAdapter<SignInDayVO, BaseViewHolder> {

    private List<SignInDayEntity> data;

    public SignInAdapter(List<SignInDayVO> data, boolean signIn) {
        super(data);
        // 类型1为未签到，类型2为已签到
        addItemType(1, signIn ? R.layout.layout_sign_in_cell : R.layout.layout_task_sign_in_cell);
        addItemType(2, signIn ? R.layout.layout_sign_in_cell_signed : R.layout.layout_task_sign_in_cell_signed);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInDayVO item) {
        // day is zero-based here, so a day value of 0 shows as 第1天 and 6 as 第7天.
        helper.setText(R.id.tv_sign_day, String.format("第%d天", item.signInDayEntity.day + 1));
        helper.setText(R.id.tv_coin_count, item.signInDayEntity.rewardCountTips);
        if (item.getItemType() == 1) {
            // rewardType 1 gets the coin drawable; every other value falls back to the money
            // drawable.
            helper.setImageResource(R.id.iv_reward_icon, (item.signInDayEntity.rewardType == 1) ? R.drawable.sign_in_coin_small : R.drawable.sign_in_money);
        }
    }

}
