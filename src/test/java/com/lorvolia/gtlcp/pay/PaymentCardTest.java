/*
 * Logged in as ZHANG before each test, opens the card list from the insurance 我的 page and the add
 * screen from the list's last item. The bind test enters a spaced card number and fires the
 * field's focus-lost listener. It is refused without a code, sends an SMS and tries a code that
 * can't match. Then it submits the real code, read from the backend by sentCode, and finds the
 * number in a fresh list. The credit test sees a card rejected with no bank filled, after which
 * sending a code is refused.
 */
package com.lorvolia.gtlcp.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.insurance.InsuranceTest;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.MyPaymentCardActivity;
import com.lorvolia.gtlcp.ui.activity.PaymentCardAddActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Payment cards: a debit card bound with the SMS code shows in the card list; a wrong code or a credit card is refused. */
public class PaymentCardTest extends PayScreens {

    private MainActivity main;

    @Before
    public void logIn() {
        main = logIn(ZHANG);
    }

    /** The repayment cards of the insurance home's 我的 page. */
    private MyPaymentCardActivity cards() {
        return start(MyPaymentCardActivity.class, AccountTest.opens(InsuranceTest.myPage(main).findViewById(R.id.tv_payment_card)));
    }

    @Test
    public void aDebitCardIsBoundWithTheSmsCodeAndListed() throws Exception {
        MyPaymentCardActivity cards = cards();
        RecyclerView list = cards.findViewById(R.id.my_payment_card_rv);
        // 中国工商银行 shows once the existing cards are drawn, so the last child is there to open.
        await(() -> texts(cards.getWindow().getDecorView()).contains("中国工商银行"));
        PaymentCardAddActivity add = start(PaymentCardAddActivity.class,
                AccountTest.opens(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.constra)));

        EditText number = add.findViewById(R.id.ed_bankcard);
        number.setText("6228 4812 3456 7890 128");
        // Calling the listener with hasFocus false stands for leaving the field, after which the
        // bank name is awaited.
        number.getOnFocusChangeListener().onFocusChange(number, false);
        await(() -> "中国农业银行".equals(((TextView) add.findViewById(R.id.tv_bank)).getText().toString()));
        ((EditText) add.findViewById(R.id.ed_mobile_phone)).setText("13800000000");
        add.findViewById(R.id.btn_submit).performClick();
        // Submitting before any code is sent is refused synchronously.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.btn_sendSMS).performClick();
        await(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = sentCode();
        ((EditText) add.findViewById(R.id.ed_code)).setText(code.equals("000000") ? "000001" : "000000");
        add.findViewById(R.id.btn_submit).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!add.isFinishing());
        ((EditText) add.findViewById(R.id.ed_code)).setText(code);
        add.findViewById(R.id.btn_submit).performClick();
        // The add screen finishing marks the bind as done.
        await(add::isFinishing);
        assertEquals("绑卡成功", ShadowToast.getTextOfLatestToast());

        MyPaymentCardActivity after = cards();
        // The new list shows the number without the spaces typed, as 19 digits.
        await(() -> texts(after.getWindow().getDecorView()).contains("6228481234567890128"));
    }

    @Test
    public void aCreditCardIsNotTaken() {
        RecyclerView list = cards().findViewById(R.id.my_payment_card_rv);
        // Waits until the last child has its constra view, the add entry.
        await(() -> list.getChildCount() > 0 && list.getChildAt(list.getChildCount() - 1).findViewById(R.id.constra) != null);
        PaymentCardAddActivity add = start(PaymentCardAddActivity.class,
                AccountTest.opens(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.constra)));
        EditText number = add.findViewById(R.id.ed_bankcard);
        number.setText("4367421234567896");
        number.getOnFocusChangeListener().onFocusChange(number, false);
        await(() -> "请使用储蓄卡".equals(ShadowToast.getTextOfLatestToast()));
        // The bank field stays empty when the card is refused.
        assertEquals("", ((TextView) add.findViewById(R.id.tv_bank)).getText().toString());
        ((EditText) add.findViewById(R.id.ed_mobile_phone)).setText("13800000000");
        add.findViewById(R.id.btn_sendSMS).performClick();
        // With no bank type set, sending the SMS is refused at once.
        assertEquals("未获取到银行类别", ShadowToast.getTextOfLatestToast());
    }

    /** The code the backend texted to the card's phone (read from its memory, as the phone would show it). */
    private static String sentCode() throws Exception {
        // The backend object is found through a system property and reached reflectively through
        // its store and table methods.
        Object backend = System.getProperties().get("gtlcp.backend.server");
        Object store = backend.getClass().getMethod("store").invoke(backend);
        List<?> sent = (List<?>) store.getClass().getMethod("table", String.class).invoke(store, "insCardCodes");
        // The last record of insCardCodes is the newest code; its toString is parsed as JSON and
        // its code field returned.
        return new JSONObject(sent.get(sent.size() - 1).toString()).getString("code");
    }
}
