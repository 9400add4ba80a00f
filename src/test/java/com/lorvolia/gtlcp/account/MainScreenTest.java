package com.lorvolia.gtlcp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The main screen, its home, consume and mine pages. */
public class MainScreenTest extends AccountTest {

    @Test
    public void theMainScreenComesUpAndSwitchesItsThreePages() {
        MainActivity main = logIn("13800000000");
        ViewPager pager = main.viewPager;
        main.findViewById(R.id.main_xiaofei_layout).performClick();
        await(() -> pager.getCurrentItem() == 1);
        // the mine page: the user, the personal-centre menu the backend gives, and no request of the pages refused
        assertTrue(texts(mine(main, "常用功能")).contains("设置"));
        // each menu cell, its icon shown, lies whole in its group's rows (the page sizes them), down to the last ones
        View menu = main.findViewById(R.id.mine_hieka_ycRefreshView);
        await(() -> cells(menu, new ArrayList<>()).stream().allMatch(cell -> ((ImageView) cell.findViewById(R.id.img)).getDrawable() != null));
        menu.requestLayout(); // laid out on the screen again, after AppTest.row's own measuring
        await(() -> !menu.isLayoutRequested());
        StringBuilder names = new StringBuilder();
        for (View cell : cells(menu, new ArrayList<>())) {
            View item = (View) cell.getParent();
            assertTrue(texts(cell), item.getHeight() > 0 && item.getBottom() <= ((View) item.getParent()).getHeight());
            names.append(texts(cell));
        }
        assertTrue(names.toString(), names.toString().contains("司机注册") && names.toString().contains("关于我们"));
        await(() -> pager.getCurrentItem() == 2 && texts(main.getWindow().getDecorView()).contains("张三"));
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            String shown = texts(toast.getView());
            assertFalse(shown, shown.contains("网络不稳定"));
        }
        main.findViewById(R.id.main_shouye_layout).performClick();
        await(() -> pager.getCurrentItem() == 0);
        assertFalse(main.isFinishing());
    }

    @Test
    public void consumingOnTheMinePageOfAUserWithoutAConsumerAccountSaysTheDataIsWrong() {
        MainActivity first = logIn("13800000000");
        SettingActivity setting = start(SettingActivity.class, opens(mine(first, "设置"), "设置"));
        setting.findViewById(R.id.setting_exit_current_account_btn).performClick();
        MainActivity main = logIn("13600000046"); // no accounts in the starting data
        main.findViewById(R.id.main_wode_layout).performClick();
        await(() -> "--".contentEquals(((TextView) main.findViewById(R.id.xiaofei_tv)).getText()));
        main.findViewById(R.id.xiaofei_btn).performClick();
        assertEquals("数据异常", toast());
    }

    /** The cells of the mine page's menu grids laid out under the view. */
    private static List<View> cells(View view, List<View> cells) {
        if (view.getId() == R.id.ll_layout) {
            cells.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            cells(((ViewGroup) view).getChildAt(i), cells);
        }
        return cells;
    }
}
