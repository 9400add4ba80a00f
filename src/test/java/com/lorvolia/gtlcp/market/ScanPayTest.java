package com.lorvolia.gtlcp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.MerchantPayActivity;
import com.lorvolia.gtlcp.ui.activity.MerchantScanPayActivity;
import com.lorvolia.gtlcp.ui.activity.MerchantScanPayInputPwdActivity;
import com.lorvolia.gtlcp.ui.activity.MerchantScanPayScuuessActivity;
import com.lorvolia.gtlcp.ui.activity.OilWeiBaoPayOrderActivity;
import com.lorvolia.gtlcp.ui.activity.PaySucceedActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Job 39: the payment code shown after the pay password, for a chosen settlement card; a merchant scans it, the screen
 * (told over its push socket) asks the pay password, and the card pays. And an order paid on the merchant pay screen.
 */
public class ScanPayTest extends MarketTest {

    /** The payment-code screen of the user 3900039, opened through the pay password, with the card chosen. */
    private static MerchantScanPayActivity codeScreen() {
        logIn(USER_ACCOUNT);
        MerchantScanPayInputPwdActivity pwd = start(MerchantScanPayInputPwdActivity.class, new Intent());
        GridView keys = pwd.findViewById(R.id.input_pwd_keybord_gridView);
        for (int key = 0; key < 6; key++) {
            keys.performItemClick(null, key, key); // 1 to 6
        }
        await(() -> shadowOf(pwd).peekNextStartedActivity() != null);
        MerchantScanPayActivity screen = start(MerchantScanPayActivity.class, nextStarted(pwd));
        TextView loading = screen.findViewById(R.id.fukuanma_loading_tv);
        await(() -> "选择结算卡后，生成二维码".contentEquals(loading.getText()));

        screen.findViewById(R.id.merchant_scan_pay_select_card_layout).performClick();
        await(() -> popup() != null && popup().isShowing());
        RecyclerView cards = recycler(popup().getContentView());
        assertTrue(texts(cards).contains("8800000003900039"));
        cards.getChildAt(0).performClick();
        await(() -> screen.findViewById(R.id.merchant_scan_pay_qrCode_iv).getVisibility() == View.VISIBLE
                && texts(screen.findViewById(R.id.merchant_scan_pay_yu_e_tv)).contains("￥"));
        return screen;
    }

    /** What a merchant's scanner reads from the code on the screen. */
    private static String scan(MerchantScanPayActivity screen) throws Exception {
        Bitmap image = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.merchant_scan_pay_qrCode_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // The image as drawn (not a camera's photo of it): read as a pure code, module by module.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The merchant M001 takes the amount (fen) with the code: the screen is asked for the pay password. */
    private static void merchantTakes(String code, String fen) {
        // The backend reaches the screen once its socket has told who it is: the first heartbeat, 3 s after it opened
        // (until then a screen of an earlier test would be asked).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        sleep(300);
        await(() -> {
            try {
                return ask("/restful/qrcodePay/merchantScanQRcode.do",
                        "{\"qrCode\":\"" + code + "\",\"merchantId\":\"M001\",\"payAmount\":\"" + fen + "\"}").getString("code").equals("000");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        await(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.input_pay_pwd_pop) != null);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static double cardBalance() throws Exception {
        return new JSONObject(ask("/restful/qrcodePay/getScardRealBalance.do", "{\"scardNum\":\"8800000003900039\"}")
                .getString("scardInfo")).getDouble("balance");
    }

    @Test
    public void aMerchantScansTheCodeAndTheCardPaysAfterThePayPassword() throws Exception {
        MerchantScanPayActivity screen = codeScreen();
        assertTrue(texts(screen.findViewById(android.R.id.content)).contains("京C39039"));
        double before = cardBalance();
        merchantTakes(scan(screen), "2550");
        assertTrue(texts(popup().getContentView()).contains("25.50"));
        typePin("123456");
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent success = nextStarted(screen);
        assertEquals(MerchantScanPayScuuessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(before - 25.50, cardBalance(), 0.001);

        MerchantScanPayScuuessActivity done = start(MerchantScanPayScuuessActivity.class, success);
        String shown = texts(done.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("25.50") && shown.contains("示例路加油站") && shown.contains("8800000003900039"));
        // The payment is among the user's paid merchant orders (ScanPayAdapter).
        OilWeiBaoPayOrderActivity orders = start(OilWeiBaoPayOrderActivity.class, new Intent());
        orders.findViewById(R.id.scan_pay_order_had_pay_tv).performClick();
        RecyclerView list = recycler(orders.findViewById(R.id.scan_pay_order_ycRefreshView));
        await(() -> list.getAdapter().getItemCount() > 0);
        String rows = texts(recycler(list));
        assertTrue(rows, rows.contains("示例路加油站") && rows.contains("25.50元") && rows.contains("已支付"));
    }

    @Test
    public void aShopOrderIsPaidOnThePayScreenFromTheConsumerAccount() throws Exception {
        logIn(USER_ACCOUNT);
        String order = newOrder();
        Intent intent = new Intent().putExtra("mCash", "45.00").putExtra("mUserId", "3900039").putExtra("mMerchantId", "M003")
                .putExtra("mOrderCode", order).putExtra("mPaymentType", "02").putExtra("merchantname", "卡宝示例商城店");
        MerchantPayActivity pay = start(MerchantPayActivity.class, intent);
        TextView consumer = pay.findViewById(R.id.cosumer_cash_tv);
        await(() -> consumer.getText().length() > 0);
        double before = Double.parseDouble(consumer.getText().toString());
        ((CheckBox) pay.findViewById(R.id.cosumer_checkBox)).setChecked(true);
        await(() -> popup() != null && popup().isShowing());
        typePin("123456");
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(PaySucceedActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
        JSONObject accounts = ask("/restful/account/getAllAccountListByUserId.do", "{\"userId\":\"3900039\"}");
        assertEquals(before - 45.00, accounts.getJSONObject("allAccountInfo").getJSONObject("consumerAccount").getDouble("balanceYuan"), 0.001);
        assertTrue(ask("/restful/getOrdersList.do", "{\"userId\":\"3900039\",\"orderStatus\":\"2\"}").toString().contains(order));
    }

    @Test
    public void aWrongPayPasswordPaysNothingAndAnUsedCodeIsRefused() throws Exception {
        MerchantScanPayActivity screen = codeScreen();
        String code = scan(screen);
        double before = cardBalance();
        merchantTakes(code, "1000");
        typePin("654321");
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, cardBalance(), 0.001);
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertEquals("付款码已失效", ask("/restful/qrcodePay/merchantScanQRcode.do",
                "{\"qrCode\":\"" + code + "\",\"merchantId\":\"M001\",\"payAmount\":\"1000\"}").getString("message"));
    }
}
