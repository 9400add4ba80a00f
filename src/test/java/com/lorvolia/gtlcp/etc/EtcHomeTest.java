/*
 * Opens the ETC home from the mine page and switches to its bill tab. The web view on that tab
 * must load the bill page for the logged-in account, and the page's phone-call bridge must hand
 * the number to the dialer.
 */
package com.lorvolia.gtlcp.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.base.impl.ETCBillPageImpl;
import com.lorvolia.gtlcp.ui.activity.EtcHomeActivity;

import org.junit.Test;

/** The ETC home from the main screen's menu, and its bill page showing the user's bills. */
public class EtcHomeTest extends EtcScreens {

    @Test
    public void theBillTabShowsTheUsersBillPage() {
        WebView bill = billTab(etcHome());
        assertTrue(shadowOf(bill).getLastLoadedUrl().endsWith("/h5/etcBill.html?userAccount=13800000000"));
    }

    @Test
    public void aNumberTheBillPageOffersOpensTheDialerWithoutTheCallPermission() {
        EtcHomeActivity home = etcHome();
        WebView bill = billTab(home);
        // The page-start callback is fired by hand, as a real load would fire it, before the
        // bridge method is called directly.
        shadowOf(bill).getWebViewClient().onPageStarted(bill, shadowOf(bill).getLastLoadedUrl(), null);

        ((ETCBillPageImpl.JavaScriptinterface) shadowOf(bill).getJavascriptInterface("android")).phoneCall("4008000000");
        Intent dial = nextStarted(home);
        // ACTION_DIAL with a tel: URI only opens the dialer, which is why no call permission is
        // needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008000000", dial.getDataString());
    }

    /** The bill page of the ETC home's 账单 tab. */
    private static WebView billTab(EtcHomeActivity home) {
        tap(home.getWindow().getDecorView(), "账单");
        // The tab switch and the page's inflation both lag behind the tap, so the wait needs the
        // pager at index 1 and also the web view present.
        await(() -> home.viewPager.getCurrentItem() == 1 && home.findViewById(R.id.etc_bill_page_webView) != null);
        return home.findViewById(R.id.etc_bill_page_webView);
    }
}
