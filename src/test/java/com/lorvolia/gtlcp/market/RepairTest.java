package com.lorvolia.gtlcp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.CheckBox;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantOrderDetailActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantPayActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantPaySuccessActivity;
import com.lorvolia.gtlcp.ui.activity.OliMerchantActivity;
import com.lorvolia.gtlcp.ui.activity.WeiXiuOrderSureActivity;
import com.lorvolia.gtlcp.ui.activity.WeixiuMerchantDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 40: from the 维修 tile, repair goods picked at a shop, ordered at its prices and paid, and the repair order shown. */
public class RepairTest extends MarketTest {

    /** The repair shop found from the 消费 page's 维修 tile, once it shows its goods. */
    private static WeixiuMerchantDetailActivity repairShop() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = logIn("13800000000");
        main.findViewById(R.id.main_xiaofei_layout).performClick();
        tap(row(main.findViewById(R.id.viewpager), "维修"), "维修");
        OliMerchantActivity list = next(main, OliMerchantActivity.class);
        await(() -> row(list.findViewById(R.id.oli_merchant_lv), "示例汽修厂") != null);
        tap(list.findViewById(R.id.oli_merchant_lv), "示例汽修厂");
        WeixiuMerchantDetailActivity shop = next(list, WeixiuMerchantDetailActivity.class);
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
        await(() -> !ModelConstant.cashAccountId.isEmpty());
        ((CheckBox) pay.findViewById(R.id.oil_merchant_pay_xianjin_cb)).setChecked(true);
        pay.findViewById(R.id.oil_merchant_pay_sure_btn).performClick();
        enterPassword("123456");
        OilMerchantPaySuccessActivity paid = next(pay, OilMerchantPaySuccessActivity.class);
        paid.findViewById(R.id.oil_merchant_pay_success_order_btn).performClick();
        OilMerchantOrderDetailActivity order = next(paid, OilMerchantOrderDetailActivity.class);
        await(() -> texts(order.getWindow().getDecorView()).contains("维修金额\n300.00元"));
    }

    @Test
    public void nothingPickedOrdersNothing() {
        WeixiuMerchantDetailActivity shop = repairShop();
        shop.findViewById(R.id.weixiu_merchant_detail_payBtn).performClick();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(shop));
    }
}
