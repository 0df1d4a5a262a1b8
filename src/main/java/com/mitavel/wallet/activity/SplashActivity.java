/*
 * Picks the first real screen at launch. onCreate calls startSplashTimer, which opens login when
 * no user info is stored and the main screen otherwise, then closes the splash. A countdown field
 * is kept so onDestroy can cancel it, and back presses follow a two-tap exit rule.
 */
package com.mitavel.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.mitavel.wallet.base.BaseActivity;
import com.mrxmgd.baselib.manager.AppManager;

public class SplashActivity extends BaseActivity {
    CountDownTimer splashTimer;
    long lastBackPressTime;
    private void startSplashTimer() {

        // Navigation happens here at once, before the countdown object is built.
        goToNextScreen();
        splashTimer = new CountDownTimer(500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                goToNextScreen();
            }
        };
    }

    private void goToNextScreen() {

        // A null getUserInfo() is what routes to LoginActivity; finish() below keeps the splash
        // off the back stack.
        Intent intent = application.getUserInfo() == null ? new Intent(this, LoginActivity.class) : new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * 双击退出程序
     */
    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press always shows the hint. A second press
        // 600 ms later gives 600 ≤ 1000 and exits; one 1500 ms later only shows the hint again.
        if ((System.currentTimeMillis() - lastBackPressTime) > 1000L) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            AppManager.getAppManager().AppExit(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startSplashTimer();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashTimer != null) {
            splashTimer.cancel();
            splashTimer = null;
        }
    }


}
