package com.lorvolia.gtlcp.account;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.MainActivity;

import org.junit.Test;

/** Job 9: the main screen, its home, consume and mine pages. */
public class MainScreenTest extends AccountTest {

    @Test
    public void theMainScreenComesUpAndSwitchesItsThreePages() {
        logIn("13800000000");
        MainActivity main = start(MainActivity.class, new Intent());
        ViewPager pager = main.viewPager;
        main.findViewById(R.id.main_xiaofei_layout).performClick();
        await(() -> pager.getCurrentItem() == 1);
        main.findViewById(R.id.main_wode_layout).performClick();
        await(() -> pager.getCurrentItem() == 2);
        // the mine page: the user, and the personal-centre menu the backend gives
        await(() -> texts(main.getWindow().getDecorView()).contains("张三"));
        await(() -> texts(main.getWindow().getDecorView()).contains("常用功能"));
        main.findViewById(R.id.main_shouye_layout).performClick();
        await(() -> pager.getCurrentItem() == 0);
        assertFalse(main.isFinishing());
    }
}
