/*
 * Robolectric tests for the account flows: splash routing, the upgrade check, login, registration,
 * password and pay-password resets, and logout. They drive real activities against the test
 * server, whose state they seed and inspect. Each test creates a user through signIn, then fills
 * fields and clicks bound views as a person would. Before asserting on toasts, dialogs, started
 * activities and the stored user, each test waits for the asynchronous replies. Captchas and SMS
 * codes the server issues are read straight from its state, under a lock on that state.
 */
package com.mitavel.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mitavel.wallet.activity.GetPayPwdActivity;
import com.mitavel.wallet.activity.LoginActivity;
import com.mitavel.wallet.activity.MainActivity;
import com.mitavel.wallet.activity.RegisterActivity;
import com.mitavel.wallet.activity.SetActivity;
import com.mitavel.wallet.activity.SetPayPwdActivity;
import com.mitavel.wallet.activity.SplashActivity;
import com.mitavel.wallet.api.ApiCallback;
import com.mitavel.wallet.bean.ResultBean;
import com.mitavel.wallet.bean.UserInfoBean;
import com.mitavel.wallet.utils.ResponseDecryptor;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.State;

public class AccountTest extends AppTest {

    @Test
    public void startOpensMainWhoseUpgradeCheckIsSavedAndOffersOnlyANewerVersion() {
        // A pay password is set so MainActivity does not send this user off to set one, as the
        // wallet-tab test shows it otherwise would.
        signIn("13800000001", "secret1").payPassword = "123456";
        server.state.upgrade.version = "1.0.0";
        server.state.upgrade.package_url = "https://api.wallet.example/wallet.apk";
        // setup takes the activity through create, start and resume. With a user saved, the splash
        // screen's next activity is Main.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        // A server version of 1.0.0 raises no dialog, yet the reply is still stored as the app
        // config.
        waitFor(() -> application.getAppConfig() != null);
        assertEquals("@wallet_support", application.getAppConfig().getTelegram());
        assertEquals(1, application.getAppConfig().getTake_out());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        server.state.upgrade.version = "1.0.10";
        server.state.upgrade.changelog = "<p>修复若干问题</p>";
        Robolectric.buildActivity(MainActivity.class, next).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title joins a fixed prefix and the version. The changelog's HTML tags are stripped
        // from the message, which is trimmed before comparing.
        assertEquals("发现新版本: 1.0.10", shadowOf(dialog).getTitle().toString());
        assertEquals("修复若干问题", shadowOf(dialog).getMessage().toString().trim());
        // is_must is not set here, so the dialog can be cancelled.
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals("1.0.10", application.getAppConfig().getVersion());
    }

    @Test
    public void mandatoryUpgradeCannotBeCancelledAndIsCheckedAgainOnResume() {
        signIn("13800000002", "secret2").payPassword = "123456";
        server.state.upgrade.version = "2.0.0";
        server.state.upgrade.package_url = "https://api.wallet.example/wallet.apk";
        // is_must 1 makes the upgrade mandatory, so its dialog cannot be dismissed.
        server.state.upgrade.is_must = 1;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());

