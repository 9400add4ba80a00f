package com.lorvolia.gtlcp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Commodity;
import com.lorvolia.gtlcp.ui.activity.MerchantPayActivity;
import com.lorvolia.gtlcp.ui.activity.SubmitOrderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 42: a commodity of a special sale ordered for pickup, handed to the pay screen (MerchantPay). */
public class ShopTest extends MarketTest {

    private static SubmitOrderActivity order() throws Exception {
        String commodity = ask("/restful/getSingleCommodityListBySpecialId.do", "{\"specialId\":\"S001\"}")
                .getJSONObject("commodity").toString();
        Intent intent = new Intent().putExtra("specialId", "S001").putExtra("piupTime", "2024-01-01 00:00")
                .putExtra("piupendTime", "2099-12-31 23:59").putExtra("key_object", new Gson().fromJson(commodity, Commodity.class));
        return start(SubmitOrderActivity.class, intent);
    }

    @Test
    public void anOrderForPickupGoesToThePayScreenWithItsAmount() throws Exception {
        logIn();
        SubmitOrderActivity submit = order();
        ListView pickups = submit.findViewById(R.id.submit_order_listview);
        await(() -> pickups.getAdapter() != null && pickups.getAdapter().getCount() > 0);
        shadowOf(pickups).populateItems();
        pickups.getChildAt(0).performClick();
        submit.findViewById(R.id.submit_order_plus_tv).performClick();
        submit.findViewById(R.id.submit_order_submit_button_layout).performClick();
        await(() -> shadowOf(submit).peekNextStartedActivity() != null);
        Intent next = nextStarted(submit);
        assertEquals(MerchantPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("90.00", next.getStringExtra("mCash"));
        assertEquals("02", next.getStringExtra("mPaymentType"));
        JSONObject unpaid = ask("/restful/getOrdersList.do", "{\"userId\":\"1000100\",\"orderStatus\":\"1\"}");
        assertTrue(unpaid.toString().contains(next.getStringExtra("mOrderCode")));
    }

    @Test
    public void noPickupPlaceChosenIsTold() throws Exception {
        logIn();
        SubmitOrderActivity submit = order();
        submit.findViewById(R.id.submit_order_submit_button_layout).performClick();
        assertEquals("请选择收货地址~", ShadowToast.getTextOfLatestToast());
    }
}
