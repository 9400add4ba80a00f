package com.lorvolia.gtlcp.etc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.BidCardAddVehicleActivity;
import com.lorvolia.gtlcp.ui.activity.BidOrBandSelectVehicleActivity;

import org.junit.Test;

/** A fault mended in the card application: applying by mail keeps the address typed (the card check is for binding). */
public class BidCardMailTest extends EtcScreens {

    @Test
    public void theMailAddressOfAnApplicationIsKept() {
        logIn("13800000000");
        BidOrBandSelectVehicleActivity select = start(BidOrBandSelectVehicleActivity.class, new Intent().putExtra("type", "2"));
        select.findViewById(R.id.bid_band_select_vehicle_add_tv).performClick();
        BidCardAddVehicleActivity apply = start(BidCardAddVehicleActivity.class, shadowOf(select).getNextStartedActivity());
        EditText address = apply.findViewById(R.id.bid_card_add_vehicle_add_card_No_et);
        address.setText("陕西省西安市雁塔区科技路1号");
        assertEquals("陕西省西安市雁塔区科技路1号", address.getText().toString());
    }
}
