package com.lorvolia.gtlcp.etc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.ui.activity.EtcHomeActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.TongLianCardListActivity;

import org.junit.Before;

/** What the ETC tests share: the starting user's ETC menus of the main screen's mine page, and the 通联卡 list. */
public abstract class EtcScreens extends AppTest {

    /** As a new run of the app: ETCManager (kept for the whole process) has read no card yet. */
    @Before
    public void noCardReadYet() {
        ETCManager.getInstance().cardinfo = null;
    }

    /** The screen that the mine page's menu of that name (group ETC与油卡) opens. */
    public static Intent etcMenu(String name) {
        MainActivity main = logIn("13800000000");
        main.findViewById(R.id.main_wode_layout).performClick();
        View menus = main.findViewById(R.id.mine_hieka_ycRefreshView);
        await(() -> row(menus, "ETC与油卡") != null);
        tap(row(menus, "ETC与油卡"), name);
        return nextStarted(main);
    }

    /** The screen of that class that the activity started, past what the screens before may have started. */
    protected static Intent started(Activity activity, Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted(activity)) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    protected static EtcHomeActivity etcHome() {
        return start(EtcHomeActivity.class, etcMenu("ETC"));
    }

    /** The 通联卡 list, from the consume page's 结算卡 tile. */
    protected static TongLianCardListActivity cards() {
        MainActivity main = logIn("13800000000");
        main.findViewById(R.id.main_xiaofei_layout).performClick();
        return start(TongLianCardListActivity.class, AccountTest.opens(main.getWindow().getDecorView(), "结算卡"));
    }
}
