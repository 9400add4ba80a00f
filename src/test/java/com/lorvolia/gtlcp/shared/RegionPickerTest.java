package com.lorvolia.gtlcp.shared;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.AddReceiveAddressActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** A fault mended in the region data: the region picker reads the provinces, cities and districts shipped with the app. */
public class RegionPickerTest extends AppTest {

    @Test
    public void aNewAddressTakesTheRegionPicked() {
        logIn("13800000000");
        AddReceiveAddressActivity address = start(AddReceiveAddressActivity.class, new Intent());
        EditText region = address.findViewById(R.id.add_address_province_city_et);
        region.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> region.getText().toString().equals("陕西省-西安市-雁塔区"));
    }
}
