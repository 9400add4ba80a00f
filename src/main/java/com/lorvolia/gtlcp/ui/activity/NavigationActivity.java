package com.lorvolia.gtlcp.ui.activity;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.utils.DialogUtils;

/**
 * Drives the user from where they are to the NaviLatLng handed over under "obj", in the map
 * library's route and navigation pages. This screen closes once those pages are opened.
 */
public class NavigationActivity extends BaseActivity {

    @Override
    public Object offerLayout() {
        return R.layout.activity_navigation;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        NaviLatLng end = getIntent().getExtras() == null ? null
                : (NaviLatLng) getIntent().getExtras().getParcelable("obj");
        if (end == null) {
            DialogUtils.showToast(getApplicationContext(), "没有目的地，无法导航");
            finish();
            return;
        }
        Poi endPoi = new Poi("目的地", new LatLng(end.getLatitude(), end.getLongitude()), "");
        AmapNaviParams params = new AmapNaviParams(null, null, endPoi, AmapNaviType.DRIVER);
        AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, null);
        finish();
    }

    @Override
    public void destory() {
    }
}
