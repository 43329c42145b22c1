package com.quavovan.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavovan.app.R;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.MainTabFragment;

/**
 * 消息 tab of the home screen: entries to the system and the interaction message lists above the
 * conversation list (MessageFragment, added as a child fragment).
 */
public class ChatFragment extends MainTabFragment {

    private static final String TAG_CONVERSATIONS = "conversations";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_chat, container, false);

        adjustTopView(getActivity(), view.findViewById(R.id.view_top));

        view.findViewById(R.id.vg_sys_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().gotoSysMsgList(getActivity());
            }
        });
        view.findViewById(R.id.vg_interact_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().gotoInteractMsgList(getActivity());
            }
        });

        // After a restore the child fragment manager already holds the list; adding it again
        // would show two.
        FragmentManager fm = getChildFragmentManager();
        if (fm.findFragmentByTag(TAG_CONVERSATIONS) == null) {
            fm.beginTransaction()
                    .add(R.id.fl_conversation_list, new MessageFragment(), TAG_CONVERSATIONS)
                    .commit();
        }
        return view;
    }
}
