package com.lorvolia.gtlcp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.OilMerchantPayActivity;
import com.lorvolia.gtlcp.ui.activity.WeiXiuOrderSureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Job 40: the repair goods a person picked at a repair shop become an order priced by the shop, then paid. */
public class RepairTest extends MarketTest {

    private static Intent picked(String... goods) {
        ArrayList<String> list = new ArrayList<>();
        for (String good : goods) {
            list.add(good);
        }
        return new Intent().putExtra("type", "1").putStringArrayListExtra("obj", list)
                .putExtra("merName", "示例汽修厂").putExtra("merchantId", "M002").putExtra("webImageUrl", "");
    }

    @Test
    public void thePickedGoodsAreOrderedAtTheShopsPrices() throws Exception {
        logIn();
        WeiXiuOrderSureActivity sure = start(WeiXiuOrderSureActivity.class, picked(
                "{\"gasInfoId\":\"R001\",\"gasInfoNameValue\":\"更换机油\",\"gasAmountYuan\":\"150.00\",\"beSelectCount\":2}",
                "{\"gasInfoId\":\"R002\",\"gasInfoNameValue\":\"轮胎补胎\",\"gasAmountYuan\":\"30.00\",\"beSelectCount\":1}"));
        assertEquals("330.0", texts(sure.findViewById(R.id.weixiu_order_sure_total_tv)).trim());
        sure.findViewById(R.id.weixiu_order_sure_pay_btn).performClick();
        await(() -> shadowOf(sure).peekNextStartedActivity() != null);
        Intent pay = nextStarted(sure);
        assertEquals(OilMerchantPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", ModelConstant.oilOrweixiuType);
        JSONObject trade = new JSONObject(pay.getStringExtra("tradeInfo"));
        assertEquals("330.00", trade.getString("realAmountYuan"));

        OilMerchantPayActivity screen = start(OilMerchantPayActivity.class, pay);
        assertTrue(texts(screen.findViewById(android.R.id.content)).contains("维修金额"));
    }

    @Test
    public void nothingPickedIsToldAndOrdersNothing() {
        logIn();
        WeiXiuOrderSureActivity sure = start(WeiXiuOrderSureActivity.class, picked());
        sure.findViewById(R.id.weixiu_order_sure_pay_btn).performClick();
        assertEquals("您还未选择商品", ShadowToast.getTextOfLatestToast());
    }
}
