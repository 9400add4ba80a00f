package com.lorvolia.gtlcp.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 9: the main screen, its home, consume and mine pages. */
public class MainScreenTest extends AccountTest {

    @Test
    public void theMainScreenComesUpAndSwitchesItsThreePages() {
        MainActivity main = logIn("13800000000");
        ViewPager pager = main.viewPager;
        main.findViewById(R.id.main_xiaofei_layout).performClick();
        await(() -> pager.getCurrentItem() == 1);
        // the mine page: the user, the personal-centre menu the backend gives, and no request of the pages refused
        assertTrue(texts(mine(main, "常用功能")).contains("设置"));
        await(() -> pager.getCurrentItem() == 2 && texts(main.getWindow().getDecorView()).contains("张三"));
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            String shown = texts(toast.getView());
            assertFalse(shown, shown.contains("网络不稳定"));
        }
        main.findViewById(R.id.main_shouye_layout).performClick();
        await(() -> pager.getCurrentItem() == 0);
        assertFalse(main.isFinishing());
    }
}
