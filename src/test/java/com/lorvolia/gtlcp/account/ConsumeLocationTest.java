package com.lorvolia.gtlcp.account;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.amap.api.location.AMapLocation;
import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.base.impl.ConsumePageImpl;
import com.lorvolia.gtlcp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Once the privacy terms are agreed at login, the consume page lists the stations near the user. */
public class ConsumeLocationTest extends AppTest {

    @Test
    public void theConsumePageListsTheStationsNearTheUser() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = logIn("13800000000");
        AMapLocation fix = new AMapLocation("gps"); // the phone's location service has no fix of its own here
        fix.setErrorCode(0);
        fix.setLatitude(39.91);
        fix.setLongitude(116.41);
        ConsumePageImpl.instance.mLocationListener.onLocationChanged(fix);
        await(() -> row(main.getWindow().getDecorView(), "示例路加油站") != null);
    }
}
