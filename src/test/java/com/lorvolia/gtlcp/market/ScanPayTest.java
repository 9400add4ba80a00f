package com.lorvolia.gtlcp.market;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.MerchantScanPayActivity;
import com.lorvolia.gtlcp.ui.activity.MerchantScanPayInputPwdActivity;
import com.lorvolia.gtlcp.ui.activity.MerchantScanPayScuuessActivity;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

/**
 * From the main screen's 付款 button, the payment code shown after the pay password for a chosen settlement card;
 * a merchant scans it, the screen (told over its push socket) asks the pay password, and the card pays.
 */
public class ScanPayTest extends MarketTest {

    @Test
    public void aMerchantScansTheCodeAndTheCardPaysAfterThePayPassword() throws Exception {
        MainActivity main = logIn(USER_ACCOUNT);
        main.findViewById(R.id.home_title_fukuan_layout).performClick();
        MerchantScanPayInputPwdActivity pwd = next(main, MerchantScanPayInputPwdActivity.class);
        GridView keys = pwd.findViewById(R.id.input_pwd_keybord_gridView);
        for (int key = 0; key < 6; key++) {
            keys.performItemClick(null, key, key); // 1 to 6
        }
        MerchantScanPayActivity screen = next(pwd, MerchantScanPayActivity.class);
        TextView loading = screen.findViewById(R.id.fukuanma_loading_tv);
        await(() -> "选择结算卡后，生成二维码".contentEquals(loading.getText()));
        screen.findViewById(R.id.merchant_scan_pay_select_card_layout).performClick();
        await(() -> popup() != null && popup().isShowing() && row(popup().getContentView(), "8800000003900039") != null);
        row(popup().getContentView(), "8800000003900039").performClick();
        await(() -> screen.findViewById(R.id.merchant_scan_pay_qrCode_iv).getVisibility() == View.VISIBLE
                && texts(screen.findViewById(R.id.merchant_scan_pay_yu_e_tv)).contains("￥"));
        assertTrue(texts(screen.findViewById(android.R.id.content)).contains("京C39039"));

        merchantTakes(scan(screen), "2550");
        assertTrue(texts(popup().getContentView()).contains("25.50"));
        enterPassword("123456");
        MerchantScanPayScuuessActivity done = next(screen, MerchantScanPayScuuessActivity.class);
        String shown = texts(done.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("25.50") && shown.contains("示例路加油站") && shown.contains("8800000003900039"));
    }

    /** What a merchant's scanner reads from the code on the screen (the image as drawn, read module by module). */
    private static String scan(MerchantScanPayActivity screen) throws Exception {
        Bitmap image = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.merchant_scan_pay_qrCode_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /**
     * The merchant M001's till takes the amount (fen) with the code, as no screen of the app does: the screen is asked
     * for the pay password. The backend reaches the screen once its socket told who it is (its first heartbeat, 3 s on).
     */
    private static void merchantTakes(String code, String fen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> till("{\"qrCode\":\"" + code + "\",\"merchantId\":\"M001\",\"payAmount\":\"" + fen + "\"}").contains("\"code\":\"000\""));
        await(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.input_pay_pwd_pop) != null);
    }

    private static String till(String paramMap) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("gtlcp.backend")
                    + "/restful/qrcodePay/merchantScanQRcode.do").openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("paramMap=" + URLEncoder.encode(paramMap, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
