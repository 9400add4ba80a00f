/*
 * Drives the launch path screen by screen: each screen is started from the intent the one before
 * it asked for, and awaiting isFinishing runs the main looper so the splash can finish its
 * countdown. The first test also launches a second time in the same run and expects the guide to
 * be skipped; the second test logs in first and sets the guide preference before launching.
 */
package com.lorvolia.gtlcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorvolia.gtlcp.ui.activity.CountDownActivity;
import com.lorvolia.gtlcp.ui.activity.GuideActivity;
import com.lorvolia.gtlcp.ui.activity.LoginActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.utils.ModelPreference;

import com.youth.banner.Banner;

import org.junit.Test;

/**
 * The start: splash, then the guide on a first run, then login; splash to main for a user who is logged in.
 * With -Dgtlcp.show=true it prints what each screen shows (the README's start command).
 */
public class StartTest extends AppTest {

    @Test
    public void firstRunGoesFromTheSplashToTheGuideAndThenToLogin() {
        // Taken from the package manager, so the splash starts with the launcher intent the system
        // would give it.
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertNotNull(launcher);
        CountDownActivity splash = start(CountDownActivity.class, launcher);
        show(splash);
        await(() -> splash.isFinishing());
        Intent guide = nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideScreen = start(GuideActivity.class, guide);
        show(guideScreen);
        Banner banner = guideScreen.findViewById(R.id.banner);
        ((ViewPager) banner.getChildAt(0)).setCurrentItem(2);
        View startButton = guideScreen.findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, startButton.getVisibility());
        startButton.performClick();
        Intent login = nextStarted(guideScreen);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        show(start(LoginActivity.class, login));

        // the guide is shown once: the next start goes from the splash to login
        CountDownActivity again = start(CountDownActivity.class, launcher);
        await(() -> again.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserGoesFromTheSplashToMain() {
        LoginActivity login = LoginTest.logIn("13800000000", "a123456");
        await(() -> LatteApplication.instance.isLogin());
        // Sets the firstin preference to false before the splash starts, so this launch is not
        // treated as a first run.
        ModelPreference.putBoolean(context(), "firstin", false);

        CountDownActivity splash = start(CountDownActivity.class,
                context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
        await(splash::isFinishing);
        Intent main = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainScreen = start(MainActivity.class, main);
        // The main screen fills in its texts once its network answers arrive, so it is printed
        // only after some text shows.
        await(() -> !texts(mainScreen.getWindow().getDecorView()).isEmpty());
        show(mainScreen);
        assertFalse(mainScreen.isFinishing());
    }
}
