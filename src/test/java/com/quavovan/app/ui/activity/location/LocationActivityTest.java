/*
 * Walks the profile's location field through two picks against the backend: a province and then
 * one of its cities, and then a directly governed city alone. Each LocationActivity is built from
 * the intent its caller started for result, and an item is clicked in its list. Its result is then
 * handed back by hand to its caller: the city list returns to the province list, and the province
 * list returns to the profile. The profile saves the choice, and the test waits for the server's
 * user record and the shown label.
 */
package com.quavovan.app.ui.activity.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.ui.activity.AccountSettingActivity;
import com.quavovan.app.ui.activity.AccountSettingActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The profile's province and city picker: a province, then one of its cities; a directly governed city at once. */
public class LocationActivityTest extends BackendTest {

    @Test
    public void pickProvinceAndCity() throws Exception {
        login("13800000001", "secret1");
        // Opens the settings of the logged-in user, read back from the server as uid 1001.
        AccountSettingActivity profile = AccountSettingActivityTest.open();
        ShadowActivity shadowProfile = shadowOf(profile);

        click(profile.findViewById(R.id.account_location));
        ShadowActivity.IntentForResult provinces = shadowProfile.getNextStartedActivityForResult();
        // The profile starts the province list with request code 2, and the same code carries the
        // result back to it.
        assertEquals(2, provinces.requestCode);
        // Results go back by request code: both screens are LocationActivity, which the shadow's
        // intent-to-request map cannot tell apart.
        LocationActivity provinceList = Robolectric.buildActivity(LocationActivity.class, provinces.intent).setup().get();
        pick(provinceList, "广东");
        ShadowActivity.IntentForResult cities = shadowOf(provinceList).getNextStartedActivityForResult();
        LocationActivity cityList = Robolectric.buildActivity(LocationActivity.class, cities.intent).setup().get();
        pick(cityList, "深圳");
        // Results go back inner first: the province list needs the city before it can set its own
        // result for the profile.
        shadowOf(provinceList).callOnActivityResult(cities.requestCode, shadowOf(cityList).getResultCode(), shadowOf(cityList).getResultIntent());
        shadowProfile.callOnActivityResult(provinces.requestCode, shadowOf(provinceList).getResultCode(), shadowOf(provinceList).getResultIntent());
        // Saving is asynchronous, so the server is polled until the city lands, and then the
        // province and the label, which joins both names with a space, are checked.
        waitFor(() -> "深圳".equals(server.getUserInfo(1001).city));
        assertEquals("广东", server.getUserInfo(1001).province);
        assertEquals("广东 深圳", ((TextView) profile.findViewById(R.id.location)).getText().toString());

        click(profile.findViewById(R.id.account_location));
        provinces = shadowProfile.getNextStartedActivityForResult();
        provinceList = Robolectric.buildActivity(LocationActivity.class, provinces.intent).setup().get();
        // Picking 北京 sets the result at once without starting a city list, and the label then
        // shows that one name.
        pick(provinceList, "北京");
        shadowProfile.callOnActivityResult(provinces.requestCode, shadowOf(provinceList).getResultCode(), shadowOf(provinceList).getResultIntent());
        waitFor(() -> "北京".equals(server.getUserInfo(1001).city));
        assertEquals("北京", server.getUserInfo(1001).province);
        assertEquals("北京", ((TextView) profile.findViewById(R.id.location)).getText().toString());
    }

    /**
     * Clicks the first list item equal to name, and fails if none matches. performItemClick with a
     * null view only reaches the item listener, with position and id both i.
     */
    private static void pick(LocationActivity screen, String name) {
        ListView list = (ListView) screen.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }
}
