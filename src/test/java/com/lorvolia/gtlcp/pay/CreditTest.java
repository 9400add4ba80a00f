/*
 * Covers ZHANG's credit page and the insurance loan. The first test tries coupons until it has
 * seen the refusal, success and already-taken toasts. The second repays 1442.00 through the
 * balance payment screen and checks the cash balance fell by that much. The third lays the
 * instalment list out one pixel high and scrolls to the last row and back. It then checks the
 * unpaid mark stays on period 3 and not on 4. instalmentsOfTheLoan brings both loan tests to the
 * instalment screen from the bills page.
 */
package com.lorvolia.gtlcp.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.insurance.InsuranceTest;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.CreditActivity;
import com.lorvolia.gtlcp.ui.activity.GoToStageActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceBillsActivity;
import com.lorvolia.gtlcp.ui.activity.InsurancePaySuccessActivity;
import com.lorvolia.gtlcp.ui.activity.ToBalancePaymentsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The credit score and its coupons, an insurance loan's instalments, repaying the loan from the cash account. */
public class CreditTest extends PayScreens {

    @Test
    public void theCreditScoreShowsAndOnlyTheCouponsItReachesAreTaken() {
        MainActivity main = logIn(ZHANG);
        main.findViewById(R.id.main_wode_layout).performClick();
        CreditActivity credit = start(CreditActivity.class, AccountTest.opens(main.findViewById(R.id.mine_heika_zhengxin_tv)));
        // list returns the first RecyclerView found depth-first in the window, here the coupon
        // list.
        RecyclerView coupons = list(credit.getWindow().getDecorView());
        await(() -> row(coupons, "满500减80") != null);
        assertTrue(texts(credit.getWindow().getDecorView()).contains("以下是您的征信值"));
        take(coupons, "满500减80"); // needs 800, the account has 650
        await(() -> "您的征信值不足，暂不能领取".equals(ShadowToast.getTextOfLatestToast()));
        // A coupon within the score, taken once and then again to draw the duplicate refusal.
        take(coupons, "满100减10");
        await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        take(coupons, "满100减10");
        await(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theLoanLeftIsRepaidFromTheCashAccountWithThePayPassword() {
        MainActivity main = logIn(ZHANG);
        // Read first, since cashBalance starts its own recharge screen and the repayment is
        // checked as a difference.
        double before = cashBalance();
        GoToStageActivity stages = instalmentsOfTheLoan(main);
        stages.findViewById(R.id.btn2).performClick();

        ToBalancePaymentsActivity pay = start(ToBalancePaymentsActivity.class, nextStarted(stages));
        await(() -> orderOf(pay) != null); // the repayment order and the accounts, the screen's first answer
        pay.findViewById(R.id.btn_toPay).performClick();
        // With no card chosen the toast comes synchronously, so it is read without waiting.
        assertEquals("请选择支付银行卡", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.activity_to_balance_payment_select_bankCard_tv).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Picks the first entry of the card alert's list as the account paid from.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((EditText) pay.findViewById(R.id.editext)).setText("1442.00");
        pay.findViewById(R.id.btn_toPay).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("1442.00元", ((TextView) popup.findViewById(R.id.coal_pay_pop_price_tv)).getText().toString()); // what is paid
        enterPassword("123456");
        // Waits for the screen to start its next activity, which must be the success screen.
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(InsurancePaySuccessActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
        // The 0.001 delta absorbs double rounding; for example, a before of 5000.00 must now read
        // 3558.00.
        assertEquals(before - 1442.00, cashBalance(), 0.001);
    }

    @Test
    public void theFirstUnpaidInstalmentKeepsItsMarkWhenScrolledBackTo() {
        MainActivity main = logIn(ZHANG);
        GoToStageActivity stages = instalmentsOfTheLoan(main);
        RecyclerView periods = list(stages.getWindow().getDecorView());
        assertEquals(View.VISIBLE, row(periods, "3期").findViewById(R.id.textView3).getVisibility()); // periods 1 and 2 are paid
        for (int at : new int[] {5, 0}) { // a screen of one row, scrolled to the last period and back
            periods.scrollToPosition(at);
            // One pixel high means only the row in view is bound, so scrolling to 5 and back to 0
            // recycles 3期's row and binds it again from that period's data.
            periods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
            periods.layout(0, 0, 1080, 1);
        }
        // After rebinding, 3期 still shows its textView3 mark and 4期 does not.
        assertEquals(View.VISIBLE, row(periods, "3期").findViewById(R.id.textView3).getVisibility());
        assertEquals(View.INVISIBLE, row(periods, "4期").findViewById(R.id.textView3).getVisibility());
    }

    /** The instalments of the user's loan on 京A12345, from the insurance my page's bills, once they are shown. */
    private static GoToStageActivity instalmentsOfTheLoan(MainActivity main) {
        InsuranceBillsActivity bills = start(InsuranceBillsActivity.class,
                AccountTest.opens(InsuranceTest.myPage(main).findViewById(R.id.tv_bills)));
        // The 京A12345 row holds this loan; its pay button leads to the instalments.
        await(() -> row(bills.getWindow().getDecorView(), "京A12345") != null);
        row(bills.getWindow().getDecorView(), "京A12345").findViewById(R.id.btn_toPay).performClick();
        GoToStageActivity stages = start(GoToStageActivity.class, nextStarted(bills));
        // 1442.0元 in textView2 shows the instalment data has arrived; it is the amount the repay
        // test pays.
        await(() -> "1442.0元".equals(((TextView) stages.findViewById(R.id.textView2)).getText().toString()));
        return stages;
    }

    /** The screen's answer to its repayment order (orderId and accounts), once it came; else null. */
    public static Object orderOf(ToBalancePaymentsActivity pay) {
        try {
            // The private field stays null until the answer comes, which the repay test polls on.
            java.lang.reflect.Field order = ToBalancePaymentsActivity.class.getDeclaredField("mCashAndCosumerInfo");
            order.setAccessible(true);
            return order.get(pay);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void take(RecyclerView coupons, String which) {
        View row = row(coupons, which);
        // The row's own button takes that coupon; the caller awaits the toast.
        row.findViewById(R.id.credit_youhuiquan_item_btn).performClick();
    }

    public static RecyclerView list(View view) {
        // Depth-first: a RecyclerView is returned before its own children are searched, and null
        // comes back when the tree holds none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The loop runs only for ViewGroups, so a leaf that isn't a RecyclerView returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

}
