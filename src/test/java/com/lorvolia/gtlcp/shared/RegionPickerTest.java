/*
 * Opens the add-address screen through the mine page, integral shop, its orders and receive
 * addresses, then opens the region picker from the region field. Its choice is accepted as it
 * stands, and the test waits for the field to show province, city and district joined with '-',
 * which comes from the region data packaged with the app.
 */
package com.lorvolia.gtlcp.shared;

import android.app.AlertDialog;
import android.widget.EditText;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.ui.activity.AddReceiveAddressActivity;
import com.lorvolia.gtlcp.ui.activity.IntegralOrderActivity;
import com.lorvolia.gtlcp.ui.activity.IntegralShopActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.ReceiveAddressActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The region picker reads the provinces, cities and districts shipped with the app. */
public class RegionPickerTest extends AppTest {

    @Test
    public void aNewAddressTakesTheRegionPicked() {
        MainActivity main = logIn("13800000000");
        main.findViewById(R.id.main_wode_layout).performClick();
        // Each following screen is started from the intent the previous screen's button or label
        // fires.
        IntegralShopActivity shop = start(IntegralShopActivity.class, AccountTest.opens(main.findViewById(R.id.mine_heika_jifen_tv)));
        IntegralOrderActivity orders = start(IntegralOrderActivity.class, AccountTest.opens(shop.findViewById(R.id.mine_order_layout)));
        ReceiveAddressActivity addresses = start(ReceiveAddressActivity.class, AccountTest.opens(orders.getWindow().getDecorView(), "添加收货地址"));
        AddReceiveAddressActivity address = start(AddReceiveAddressActivity.class, AccountTest.opens(addresses.getWindow().getDecorView(), "添加收货地址"));
        EditText region = address.findViewById(R.id.add_address_province_city_et);
        region.performClick();
        // The picker's positive button is pressed without moving the wheels, so its first entries
        // are taken.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With nothing moved, the field is expected to read 陕西省-西安市-雁塔区.
        await(() -> region.getText().toString().equals("陕西省-西安市-雁塔区"));
    }
}
