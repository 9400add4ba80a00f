/*
 * Drives three agreement flows as ZHANG, who is logged in afresh before each test. The withdrawal
 * test opens the first unsigned report's PDF and checks that the pad refuses an empty signature.
 * It then draws one stroke, confirms, and reopens the list to find the report on the signed tab.
 * The contract test reaches its PDF from the insurance records. Both PDF tests rely on
 * assertPdfFetched, which reads the single file in the download folder. The sign-in test signs
 * once, then reopens the screen to see the day already marked.
 */
package com.lorvolia.gtlcp.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.insurance.InsuranceTest;
import com.lorvolia.gtlcp.ui.activity.IntegralShopActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.utils.FileUtils;
import com.lorvolia.gtlcp.ui.activity.InsuranceRecordsActivity;
import com.lorvolia.gtlcp.ui.activity.PDFActivity;
import com.lorvolia.gtlcp.ui.activity.SignActivity;
import com.lorvolia.gtlcp.ui.activity.WithSignPDFActivity;
import com.lorvolia.gtlcp.ui.activity.WithdrawalsSignActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Agreements: a withdrawal report read as a PDF and signed by hand, a contract PDF, the daily sign-in. */
public class AgreementTest extends PayScreens {

    /**
     * Main screen of the logged-in user, set anew before each test; signIn and the list screens
     * are all reached from it.
     */
    private MainActivity main;

    @Before
    public void logIn() {
        main = logIn(ZHANG);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aWithdrawalReportIsReadAsAPdfAndSignedByHand() {
        WithdrawalsSignActivity reports = start(WithdrawalsSignActivity.class, AccountTest.opens(AccountTest.mine(main, "提现签约"), "提现签约"));
        ListView list = reports.findViewById(R.id.list_view);
        // The list fills from the backend's answer, so the 去签字 row is polled for before it is
        // tapped.
        await(() -> row(list, "去签字") != null);
        row(list, "去签字").findViewById(R.id.with_sign_item_btn).performClick();
        // The tap only records an intent; start launches the PDF screen from it, as every screen
        // change in these tests does.
        WithSignPDFActivity report = start(WithSignPDFActivity.class, nextStarted(reports));
        assertPdfFetched("Withdrawal report 700100");

        report.findViewById(R.id.btn_sign).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View pad = popup.findViewById(R.id.mSignView);
        // Given a 400 by 200 size by hand since nothing lays the pad out here; the stroke below,
        // from (20,20) to (200,120), falls inside it.
        pad.layout(0, 0, 400, 200);
        popup.findViewById(R.id.sure_btn).performClick(); // nothing drawn: nothing is sent
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The empty pad is refused: after the main looper runs its posted work, the screen is
        // still open.
        assertTrue(!report.isFinishing());
        // All three events share down time t and are spaced 10 ms apart, making one stroke: down,
        // one move, up.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 120, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 120, 0));
        popup.findViewById(R.id.sure_btn).performClick();
        // The screen finishing is the sign the signature was accepted; the toast is read after it.
        await(report::isFinishing);
        assertEquals("签约成功", ShadowToast.getTextOfLatestToast());

        WithdrawalsSignActivity after = start(WithdrawalsSignActivity.class, AccountTest.opens(AccountTest.mine(main, "提现签约"), "提现签约"));
        ListView shown = after.findViewById(R.id.list_view);
        long loaded = System.currentTimeMillis() + 1500; // the unsigned tab's (now empty) list comes first
        // A wall-clock wait rather than a condition, because the empty unsigned list gives no row
        // to poll for.
        await(() -> System.currentTimeMillis() > loaded);
        after.findViewById(R.id.yes_layout).performClick();
        // The signed report now shows 去查看 on the other tab.
        await(() -> row(shown, "去查看") != null);
    }

    @Test
    public void theInstalmentContractOfAnInsuranceLoanOpensAsAPdf() {
        InsuranceRecordsActivity records = start(InsuranceRecordsActivity.class,
                AccountTest.opens(InsuranceTest.myPage(main).findViewById(R.id.iv_surance)));
        await(() -> row(records.getWindow().getDecorView(), "电子合同") != null);
        PDFActivity contract = start(PDFActivity.class, AccountTest.opens(row(records.getWindow().getDecorView(), "电子合同"), "电子合同"));
        // The expected text names application 2002, so any other PDF in the folder fails the
        // check.
        assertPdfFetched("Instalment contract of insurance application 2002");
    }

    @Test
    public void theDailySignInGivesPointsOnceADay() {
        SignActivity sign = signIn();
        TextView days = sign.findViewById(R.id.sign_day_sum_tv);
        // Zero before the tap; the count is polled because it arrives from the backend.
        await(() -> "0".equals(days.getText().toString()));
        sign.findViewById(R.id.sign_sure_btn).performClick();
        await(() -> "1".equals(days.getText().toString()));
        // The success popup is the application's latest popup window; its points text must read +1
        // for this one sign-in.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("+1", ((TextView) popup.getContentView().findViewById(R.id.sign_success_pop_jifen_tv)).getText().toString());

        // A freshly started screen reads the state back, so the checks below show the sign-in was
        // stored and not only drawn.
        SignActivity again = signIn();
        await(() -> "今日已签到".equals(((TextView) again.findViewById(R.id.sign_sure_btn)).getText().toString()));
        // The total under sign_mothon_jifen_sum_tv matches the +1 awarded above.
        assertEquals("共获得1积分", ((TextView) again.findViewById(R.id.sign_mothon_jifen_sum_tv)).getText().toString());
    }

    /**
     * Waits until the screen has fetched the PDF into the download folder for its PDF view, and checks the file is the
     * one asked for. (Robolectric's PdfRenderer of Android 15 can't open a file descriptor, so the page isn't drawn here.)
     */
    public static void assertPdfFetched(String text) {
        File dir = new File(FileUtils.getFilePath());
        // Waits for exactly one non-empty file; listFiles() is null while the folder doesn't
        // exist, and a second file keeps the condition from being met.
        await(() -> dir.listFiles() != null && dir.listFiles().length == 1 && dir.listFiles()[0].length() > 0);
        try {
            // ISO-8859-1 maps each byte to one char, so binary PDF bytes read back without loss
            // and the ASCII markers and text can be searched.
            String pdf = new String(Files.readAllBytes(dir.listFiles()[0].toPath()), StandardCharsets.ISO_8859_1);
            // The file must start with the %PDF- header, end with %%EOF once trailing whitespace
            // is trimmed, and hold the text uncompressed; the whole content is the failure
            // message.
            assertTrue(pdf, pdf.startsWith("%PDF-") && pdf.contains(text) && pdf.trim().endsWith("%%EOF"));
        } catch (java.io.IOException e) {
            // Read errors become assertion failures, so the method needs no throws clause.
            throw new AssertionError(e);
        }
    }

    /** The daily sign-in of the integral shop, which the mine page's 积分 opens. */
    private SignActivity signIn() {
        // Switches the main screen to its mine page first, where the points view tapped next
        // lives.
        main.findViewById(R.id.main_wode_layout).performClick();
        IntegralShopActivity shop = start(IntegralShopActivity.class, AccountTest.opens(main.findViewById(R.id.mine_heika_jifen_tv)));
        // Each call walks main, shop, sign-in anew, so a second call gets a freshly loaded
        // SignActivity.
        return start(SignActivity.class, AccountTest.opens(shop.findViewById(R.id.qiandao_tv)));
    }
}
