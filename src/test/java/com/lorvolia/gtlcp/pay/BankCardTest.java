package com.lorvolia.gtlcp.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.AddBankActivity;
import com.lorvolia.gtlcp.ui.activity.MyBankDetailActivity;
import com.lorvolia.gtlcp.ui.activity.MyBankListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 22: bind a bank card to the cash account, see it in the list, unbind it. */
public class BankCardTest extends PayScreens {

    private static final String CARD = "6217000011112222333";

    private static String listed() {
        MyBankListActivity banks = start(MyBankListActivity.class, new Intent());
        ListView list = banks.findViewById(R.id.my_bank_list_view);
        await(() -> list.getAdapter() != null && texts(list).contains("0123")); // the card bound from the start
        return texts(list);
    }

    /** The banks to pick from and the user's accounts, which the screen asks for as it opens. */
    private static boolean banksArrived(AddBankActivity add) {
        try {
            for (String answer : new String[]{"list", "mCashAndCosumerInfo"}) {
                java.lang.reflect.Field field = AddBankActivity.class.getDeclaredField(answer);
                field.setAccessible(true);
                if (field.get(add) == null) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aBoundCardIsListedAndCanBeUnbound() {
        logIn(ZHANG);
        AddBankActivity add = start(AddBankActivity.class, new Intent().putExtra("type", 2));
        await(() -> banksArrived(add));
        add.findViewById(R.id.add_bank_card_card_type).performClick();
        android.app.AlertDialog banks = nextAlert(null);
        banks.getListView().performItemClick(null, 3, 3); // 中国建设银行
        ((EditText) add.findViewById(R.id.add_bank_card_number)).setText(CARD.substring(0, 10));
        add.findViewById(R.id.add_bank_card_add_btn).performClick();
        assertEquals("请输入有效的银行卡号", String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.add_bank_card_number)).setText(CARD);
        add.findViewById(R.id.add_bank_card_add_btn).performClick();
        await(add::isFinishing);
        assertTrue(listed().contains("2333"));

        ModelConstant.cashAccountId = "200100"; // as the list screen's balance answer sets it on the main screen
        MyBankDetailActivity detail = start(MyBankDetailActivity.class,
                new Intent().putExtra("bankname", "中国建设银行").putExtra("banknum", CARD));
        android.app.AlertDialog before = lastAlert();
        detail.findViewById(R.id.bank_detail_jiechu_btn).performClick();
        confirm(nextAlert(before));
        await(detail::isFinishing);
        assertFalse(listed().contains("2333"));
    }
}
