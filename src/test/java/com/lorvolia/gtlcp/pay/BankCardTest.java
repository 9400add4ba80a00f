/*
 * Binds and unbinds a cash-account bank card, and checks where the ETC page's card list leads. The
 * first test waits for ZHANG's accounts and opens the card list from the home page. It picks a
 * bank, is refused a ten-digit number, then binds the full CARD. Last, it confirms unbinding from
 * the card's detail and checks the tail 2333 is gone. The other two tests only compare the target
 * class of the intent that the add button or the last row would start, without starting it.
 */
package com.lorvolia.gtlcp.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.ListView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.AddBankActivity;
import com.lorvolia.gtlcp.ui.activity.AddNonHangBankActivity;
import com.lorvolia.gtlcp.ui.activity.EtcHomeActivity;
import com.lorvolia.gtlcp.ui.activity.MyBankDetailActivity;
import com.lorvolia.gtlcp.ui.activity.MyBankListActivity;
import com.lorvolia.gtlcp.ui.activity.NonHangActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Bind a bank card to the cash account, see it in the list, unbind it. */
public class BankCardTest extends PayScreens {

    /**
     * 19 digits; the list shows it by its last four, 2333, and its first ten alone are refused.
     */
    private static final String CARD = "6217000011112222333";

    /** The bank list of the home page's 银行卡, once it shows the card bound from the start. */
    private static MyBankListActivity listed(MainActivity main) {
        // tile falls back to the consume page when the home page has no 银行卡 tile.
        MyBankListActivity banks = start(MyBankListActivity.class, tile(main, "银行卡"));
        ListView list = banks.findViewById(R.id.my_bank_list_view);
        // 0123 is the tail of the card bound from the start, so seeing it shows the list has
        // loaded, not just an empty adapter.
        await(() -> list.getAdapter() != null && texts(list).contains("0123"));
        return banks;
    }

    /** The banks to pick from and the user's accounts, which the screen asks for as it opens. */
    private static boolean banksArrived(AddBankActivity add) {
        try {
            // Both private fields non-null means both answers have come in; reflection reads them
            // since the screen exposes neither.
            for (String answer : new String[]{"list", "mCashAndCosumerInfo"}) {
                java.lang.reflect.Field field = AddBankActivity.class.getDeclaredField(answer);
                field.setAccessible(true);
                if (field.get(add) == null) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            // A missing field means the test no longer matches the screen, so it surfaces as
            // IllegalStateException rather than a failed check.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aBoundCardIsListedAndCanBeUnbound() {
        // withAccounts waits until ModelConstant.cashAccountId is set, which the money screens
        // read.
        MainActivity main = withAccounts(logIn(ZHANG));
        MyBankListActivity banks = listed(main);
        AddBankActivity add = start(AddBankActivity.class, AccountTest.opens(banks.findViewById(R.id.bank_list_add)));
        await(() -> banksArrived(add));
        add.findViewById(R.id.add_bank_card_card_type).performClick();
        // A null before accepts any showing alert that isn't a progress dialog.
        android.app.AlertDialog picker = nextAlert(null);
        picker.getListView().performItemClick(null, 3, 3); // 中国建设银行
        ((EditText) add.findViewById(R.id.add_bank_card_number)).setText(CARD.substring(0, 10));
        // Ten digits are refused with 请输入有效的银行卡号 and the screen stays, so the same field then gets
        // all 19.
        add.findViewById(R.id.add_bank_card_add_btn).performClick();
        await(() -> "请输入有效的银行卡号".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((EditText) add.findViewById(R.id.add_bank_card_number)).setText(CARD);
        add.findViewById(R.id.add_bank_card_add_btn).performClick();
        await(add::isFinishing);

        // listed starts a new list screen, so the new card comes from a fresh load.
        ListView list = listed(main).findViewById(R.id.my_bank_list_view);
        await(() -> row(list, "2333") != null);
        MyBankDetailActivity detail = start(MyBankDetailActivity.class, AccountTest.opens(row(list, "2333")));
        // Kept so nextAlert waits for the unbind question and not an alert already shown.
        android.app.AlertDialog before = lastAlert();
        detail.findViewById(R.id.bank_detail_jiechu_btn).performClick();
        // press idles the main looper after the positive button, so the click's posted work runs.
        confirm(nextAlert(before));
        await(detail::isFinishing);
        // A third load; listed itself waits for 0123, so a missing 2333 isn't just an unloaded
        // list.
        assertFalse(texts(listed(main).findViewById(R.id.my_bank_list_view)).contains("2333"));
    }

    /** The ETC page's 农行卡 list of ZHANG's signed cards. */
    private static NonHangActivity agriculturalCards() {
        // Each call logs in as ZHANG again and goes through the ETC screen's 我的 tab before opening
        // the card list.
        EtcHomeActivity etc = start(EtcHomeActivity.class, AccountTest.opens(AccountTest.mine(logIn(ZHANG), "ETC与油卡"), "ETC"));
        tap(etc.getWindow().getDecorView(), "我的");
        return start(NonHangActivity.class, AccountTest.opens(etc.findViewById(R.id.etc_mine_page_nonhangka_layout)));
    }

    @Test
    public void theAgriculturalBankCardListOpensTheCardToAdd() {
        NonHangActivity cards = agriculturalCards();
        assertEquals(AddNonHangBankActivity.class.getName(),
                AccountTest.opens(cards.findViewById(R.id.bank_list_add)).getComponent().getClassName());
    }

    @Test
    public void theLastSignedCardsRowOffersAnotherCard() {
        ListView list = agriculturalCards().findViewById(R.id.my_bank_list_view);
        // 6228****0017 is the masked number of the last signed card, whose row offers 添加银行卡.
        await(() -> row(list, "6228****0017") != null);
        assertEquals(AddNonHangBankActivity.class.getName(),
                AccountTest.opens(row(list, "6228****0017"), "添加银行卡").getComponent().getClassName());
    }
}
