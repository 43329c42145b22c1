/*
 * Lets the user pick a province and then a city, and returns both names to the caller in the
 * result intent. Started in province mode, it lists provinces. A province that is not a directly
 * administered city opens a second instance in city mode for that province. The city chosen there
 * finishes the second instance, and the first instance passes the names on through
 * onActivityResult. A directly administered city finishes at once, with province and city both set
 * to its name.
 */
package com.quavovan.app.ui.activity.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.quavovan.app.R;
import com.quavovan.app.ui.adapter.LocationAdapter;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.CityUtils;
import com.quavovan.app.vo.ProvinceVO;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseToolbarSwipBackActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.list)
    ListView mListView;

    public static final String EXTRA_KEY_LOCATION_TYPE = "location_type";
    public static final String EXTRA_KEY_PROV_NAME = "prov_name";
    public static final String EXTRA_KEY_CITY_NAME = "city_name";
    /**
     * Request code for the nested city-mode instance started from province mode.
     */
    private static final int REQUEST_CODE_CITY = 1;
    public static final int REQUEST_CODE_LOCATION = 2;

    // data
    private LocationAdapter mAdapter;
    /**
     * 1 lists provinces and 0 lists the cities of mSelectedProv; any other value leaves the list
     * without an adapter.
     */
    private int mLocationType;
    private String mSelectedProv;
    private String mSelectedCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        // Defaults to 1, so a start without this extra shows the province list.
        mLocationType = this.getIntent().getIntExtra(EXTRA_KEY_LOCATION_TYPE, 1);
        mSelectedProv = this.getIntent().getStringExtra(EXTRA_KEY_PROV_NAME);
        mSelectedCity = this.getIntent().getStringExtra(EXTRA_KEY_CITY_NAME);

        switch (mLocationType) {
            case 0:
                setCityView();
                break;
            case 1:
                setProvView();
                break;
            default:
                break;
        }

        // The result stays canceled, for example on back, unless finishSelectLocation replaces it
        // with RESULT_OK.
        setResult(RESULT_CANCELED);
        mListView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        String itemName = (String) mListView.getItemAtPosition(position);
        if (CityUtils.isDirectlyCity(this, itemName)) {
            // 直辖市
            mSelectedProv = itemName;
            mSelectedCity = itemName;
            finishSelectLocation();
        } else {
            // In province mode, open the city list for this province; the chosen city comes back
            // in onActivityResult under REQUEST_CODE_CITY.
            if (mLocationType == 1) {
                Intent idt = new Intent(this, LocationActivity.class);
                idt.putExtra(EXTRA_KEY_LOCATION_TYPE, 0);
                idt.putExtra(EXTRA_KEY_PROV_NAME, itemName);

                startActivityForResult(idt, LocationActivity.REQUEST_CODE_CITY);

            } else {
                // In city mode, mSelectedProv still holds the province passed in by the parent
                // instance.
                mSelectedCity = itemName;
                finishSelectLocation();
            }
        }

    }




    private void finishSelectLocation() {
        Intent locIntent = new Intent();
        // Carries this instance's own mode, so a relayed pick reports type 1. For example,
        // province X then city Y gives the original caller type 1, prov X and city Y.
        locIntent.putExtra(EXTRA_KEY_LOCATION_TYPE, mLocationType);
        locIntent.putExtra(EXTRA_KEY_CITY_NAME, mSelectedCity);
        locIntent.putExtra(EXTRA_KEY_PROV_NAME , mSelectedProv);
        setResult(RESULT_OK, locIntent);
        finish();
    }


    private void setCityView() {
        // mSelectedProv comes from the EXTRA_KEY_PROV_NAME extra and is null if the starter did
        // not set it.
        List<String> cityList = CityUtils.getCitiesByProvince(LocationActivity.this, mSelectedProv);

        mAdapter = new LocationAdapter(LocationActivity.this, cityList, 0);
        mListView.setAdapter(mAdapter);
    }


    private void setProvView() {
        List<String> provList = new ArrayList<String>();
        List<ProvinceVO> list = CityUtils.getProvinceAndCityList(LocationActivity.this);
        // One name per ProvinceVO, in the order CityUtils returns them.
        for (ProvinceVO vo : list) {
            provList.add(vo.province);
        }

        mAdapter = new LocationAdapter(LocationActivity.this, provList, 1);
        mListView.setAdapter(mAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CITY:
                if (resultCode == RESULT_OK) {
                    // Only the names are copied from the child's result; its location type is
                    // dropped. If the child is canceled, this instance stays open on the province
                    // list.
                    mSelectedCity = data.getStringExtra(LocationActivity.EXTRA_KEY_CITY_NAME);
                    mSelectedProv = data.getStringExtra(LocationActivity.EXTRA_KEY_PROV_NAME);

                    finishSelectLocation();
                }
                break;
        }
    }
}
