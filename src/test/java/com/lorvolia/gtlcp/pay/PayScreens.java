package com.lorvolia.gtlcp.pay;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.LoginTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.LoginActivity;
import com.lorvolia.gtlcp.ui.activity.RechargeActivity;

import org.robolectric.shadows.ShadowAlertDialog;

/** What the money screens' tests share: logging in, typing a pay password, answering dialogs, reading a balance. */
abstract class PayScreens extends AppTest {

    /** The starting account (cash 200100, consumer 300100, card 8800000000000100) and a second one (cash 200101...). */
    static final String ZHANG = "13800000000";
    static final String LI = "13500000101";

    /** Types into the hidden number field of a pay password box (or into a plain field). */
    static void type(View box, String text) {
        if (box instanceof EditText) {
            ((EditText) box).setText(text);
            return;
        }
        ViewGroup group = (ViewGroup) box;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                ((EditText) group.getChildAt(i)).setText(text);
                return;
            }
        }
    }

    /** Taps the tile of the main screen's home or consume page that shows the label; returns the screen it opens. */
    static Intent tile(MainActivity main, String label) {
        View tile = row(main.findViewById(R.id.main_page_function_gridView), label);
        if (tile == null) {
            main.findViewById(R.id.main_xiaofei_layout).performClick();
            tile = row(main.findViewById(R.id.consumer_page_function_gridView), label);
        }
        return AccountTest.opens(tile);
    }

    /** Waits for the main screen's account answer, which the money screens read (ModelConstant.cashAccountId). */
    static MainActivity withAccounts(MainActivity main) {
        await(() -> !String.valueOf(ModelConstant.cashAccountId).isEmpty() && !"null".equals(ModelConstant.cashAccountId));
        return main;
    }

    /** The latest alert (a question or notice; not a loading circle), or null. */
    static AlertDialog lastAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for an alert other than the one given (and than a "please wait" circle) to show and returns it. */
    static AlertDialog nextAlert(AlertDialog before) {
        await(() -> lastAlert() != null && lastAlert() != before && !(lastAlert() instanceof ProgressDialog) && lastAlert().isShowing());
        return lastAlert();
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm(AlertDialog dialog) {
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** The texts of a list's own rows (a pull-to-refresh list counts its header and footer too), once they show. */
    static String rows(ListView list) {
        await(() -> list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the rows laid out
        return texts(list);
    }

    /** The recharge screen of the consume page's 充值, logged in as ZHANG, once it shows the cash balance. */
    static RechargeActivity rechargeScreen() {
        return balanceShown(start(RechargeActivity.class, tile(logIn(ZHANG), "充值")));
    }

    /** The recharge screen, once it shows the cash account's balance (its layout holds the word alone until then). */
    private static RechargeActivity balanceShown(RechargeActivity screen) {
        TextView balance = screen.findViewById(R.id.recharge_balance_tv);
        await(() -> balance.getText().toString().matches("现金账户余额：[0-9.]+元"));
        return screen;
    }

    /** The cash balance the recharge screen shows, as a number. */
    static double cashBalance() {
        TextView balance = balanceShown(start(RechargeActivity.class, new Intent())).findViewById(R.id.recharge_balance_tv);
        return Double.parseDouble(balance.getText().toString().replaceAll("[^0-9.]", ""));
    }
}
