package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;

import com.amap.api.navi.model.NaviLatLng;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.utils.DialogUtils;

/**
 * Web navigation ("网页导航") to the NaviLatLng handed over under "obj": the map's web route page for driving there,
 * opened in CommWebViewActivity. This screen closes once that page is opened.
 */
public class NavigationActivity extends BaseActivity {

    @Override
    public Object offerLayout() {
        return null;
    }

    @Override
    public void onBindView() {
        LatteApplication.instance.addActivity(this);
        NaviLatLng end = getIntent().getExtras() == null ? null
                : (NaviLatLng) getIntent().getExtras().getParcelable("obj");
        if (end == null) {
            DialogUtils.showToast(getApplicationContext(), "没有目的地，无法导航");
        } else {
            Intent intent = new Intent(this, CommWebViewActivity.class);
            intent.putExtra("url", "https://uri.amap.com/navigation?to=" + end.getLongitude() + "," + end.getLatitude()
                    + ",目的地&mode=car&callnative=0");
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void destory() {
    }
}
