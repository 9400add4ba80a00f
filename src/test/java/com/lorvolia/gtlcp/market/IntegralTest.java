package com.lorvolia.gtlcp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.DuiHuanActivity;
import com.lorvolia.gtlcp.ui.activity.DuiHuanSuccessActivity;
import com.lorvolia.gtlcp.ui.activity.IntegralShopActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 41: the integral shop's goods, and an exchange paid with bonus points after the pay password. */
public class IntegralTest extends MarketTest {

    private static int bonus() throws Exception {
        return ask("/bonus/api/queryUserBonusCanUse.do", "{\"userId\":\"1000100\"}").getInt("bonus");
    }

    private static Intent exchange(String goodsId) throws Exception {
        JSONObject goods = ask("/restful/bonus/getBonusGoodsDetail.do", "{\"bonusGoodsId\":\"" + goodsId + "\"}")
                .getJSONObject("bonusGoods");
        return new Intent().putExtra("dataJson", goods.toString()).putExtra("url", "").putExtra("amount", "1");
    }

    @Test
    public void theShopListsItsGoodsAndAnExchangeSpendsThePoints() throws Exception {
        logIn();
        IntegralShopActivity shop = start(IntegralShopActivity.class, new Intent());
        int before = bonus();
        android.widget.GridView real = shop.findViewById(R.id.integral_grid3);
        TextView points = shop.findViewById(R.id.integral_layout_jifen_tv);
        await(() -> real.getAdapter() != null && real.getAdapter().getCount() > 0 && points.getText().length() > 0);
        shadowOf(real).populateItems();
        assertTrue(texts(real).contains("保温杯"));
        assertEquals(String.valueOf(before), texts(points).trim());

        DuiHuanActivity duihuan = shown(exchange("B002"));
        duihuan.findViewById(R.id.duihuan_add_sure_btn).performClick();
        await(() -> popup() != null && popup().isShowing());
        typePin("654321");
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, bonus());

        android.widget.PopupWindow first = popup();
        duihuan.findViewById(R.id.duihuan_add_sure_btn).performClick();
        await(() -> popup() != first);
        typePin("123456");
        await(() -> DuiHuanSuccessActivity.class.getName().equals(nextClass(duihuan)));
        assertEquals(before - 100, bonus());
        JSONObject orders = ask("/bonus/api/listOrders.do", "{\"userId\":\"1000100\"}");
        assertTrue(orders.getJSONArray("orders").toString().contains("洗车券"));
    }

    @Test
    public void realGoodsNeedAnAddress() throws Exception {
        logIn();
        DuiHuanActivity duihuan = shown(exchange("B001"));
        duihuan.findViewById(R.id.duihuan_add_sure_btn).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
    }

    /** The exchange screen, once it shows the goods (it reads their kind with the user's addresses). */
    private static DuiHuanActivity shown(Intent intent) {
        DuiHuanActivity duihuan = start(DuiHuanActivity.class, intent);
        TextView total = duihuan.findViewById(R.id.duihuan_add_total_jifen_tv);
        await(() -> total.getText().length() > 0);
        return duihuan;
    }

    private static String nextClass(android.app.Activity activity) {
        Intent next = nextStarted(activity);
        return next == null ? null : next.getComponent().getClassName();
    }
}
