package com.lorvolia.gtlcp.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.LoginTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.InsuranceApplyActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceBillsActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceCouponsActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceHomeActivity;
import com.lorvolia.gtlcp.ui.activity.InsurancePaySuccessActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceRecordsActivity;
import com.lorvolia.gtlcp.ui.activity.LoginActivity;
import com.lorvolia.gtlcp.ui.activity.MyPaymentCardActivity;
import com.lorvolia.gtlcp.ui.activity.PolicyDetailsActivity;
import com.lorvolia.gtlcp.ui.activity.ToPayForActivity;
import com.lorvolia.gtlcp.ui.activity.VehicleAddActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 44, insurance: applying, the records and a policy, paying the first payment, bills, coupons and cards. */
public class InsuranceTest extends AppTest {

    @Before
    public void logIn() {
        LoginActivity login = LoginTest.logIn("13800000000", "a123456");
        await(() -> LatteApplication.instance.isLogin() && shadowOf(login).peekNextStartedActivity() != null);
        nextStarted(login); // main, which these tests don't open
    }

    private static InsuranceHomeActivity home() {
        return start(InsuranceHomeActivity.class, new Intent().putExtra("ToPlace", "MainPageClassifyGridItemAdapter"));
    }

    @Test
    public void anApplicationForAVehicleIsSentAndShowsInTheRecordsAwaitingItsQuote() {
        InsuranceHomeActivity home = home();
        home.findViewById(R.id.btn_apply).performClick();
        InsuranceApplyActivity apply = start(InsuranceApplyActivity.class, nextStarted(home));
        ((CheckBox) apply.findViewById(R.id.checkbox1)).setChecked(true);
        ((TextView) apply.findViewById(R.id.tv_down1)).setText("100万");
        apply.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());

        apply.findViewById(R.id.tv_select_vehicle).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("京 A12345", ((TextView) apply.findViewById(R.id.tv_select_vehicle)).getText().toString());
        apply.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择保险公司", ShadowToast.getTextOfLatestToast());
        GridView companies = apply.findViewById(R.id.gridView);
        companies.performItemClick(null, 4, 4);
        apply.findViewById(R.id.btn_next).performClick();

        VehicleAddActivity photos = start(VehicleAddActivity.class, nextStarted(apply));
        photos.findViewById(R.id.add_vehicle_sure_btn).performClick();
        await(() -> shadowOf(photos).peekNextStartedActivity() != null);
        InsuranceRecordsActivity records = start(InsuranceRecordsActivity.class, nextStarted(photos));
        await(() -> texts(records.getWindow().getDecorView()).contains("安诚车险"));
        String shown = texts(records.getWindow().getDecorView());
        assertTrue(shown, shown.contains("待报价") && shown.contains("京A12345"));
    }

    @Test
    public void aQuotedPolicyShowsItsOfferAndItsFirstPaymentIsPaidFromTheBalanceWithThePayPassword() {
        InsuranceRecordsActivity records = start(InsuranceRecordsActivity.class, new Intent());
        await(() -> row(records.getWindow().getDecorView(), "待支付") != null);
        row(records.getWindow().getDecorView(), "待支付").findViewById(R.id.btn_toPay).performClick();
        await(() -> shadowOf(records).peekNextStartedActivity() != null);
        PolicyDetailsActivity policy = start(PolicyDetailsActivity.class, nextStarted(records));
        assertEquals("总报价：￥4510.00", ((TextView) policy.findViewById(R.id.textview12_1)).getText().toString());
        policy.findViewById(R.id.btn_fq).performClick();
        ToPayForActivity pay = start(ToPayForActivity.class, nextStarted(policy));
        await(() -> ((TextView) pay.findViewById(R.id.textview3_1)).getText().length() > 0);
        assertEquals("1353.00", ((TextView) pay.findViewById(R.id.textview3_1)).getText().toString());
        assertEquals("3157.00", ((TextView) pay.findViewById(R.id.textview3_2)).getText().toString());

        pay.findViewById(R.id.btn_toPay).performClick();
        assertEquals("请选择支付银行卡", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.to_pay_for_select_bankCard_tv).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((CheckBox) pay.findViewById(R.id.checkbox1)).setChecked(true);

        enterPassword(pay, "654321");
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        enterPassword(pay, "123456");
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(InsurancePaySuccessActivity.class.getName(), nextStarted(pay).getComponent().getClassName());

        InsuranceBillsActivity bills = start(InsuranceBillsActivity.class, new Intent());
        await(() -> texts(bills.getWindow().getDecorView()).contains("3157.00"));
    }

    @Test
    public void theMyPageShowsWhatIsDueAndListsTheCouponsAndRepaymentCards() {
        InsuranceHomeActivity home = home();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        await(() -> !((TextView) home.findViewById(R.id.tv_2)).getText().toString().matches("|--"));
        assertTrue(((TextView) home.findViewById(R.id.tv_3)).getText().toString().matches("\\d+\\.\\d{2}"));

        home.findViewById(R.id.tv_coupons).performClick();
        InsuranceCouponsActivity coupons = start(InsuranceCouponsActivity.class, nextStarted(home));
        await(() -> texts(coupons.getWindow().getDecorView()).contains("[1期免息]—车险分期免息券"));
        home.findViewById(R.id.tv_payment_card).performClick();
        MyPaymentCardActivity cards = start(MyPaymentCardActivity.class, nextStarted(home));
        await(() -> texts(cards.getWindow().getDecorView()).contains("中国工商银行"));
    }

    /** Opens the pay password popup and types the password on its keypad. */
    private static void enterPassword(ToPayForActivity pay, String password) {
        pay.findViewById(R.id.btn_toPay).performClick();
        View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pwd_view);
        for (char digit : password.toCharArray()) {
            key((ViewGroup) keypad, String.valueOf(digit)).performClick();
        }
    }

}
