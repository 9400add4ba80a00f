package com.lorvolia.gtlcp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.OilMerchantDetailActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantPayActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantPayInputCashActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantPaySelectQiangActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantPaySuccessActivity;
import com.lorvolia.gtlcp.ui.activity.OliMerchantActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 38: the gas stations near the user, a station's prices, an order for fuel and its payment. */
public class OilMerchantTest extends MarketTest {

    @Test
    public void theNearestStationIsListedAndItsPricesShown() {
        logIn();
        ModelConstant.oilOrweixiuType = "1";
        ModelConstant.Latitude = 39.91;
        ModelConstant.Longitude = 116.41;
        OliMerchantActivity list = start(OliMerchantActivity.class, new Intent());
        ListView merchants = list.findViewById(R.id.oli_merchant_lv);
        await(() -> merchants.getAdapter().getCount() > 0);
        shadowOf(merchants).populateItems();
        assertTrue(texts(merchants).contains("示例路加油站"));
        assertTrue(texts(merchants).contains("距离0.0公里"));
        shadowOf(merchants).performItemClick(0);
        Intent next = nextStarted(list);
        assertEquals("M001", next.getStringExtra("merchantId"));

        OilMerchantDetailActivity detail = start(OilMerchantDetailActivity.class, next);
        await(() -> texts(detail.findViewById(R.id.oil_merchant_detail_price_tv)).contains("92#  7.50元/升"));
        detail.findViewById(R.id.oil_merchant_detail_pay_btn).performClick();
        assertEquals(OilMerchantPaySelectQiangActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void fuelIsPaidFromTheCashAccountWithTheRightPayPasswordOnly() throws Exception {
        logIn();
        ModelConstant.oilOrweixiuType = "1";
        Intent intent = new Intent()
                .putExtra("merchantId", "M001").putExtra("merchantName", "示例路加油站")
                .putExtra("youType", "G001").putExtra("qiangType", "GUN01")
                .putExtra("youValue", "92#").putExtra("qiangValue", "1").putExtra("shopConsumeState", "01");
        OilMerchantPayInputCashActivity input = start(OilMerchantPayInputCashActivity.class, intent);
        ((EditText) input.findViewById(R.id.oil_merchant_pay_input_cash_oilCash)).setText("200");
        input.findViewById(R.id.oil_merchant_pay_input_cash_next_btn).performClick();
        await(() -> shadowOf(input).peekNextStartedActivity() != null);

        ModelConstant.cashAccountId = "";
        OilMerchantPayActivity pay = start(OilMerchantPayActivity.class, nextStarted(input));
        assertTrue(texts(pay.findViewById(R.id.oil_merchant_pay_cansh_tv)).contains("196.00"));
        await(() -> !ModelConstant.cashAccountId.isEmpty());
        double before = cashBalance();
        ((CheckBox) pay.findViewById(R.id.oil_merchant_pay_xianjin_cb)).setChecked(true);

        pay.findViewById(R.id.oil_merchant_pay_sure_btn).performClick();
        typePin("111111");
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, cashBalance(), 0.001);

        pay.findViewById(R.id.oil_merchant_pay_sure_btn).performClick();
        typePin("123456");
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent success = nextStarted(pay);
        assertEquals(OilMerchantPaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(before - 196.00, cashBalance(), 0.001);
    }

    @Test
    public void aZeroAmountMakesNoOrder() {
        logIn();
        ModelConstant.oilOrweixiuType = "1";
        Intent intent = new Intent().putExtra("merchantId", "M001").putExtra("merchantName", "示例路加油站")
                .putExtra("youType", "G001").putExtra("youValue", "92#").putExtra("qiangValue", "1").putExtra("shopConsumeState", "00");
        OilMerchantPayInputCashActivity input = start(OilMerchantPayInputCashActivity.class, intent);
        ((EditText) input.findViewById(R.id.oil_merchant_pay_input_cash_oilCash)).setText("0");
        input.findViewById(R.id.oil_merchant_pay_input_cash_next_btn).performClick();
        assertEquals("加油金额必须大于0", ShadowToast.getTextOfLatestToast());
        await(() -> true);
        assertEquals(null, nextStarted(input));
    }
}
