/*
 * Robolectric tests of the insurance flows, each logged in as the same user by a @Before method.
 * They cover applying for a vehicle's insurance and a quoted policy with its instalments, coupons,
 * loan contract and first payment from the balance. They also cover the bills that result, and the
 * 我的 page's amounts, coupons, cards and service number. home and myPage are shared helpers, also
 * used by RepayFromRecordsTest. Both reach the insurance home from the main screen's consume page;
 * myPage then switches to the 我的 page and waits until its due amount has loaded.
 */
package com.lorvolia.gtlcp.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.pay.AgreementTest;
import com.lorvolia.gtlcp.ui.activity.InstallmentDetailsActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceApplyActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceBillsActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceCouponsActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceHomeActivity;
import com.lorvolia.gtlcp.ui.activity.InsurancePaySuccessActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceRecordsActivity;
import com.lorvolia.gtlcp.ui.activity.MyPaymentCardActivity;
import com.lorvolia.gtlcp.ui.activity.PDFActivity;
import com.lorvolia.gtlcp.ui.activity.PolicyDetailsActivity;
import com.lorvolia.gtlcp.ui.activity.ToPayForActivity;
import com.lorvolia.gtlcp.ui.activity.VehicleAddActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Insurance: applying, the records and a policy, paying the first payment, bills, coupons and cards. */
public class InsuranceTest extends AppTest {

    /**
     * Set before each test by logIn below.
     */
    private MainActivity main;

    @Before
    public void logIn() {
        main = logIn("13800000000");
    }

    /** The insurance home of the consume page's 车险. */
    public static InsuranceHomeActivity home(MainActivity main) {
        // The consume tab is selected before its car-insurance button is used to open the
        // insurance home.
        main.findViewById(R.id.main_xiaofei_layout).performClick();
        return start(InsuranceHomeActivity.class, AccountTest.opens(main.findViewById(R.id.main_page_chexian_btn)));
    }

    /** The insurance home's 我的 page, once it shows what is due. */
    public static InsuranceHomeActivity myPage(MainActivity main) {
        InsuranceHomeActivity home = home(main);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        // tv_2 holds an empty text or "--" until the answer arrives. The regex |-- matches exactly
        // those two, so the wait ends once a real value shows.
        await(() -> !((TextView) home.findViewById(R.id.tv_2)).getText().toString().matches("|--"));
        return home;
    }

    @Test
    public void anApplicationForAVehicleIsSentAndShowsInTheRecordsAwaitingItsQuote() {
        InsuranceHomeActivity home = home(main);
        home.findViewById(R.id.btn_apply).performClick();
        InsuranceApplyActivity apply = start(InsuranceApplyActivity.class, nextStarted(home));
        ((CheckBox) apply.findViewById(R.id.checkbox1)).setChecked(true);
        ((TextView) apply.findViewById(R.id.tv_down1)).setText("100万");
        // The form is checked in order. With a coverage chosen but no vehicle, next is refused
        // with the vehicle toast. With a vehicle but no company, it is refused with the company
        // toast.
        apply.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());

        apply.findViewById(R.id.tv_select_vehicle).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The vehicle dialog's first item is chosen, and its plate is shown with a space after the
        // province.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("京 A12345", ((TextView) apply.findViewById(R.id.tv_select_vehicle)).getText().toString());
        apply.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择保险公司", ShadowToast.getTextOfLatestToast());
        GridView companies = apply.findViewById(R.id.gridView);
        // Picks the grid's item at position 4, the fifth company.
        companies.performItemClick(null, 4, 4);
        apply.findViewById(R.id.btn_next).performClick();

