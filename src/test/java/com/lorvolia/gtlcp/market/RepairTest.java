package com.lorvolia.gtlcp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantOrderDetailActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantPayActivity;
import com.lorvolia.gtlcp.ui.activity.WeiXiuOrderSureActivity;
import com.lorvolia.gtlcp.ui.activity.WeixiuMerchantDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** From the 维修 tile, repair goods picked at a shop, ordered at its prices and paid, and the repair order shown. */
public class RepairTest extends MarketTest {

    /** The repair shop found from the 消费 page's 维修 tile, once it shows its goods. */
    private static WeixiuMerchantDetailActivity repairShop() {
        return repairShop(logIn("13800000000"));
    }

    private static WeixiuMerchantDetailActivity repairShop(MainActivity main) {
        WeixiuMerchantDetailActivity shop = merchant(main, "维修", "示例汽修厂", WeixiuMerchantDetailActivity.class);
        await(() -> row(shop.getWindow().getDecorView(), "更换机油") != null);
        return shop;
    }

    @Test
    public void pickedRepairGoodsAreOrderedPaidAndTheOrderShown() {
        WeixiuMerchantDetailActivity shop = repairShop();
        View screen = shop.getWindow().getDecorView();
        View oil = row(screen, "更换机油");
        assertTrue(texts(oil).contains("剩余10"));
        oil.findViewById(R.id.weibao_merchant_detail_right_item_add_iv).performClick();
        oil.findViewById(R.id.weibao_merchant_detail_right_item_add_iv).performClick();
        shop.findViewById(R.id.weixiu_merchant_detail_payBtn).performClick();

        WeiXiuOrderSureActivity sure = next(shop, WeiXiuOrderSureActivity.class);
        assertTrue(texts(sure.findViewById(R.id.weixiu_order_sure_total_tv)).contains("300"));
        ModelConstant.cashAccountId = ""; // set again by the pay screen's own answer
        sure.findViewById(R.id.weixiu_order_sure_pay_btn).performClick();
        OilMerchantPayActivity pay = next(sure, OilMerchantPayActivity.class);
        assertTrue(texts(pay.findViewById(R.id.oil_merchant_pay_cansh_tv)).contains("300.00"));
        OilMerchantOrderDetailActivity order = paidInCash(pay);
        await(() -> texts(order.getWindow().getDecorView()).contains("维修金额\n300.00元"));
    }

    /** A repair coupon without threshold, taken from the home page, is usable for the goods picked: the query has their amount. */
    @Test
    public void aTakenRepairCouponIsUsableForThePickedGoods() {
        MainActivity main = withTheHomePagesCouponsTaken();
        WeixiuMerchantDetailActivity shop = repairShop(main);
        row(shop.getWindow().getDecorView(), "更换机油").findViewById(R.id.weibao_merchant_detail_right_item_add_iv).performClick();
        shop.findViewById(R.id.weixiu_merchant_detail_payBtn).performClick();

        WeiXiuOrderSureActivity sure = next(shop, WeiXiuOrderSureActivity.class);
        sure.findViewById(R.id.weixiu_order_sure_youhuiquan_layout).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.select_youhuiquan_pop_canUse_tv) != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("可用优惠券(1)", texts(sheet.findViewById(R.id.select_youhuiquan_pop_canUse_tv)).trim());
        assertTrue(row(sheet, "维修保养9折") != null);
    }

    /** The shop's comment (market.json) shows once under 评论, though the screen loads the comments as it opens and shows. */
    @Test
    public void theShopsCommentShowsOnce() throws Exception {
        WeixiuMerchantDetailActivity shop = repairShop();
        answered();
        tap(shop.getWindow().getDecorView(), "评论");
        String shown = texts(shop.findViewById(R.id.weixiu_merchant_detail_view3_layout));
        assertEquals(shown, 2, shown.split("修得快").length);
    }

    @Test
    public void nothingPickedOrdersNothing() {
        WeixiuMerchantDetailActivity shop = repairShop();
        shop.findViewById(R.id.weixiu_merchant_detail_payBtn).performClick();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(shop));
    }
}
