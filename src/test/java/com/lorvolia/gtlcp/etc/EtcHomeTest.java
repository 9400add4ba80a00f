package com.lorvolia.gtlcp.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.EtcHomeActivity;

import org.junit.Test;

/** Job 31: the ETC home, opened on its bill page as the bill entries open it. */
public class EtcHomeTest extends AppTest {

    @Test
    public void theHomeOpensOnTheBillPageShowingTheUsersBills() {
        EtcHomeActivity home = start(EtcHomeActivity.class, new Intent().putExtra("whereFrom", "2"));
        assertEquals(1, home.viewPager.getCurrentItem());
        await(() -> home.findViewById(R.id.etc_bill_page_webView) != null);
        WebView bill = home.findViewById(R.id.etc_bill_page_webView);
        assertTrue(shadowOf(bill).getLastLoadedUrl().contains("etcBill.html?userAccount="));
    }
}