        VehicleAddActivity photos = start(VehicleAddActivity.class, nextStarted(apply));
        photos.findViewById(R.id.add_vehicle_sure_btn).performClick();
        // The photos screen starts the records only after its submission is answered, so the
        // started intent is awaited.
        await(() -> shadowOf(photos).peekNextStartedActivity() != null);
        InsuranceRecordsActivity records = start(InsuranceRecordsActivity.class, nextStarted(photos));
        await(() -> texts(records.getWindow().getDecorView()).contains("安诚车险"));
        String shown = texts(records.getWindow().getDecorView());
        // The new record is listed as awaiting its quote.
        assertTrue(shown, shown.contains("待报价") && shown.contains("京A12345"));
    }

    @Test
    public void aQuotedPolicyShowsItsOfferAndInstalmentsAndItsFirstPaymentIsPaidFromTheBalanceWithThePayPassword() {
        InsuranceRecordsActivity records = start(InsuranceRecordsActivity.class,
                AccountTest.opens(myPage(main).findViewById(R.id.iv_surance)));
        await(() -> row(records.getWindow().getDecorView(), "待支付") != null);
        PolicyDetailsActivity policy = start(PolicyDetailsActivity.class,
                AccountTest.opens(row(records.getWindow().getDecorView(), "待支付").findViewById(R.id.btn_toPay)));
        // The total quote of 4510.00 splits into a first payment of 1353.00 and an instalment
        // remainder of 3157.00, which sum back to it. Here the first payment is 30% of the total.
        assertEquals("总报价：￥4510.00", ((TextView) policy.findViewById(R.id.textview12_1)).getText().toString());
        policy.findViewById(R.id.btn_fq).performClick();
        ToPayForActivity pay = start(ToPayForActivity.class, nextStarted(policy));
        await(() -> ((TextView) pay.findViewById(R.id.textview3_1)).getText().length() > 0);
        assertEquals("1353.00", ((TextView) pay.findViewById(R.id.textview3_1)).getText().toString());
        assertEquals("3157.00", ((TextView) pay.findViewById(R.id.textview3_2)).getText().toString());
        InstallmentDetailsActivity details = start(InstallmentDetailsActivity.class,
                AccountTest.opens(pay.findViewById(R.id.textview4_1)));
        await(() -> texts(details.getWindow().getDecorView()).contains("3期"));
        // There are exactly three instalments: the third shows and no fourth.
        assertTrue(!texts(details.getWindow().getDecorView()).contains("4期"));

        // of the two usable coupons, the first is picked: it alone shows the mark, each its whole period
        RecyclerView coupons = pay.findViewById(R.id.rcyclerView);
        // The first coupon is tapped with a synthetic down and up event at its centre, dispatched
        // to the list 50 ms apart.
        View first = coupon(coupons, 0);
        long t = SystemClock.uptimeMillis();
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        coupons.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        coupons.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        for (int at = 0; at < 2; at++) {
            assertEquals(at == 0 ? View.VISIBLE : View.GONE, coupon(coupons, at).findViewById(R.id.iv_checked).getVisibility());
            assertEquals("2024-01-01至2030-12-31", ((TextView) coupon(coupons, at).findViewById(R.id.textView2)).getText().toString());
        }

        // the loan contract's link opens the backend's contract
        TextView terms = pay.findViewById(R.id.textview7);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        // The span's onClick starts the PDF screen, which must then fetch the loan contract.
        start(PDFActivity.class, nextStarted(pay));
        AgreementTest.assertPdfFetched("Personal consumer loan contract");

        pay.findViewById(R.id.btn_toPay).performClick();
        // Paying without a card is refused. A card from the dialog and the agreement checkbox are
        // then set before paying again.
        assertEquals("请选择支付银行卡", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.to_pay_for_select_bankCard_tv).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((CheckBox) pay.findViewById(R.id.checkbox1)).setChecked(true);
        pay.findViewById(R.id.btn_toPay).performClick();
        // The pay password popup takes the password, after which the success screen is started.
        enterPassword("123456");
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(InsurancePaySuccessActivity.class.getName(), nextStarted(pay).getComponent().getClassName());

        // The bills screen makes two requests whose answers may arrive in either order, so both
        // texts are awaited together.
        InsuranceBillsActivity bills = start(InsuranceBillsActivity.class, AccountTest.opens(myPage(main).findViewById(R.id.tv_bills)));
        // both answers shown, the loans and the bills' summary, whichever came first
        await(() -> texts(bills.getWindow().getDecorView()).contains("3157.00") && texts(bills.getWindow().getDecorView()).contains("贷款尚未还清"));
        // the bills' summary heads the first of the two loans only
        String shown = texts(row(bills.getWindow().getDecorView(), "3157.00").getRootView());
        // indexOf equal to lastIndexOf means the summary text appears exactly once in the whole
        // view tree, even though two loans are listed.
        assertTrue(shown, shown.indexOf("贷款尚未还清") >= 0 && shown.indexOf("贷款尚未还清") == shown.lastIndexOf("贷款尚未还清"));
    }

    /** The coupon list's row of the position, scrolled to and laid out. */
    private static View coupon(RecyclerView list, int at) {
        // Scrolling alone does not bind the row. Measuring and laying out the list at a fixed 1080
        // by 1920 size creates the holder; without that step, findViewHolderForAdapterPosition
        // returns null.
        list.scrollToPosition(at);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    @Test
    public void theMyPageShowsWhatIsDueAndListsTheCouponsAndRepaymentCards() {
        InsuranceHomeActivity home = myPage(main);
        // The due amount must show as a number with two decimals.
        assertTrue(((TextView) home.findViewById(R.id.tv_3)).getText().toString().matches("\\d+\\.\\d{2}"));
        InsuranceCouponsActivity coupons = start(InsuranceCouponsActivity.class, AccountTest.opens(home.findViewById(R.id.tv_coupons)));
        await(() -> texts(coupons.getWindow().getDecorView()).contains("[1期免息]—车险分期免息券"));
        MyPaymentCardActivity cards = start(MyPaymentCardActivity.class, AccountTest.opens(home.findViewById(R.id.tv_payment_card)));
        await(() -> texts(cards.getWindow().getDecorView()).contains("中国工商银行"));
    }

    @Test
    public void theMyPagesServiceNumberIsOfferedToCallOnItsTapAndNotOnABroadcastThroughTheSystem() {
        InsuranceHomeActivity home = myPage(main);
        home.sendBroadcast(new Intent("tel.phone.permission").putExtra("phoneStr", "4000000000"));
        // Idling the main looper delivers the broadcast. No dialog may follow it, while tapping
        // the service number must offer the call.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        home.findViewById(R.id.tv_dial).performClick(); // 客服电话
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("确定拨打电话：4000000000吗？"));
    }
}
