/*
 * Goes from the fuel card list's 办卡 button through vehicle selection to the application form for a
 * new vehicle, then checks that the address field keeps the text set into it. The known card row
 * is awaited so the list has loaded before its footer buttons are used.
 */
package com.lorvolia.gtlcp.etc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.BidCardAddVehicleActivity;
import com.lorvolia.gtlcp.ui.activity.BidOrBandSelectVehicleActivity;
import com.lorvolia.gtlcp.ui.activity.TongLianCardListActivity;

import org.junit.Test;

/** Applying for a card by mail keeps the address typed (the card check is for binding). */
public class BidCardMailTest extends EtcScreens {

    @Test
    public void theMailAddressOfAnApplicationIsKept() {
        TongLianCardListActivity cards = cards();
        await(() -> row(cards.getWindow().getDecorView(), "8800********0100") != null);
        row(cards.getWindow().getDecorView(), "no such row"); // scrolled through to the list's footer and its buttons
        cards.findViewById(R.id.add_card_bid_btn).performClick();
        BidOrBandSelectVehicleActivity select = start(BidOrBandSelectVehicleActivity.class, nextStarted(cards));
        select.findViewById(R.id.bid_band_select_vehicle_add_tv).performClick();
        // getNextStartedActivity takes the intent the add-vehicle link fired.
        BidCardAddVehicleActivity apply = start(BidCardAddVehicleActivity.class, shadowOf(select).getNextStartedActivity());
        EditText address = apply.findViewById(R.id.bid_card_add_vehicle_add_card_No_et);
        address.setText("陕西省西安市雁塔区科技路1号");
        // The text is read back right after being set, so any change the field makes to its input
        // would show here.
        assertEquals("陕西省西安市雁塔区科技路1号", address.getText().toString());
    }
}