        server.state.upgrade.version = "2.0.1";
        // Pausing and resuming runs the check again, which the new version in the title proves.
        main.pause().resume();
        waitFor(() -> "发现新版本: 2.0.1".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    @Test
    public void loginWithRightPasswordOpensMainAndSurvivesRestart() {
        signIn("13800000003", "secret3");
        // This clears the user that signIn left saved, so the login starts signed out.
        application.saveUserInfo(null);
        LoginActivity login = login("13800000003", "secret3");
        // The screen finishes only on a successful login, so this waits for the server's answer.
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000003", application.getUserInfo().getMobile());
        // The saved token is the one the server issued for this user.
        assertEquals(server.state.users.get("13800000003").token, application.getToken());
    }

    @Test
    public void loginWithWrongPasswordShowsServerMessageAndEmptyPasswordSendsNothing() {
        signIn("13800000004", "secret4");
        application.saveUserInfo(null);
        login("13800000004", "");
        // The check is synchronous. Since no loading dialog was ever shown, no request was sent.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        login("13800000004", "wrong");
        // The server's errmsg reaches the toast because the refusal comes back as the ERROR kind.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login saves no user.
        assertNull(application.getUserInfo());
    }

    @Test
    public void registerWithCaptchaSmsCodeAndInvitationLinksInviterAndNewUserLogsIn() {
        State.User inviter = signIn("13800000005", "secret5");
        application.saveUserInfo(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        // Robolectric records started intents but does not launch them, so the next screen is
        // built from the recorded intent.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        setText(register, R.id.et_tel, "13800000006");
        String code = smsCode(register, "13800000006", "0");
        setText(register, R.id.et_pwd, "newpass");
        setText(register, R.id.et_invitation, inviter.inviteCode);
        // A code with an extra leading character is refused with the server's message, and the
        // screen stays open for another try.
        setText(register, R.id.et_code, "x" + code);
        click(register, R.id.btn_enter);
        waitFor(() -> "短信验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        setText(register, R.id.et_code, code);
        click(register, R.id.btn_enter);
        waitFor(register::isFinishing);
        // The invitation code links the new user to the very same inviter object in the server
        // state.
        assertSame(inviter, server.state.users.get("13800000006").inviter);

        LoginActivity again = login("13800000006", "newpass");
        waitFor(again::isFinishing);
        assertEquals("13800000006", application.getUserInfo().getMobile());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCodeAndOnlyTheNewOneLogsIn() {
        signIn("13800000007", "oldpass");
        application.saveUserInfo(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forgot);
        // The forgot link's intent carries isForgot, so the same screen resets the password
        // instead of registering, and it asks for a code of type 1.
        RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        setText(reset, R.id.et_tel, "13800000007");
        setText(reset, R.id.et_code, smsCode(reset, "13800000007", "1"));
        setText(reset, R.id.et_pwd, "newpass");
        click(reset, R.id.btn_enter);
        waitFor(reset::isFinishing);

        // After the reset, the old password is refused with the server's message.
        login("13800000007", "oldpass");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity again = login("13800000007", "newpass");
        waitFor(again::isFinishing);
        assertEquals("13800000007", application.getUserInfo().getMobile());
    }

    @Test
    public void logOutOpensLoginForgetsUserAndNextStartGoesToLogin() {
        signIn("13800000008", "secret8");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set, R.id.btn_out);
        // Logout asks for confirmation in a dialog, and tv_enter confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        // Confirming starts LoginActivity, finishes the settings screen and drops the saved user,
        // all before the click returns.
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(set.isFinishing());
        assertNull(application.getUserInfo());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no user saved, the splash screen goes to login.
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletTabSendsUserWithoutPayPasswordToSetOneAndUserCentreChangesItWithTheOldOne() {
        State.User user = signIn("13800000009", "secret9");
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Main opens SetPayPwdActivity by itself for a user without a pay password; the wait
        // covers that asynchronous step.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent first = shadowOf(main).getNextStartedActivity();
        assertEquals(SetPayPwdActivity.class.getName(), first.getComponent().getClassName());
        SetPayPwdActivity set = Robolectric.buildActivity(SetPayPwdActivity.class, first).setup().get();
        setText(set, R.id.et_pwd, "123456");
        setText(set, R.id.et_pwd2, "123456");
        click(set, R.id.btn_enter);
        waitFor(set::isFinishing);
        assertEquals("123456", user.payPassword);

        click(main, R.id.tab_userCenter);
        click(main, R.id.layout_setpwd);
        SetPayPwdActivity change = Robolectric.buildActivity(SetPayPwdActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // tv_hint shows both local validation errors and the server's refusal.
        TextView hint = change.findViewById(R.id.tv_hint);
        setText(change, R.id.et_pwd, "654321");
        setText(change, R.id.et_pwd2, "654320");
        click(change, R.id.btn_enter);
        // The mismatch is caught before any request is sent, so it is asserted right after the
        // click without waiting.
        assertEquals("两次输入的密码不一致，请重新输入", hint.getText().toString());
        setText(change, R.id.et_pwd2, "654321");
        // Only once the new passwords match does the old one reach the server, which refuses
        // 000000.
        setText(change, R.id.et_old_pwd, "000000");
        click(change, R.id.btn_enter);
        waitFor(() -> "原支付密码错误".equals(hint.getText().toString()));
        setText(change, R.id.et_old_pwd, "123456");
        click(change, R.id.btn_enter);
        waitFor(change::isFinishing);
        assertEquals("654321", user.payPassword);
    }

    @Test
    public void payPasswordRecoveryWithCaptchaAndSmsCodeSetsTheNewOne() {
        State.User user = signIn("13800000010", "secret10");
        user.payPassword = "111111";
        // No number is typed on this screen. The captcha and code are found under the signed-in
        // user's number, so that is the number the screen sends.
        GetPayPwdActivity recover = Robolectric.buildActivity(GetPayPwdActivity.class, new Intent(application, GetPayPwdActivity.class)).setup().get();
        setText(recover, R.id.et_code, smsCode(recover, "13800000010", "2"));
        setText(recover, R.id.et_pwd, "222222");
        setText(recover, R.id.et_pwd2, "222222");
        click(recover, R.id.btn_enter);
        waitFor(recover::isFinishing);
        assertEquals("222222", user.payPassword);
    }

    @Test
    public void apiCallbackSplitsSuccessServerErrorAndFailedCallAndDecryptorReadsTheUser() {
        State.User user = signIn("13800000011", "secret11");
        List<String> outcomes = new ArrayList<>();
        // Decrypts a success the same way LoginActivity does and records the user's mobile. Errors
        // are recorded as code, message and kind name.
        ApiCallback<BaseDictResponse> callback = new ApiCallback<BaseDictResponse>(application) {
            @Override
            public void onSuccess(BaseDictResponse response) {
                String result = ResponseDecryptor.decryptResult(application.gson.toJson(response), application);
                outcomes.add(application.gson.fromJson(application.gson.fromJson(result, ResultBean.class).getResult(), UserInfoBean.class).getMobile());
            }

            @Override
            public void onError(int code, String message, int kind) {
                outcomes.add(code + " " + message + " " + ApiCallback.ErrorKind.values()[kind]);
            }
        };
        application.hawthornApi.getUserInfo(user.token).enqueue(callback);
        waitFor(() -> outcomes.size() == 1);
        // A token the server does not know yields errno 1002, reported as ERROR with the server's
        // message.
        application.hawthornApi.getUserInfo("stale").enqueue(callback);
        waitFor(() -> outcomes.size() == 2);
        // An HTML body cannot be read as JSON, so Retrofit reports a failure, which ApiCallback
        // turns into -1 and NETWORK. The parser's message varies, so only the two ends are
        // checked.
        server.route("GET", "user/info", request -> new StandInServer.Raw("text/html", "<html>".getBytes(StandardCharsets.UTF_8)));
        application.hawthornApi.getUserInfo(user.token).enqueue(callback);
        waitFor(() -> outcomes.size() == 3);
        // The three calls run one at a time, each waited for, so the outcomes are in call order.
        assertEquals("13800000011", outcomes.get(0));
        assertEquals("1002 登录已失效，请重新登录 ERROR", outcomes.get(1));
        assertTrue(outcomes.get(2), outcomes.get(2).startsWith("-1 ") && outcomes.get(2).endsWith(" NETWORK"));
    }

    private LoginActivity login(String mobile, String password) {
        // A fresh screen is built for each attempt; the caller then waits on its finishing or on a
        // toast.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        setText(login, R.id.et_tel, mobile);
        setText(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** Plays the person: reads the captcha the screen loaded, sends it, and returns the SMS code. */
    private String smsCode(Activity screen, String mobile, String type) {
        // tv_getcode opens the captcha dialog, and the screen loads a captcha that the server
        // stores under the mobile number.
        click(screen, R.id.tv_getcode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> stored(server.state.captchas, mobile) != null);
        ((EditText) dialog.findViewById(R.id.et_code)).setText(stored(server.state.captchas, mobile));
        dialog.findViewById(R.id.btn_enter).performClick();
        // This toast confirms the SMS code was sent. The server has then stored it under the
        // mobile number and type, for example "<mobile>:0" for registration.
        waitFor(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
        return stored(server.state.smsCodes, mobile + ":" + type);
    }

    private String stored(Map<String, String> codes, String key) {
        // The server fills these maps while it handles requests, so reads lock the state object.
        synchronized (server.state) {
            return codes.get(key);
        }
    }

    /** Bound views take a click again only once the main looper has run (ButterKnife's debounce). */
    private static void click(Activity screen, int id) {
        idle();
        screen.findViewById(id).performClick();
    }

    private static void setText(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
