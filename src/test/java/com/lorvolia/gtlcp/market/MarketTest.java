package com.lorvolia.gtlcp.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.amap.api.location.AMapLocation;
import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.GaoDeMapActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantOrderDetailActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantPayActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantPaySuccessActivity;
import com.lorvolia.gtlcp.ui.activity.OliMerchantActivity;
import com.lorvolia.gtlcp.ui.activity.TakeYouhuiquanActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Base of the merchant, shop and member tests: the screens each tap opens, and the pay keypad of their popups. */
public abstract class MarketTest extends AppTest {

    /** The market's own user (userId 3900039, with cash, consumer and settlement card accounts; market.json). */
    static final String USER_ACCOUNT = "13300000039";

    /** The screen the activity started, of the class given, once it started it. */
    static <A extends Activity> A next(Activity from, Class<A> screen) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** The popup that showed last, or null. */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The merchant's screen, from its row in the list that the 消费 page's tile (加油加气 or 维修) opens. */
    static <A extends Activity> A merchant(String tile, String name, Class<A> screen) {
        return merchant(logIn("13800000000"), tile, name, screen);
    }

    /**
     * The merchant's screen from the main screen given: 加油加气 opens the station map, which lists the stations near
     * the phone and opens their list by 切换; 维修 opens the repair shops' list.
     */
    static <A extends Activity> A merchant(MainActivity main, String tile, String name, Class<A> screen) {
        main.findViewById(R.id.main_xiaofei_layout).performClick();
        tap(row(main.findViewById(R.id.viewpager), tile), tile);
        Activity from = main;
        if (tile.equals("加油加气")) {
            GaoDeMapActivity map = next(main, GaoDeMapActivity.class);
            AMapLocation fix = new AMapLocation("gps"); // the phone's location service has no fix of its own here
            fix.setErrorCode(0);
            fix.setLatitude(39.91);
            fix.setLongitude(116.41);
            map.onLocationChanged(fix);
            await(() -> row(map.findViewById(R.id.gaode_merchant_list), name) != null);
            tap(map.getWindow().getDecorView(), "切换");
            from = map;
        }
        OliMerchantActivity list = next(from, OliMerchantActivity.class);
        await(() -> row(list.findViewById(R.id.oli_merchant_lv), name) != null);
        tap(list.findViewById(R.id.oli_merchant_lv), name);
        return next(list, screen);
    }

    /** Pays from the cash account with the pay password; the order that the paid screen opens. */
    static OilMerchantOrderDetailActivity paidInCash(OilMerchantPayActivity pay) {
        await(() -> !ModelConstant.cashAccountId.isEmpty());
        ((CheckBox) pay.findViewById(R.id.oil_merchant_pay_xianjin_cb)).setChecked(true);
        pay.findViewById(R.id.oil_merchant_pay_sure_btn).performClick();
        enterPassword("123456");
        OilMerchantPaySuccessActivity paid = next(pay, OilMerchantPaySuccessActivity.class);
        paid.findViewById(R.id.oil_merchant_pay_success_order_btn).performClick();
        return next(paid, OilMerchantOrderDetailActivity.class);
    }

    /** 13800000000 logged in, with the coupons that the home page offers taken (加油满200减20 and 维修保养9折). */
    static MainActivity withTheHomePagesCouponsTaken() {
        MainActivity main = logIn("13800000000");
        View offered = main.findViewById(R.id.main_youhuiquan_layout);
        await(() -> offered.getVisibility() == View.VISIBLE); // the home page's sign of coupons to take
        TakeYouhuiquanActivity take = start(TakeYouhuiquanActivity.class, AccountTest.opens(offered));
        take.findViewById(R.id.youhuiquan_layout_take_all_btn).performClick(); // 加油满200减20 and 维修保养9折
        await(() -> "领取成功，可在优惠券中查看".equals(ShadowToast.getTextOfLatestToast()));
        return main;
    }
}
