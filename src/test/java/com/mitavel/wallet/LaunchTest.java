/*
 * Checks which screen the launcher opens, with and without a saved user, and that MainActivity's
 * tabs change which fragment is visible. launch() builds the splash from the package's launch
 * intent and returns the intent the splash starts. The second test builds MainActivity from that
 * intent, clicks tabs and checks the result with assertShown.
 */
package com.mitavel.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mitavel.wallet.activity.LoginActivity;
import com.mitavel.wallet.activity.MainActivity;
import com.mitavel.wallet.activity.SplashActivity;
import com.mitavel.wallet.bean.UserInfoBean;
import com.mitavel.wallet.fragment.MessageFragment;
import com.mitavel.wallet.fragment.UserCenterFragment;
import com.mitavel.wallet.fragment.WalletFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppTest {

    /** Starts the manifest's launcher activity and returns the screen it opens. */
    private Intent launch() {
        // The manifest must name SplashActivity as its launcher, or this assert fails before any
        // screen is built.
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash decides and finishes during setup, so its choice is already recorded as the
        // next started activity.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutSavedUserOpensLogin() {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void withSavedUserOpensMainAndSwitchesTabs() {
        // Saving a user with a token is the only difference from the test above, and it turns the
        // splash's choice from LoginActivity to MainActivity.
        application.saveUserInfo(application.gson.fromJson("{\"token\":\"t1\",\"mobile\":\"13800000000\"}", UserInfoBean.class));
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        assertShown(main, WalletFragment.class);
        main.findViewById(R.id.tab_message).performClick();
        assertShown(main, MessageFragment.class);
        main.findViewById(R.id.tab_userCenter).performClick();
        assertShown(main, UserCenterFragment.class);
        assertTrue(main.findViewById(R.id.tab_userCenter).isSelected());
        assertFalse(main.findViewById(R.id.tab_wallet).isSelected());
        // Its fragments unregister from EventBus, which outlives the test.
        controller.pause().stop().destroy();
    }

    private static void assertShown(MainActivity main, Class<? extends Fragment> type) {
        // ButterKnife's debounced clicks come back only once the main looper has run.
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // For each fragment the manager holds, visibility must match being of the given type.
            // After the message tab is tapped, MessageFragment must be visible and WalletFragment
            // hidden. The simple name labels a failure.
            assertEquals(fragment.getClass().getSimpleName(), type.isInstance(fragment), fragment.isVisible());
        }
    }
}
