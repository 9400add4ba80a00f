package com.lorvolia.gtlcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorvolia.gtlcp.ui.activity.CountDownActivity;
import com.lorvolia.gtlcp.ui.activity.GuideActivity;
import com.lorvolia.gtlcp.ui.activity.LoginActivity;

import com.youth.banner.Banner;

import org.junit.Test;

/** Job 1, the start: splash, then the guide on a first run, then login. */
public class StartTest extends AppTest {

    @Test
    public void firstRunGoesFromTheSplashToTheGuideAndThenToLogin() {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertNotNull(launcher);
        CountDownActivity splash = start(CountDownActivity.class, launcher);
        await(() -> splash.isFinishing());
        Intent guide = nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideScreen = start(GuideActivity.class, guide);
        Banner banner = guideScreen.findViewById(R.id.banner);
        ((ViewPager) banner.getChildAt(0)).setCurrentItem(2);
        View startButton = guideScreen.findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, startButton.getVisibility());
        startButton.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(guideScreen).getComponent().getClassName());

        // the guide is shown once: the next start goes from the splash to login
        CountDownActivity again = start(CountDownActivity.class, launcher);
        await(() -> again.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }
}
