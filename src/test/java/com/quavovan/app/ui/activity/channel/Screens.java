package com.quavovan.app.ui.activity.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.presentation.navigation.Navigator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the channel and post tests share: reading a screen and following its navigation. */
public class Screens {

    /** Text of every TextView under view, joined with "|", laying out lists first. */
    public static String texts(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, view.getMeasuredHeight());
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The child of list (laid out first) whose texts hold text. */
    public static View item(ViewGroup list, String text) {
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text + " in " + texts(list));
    }

    /** Starts the activity the intent names, as the system would: with a parceled copy of the intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(cls, copy).setup().get();
    }

    /** The next start of service cls the app asked for, waiting for it; other services' starts are passed over. */
    public static Intent startedService(Class<?> cls) throws Exception {
        Intent[] found = new Intent[1];
        BackendTest.waitFor(() -> {
            Intent intent;
            while (found[0] == null && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The next activity the app started, waiting for it; it must be of class cls. */
    public static Intent next(Class<?> cls) throws Exception {
        BackendTest.waitFor(() -> {
            // passes over the system's pickers (no component), which the tests answer themselves
            Intent peek;
            while ((peek = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                    && peek.getComponent() == null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return peek != null;
        });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens channel channelId's detail from a plain activity, as the app's links do, waits for its
     * post showing text and plays it: the channel pager that opens. */
    public static ChannelPlayListActivity openChannelPager(long channelId, String text) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoChannelDetail(host, channelId);
        ChannelDetailActivity detail = open(next(ChannelDetailActivity.class));
        RecyclerView grid = (RecyclerView) detail.findViewById(R.id.rv_item_list);
        BackendTest.waitFor(() -> texts(grid).contains(text));
        grid.findViewById(R.id.iv_play).performClick();
        return open(next(ChannelPlayListActivity.class));
    }
}
