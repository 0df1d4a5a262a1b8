/*
 * Sends broadcasts carrying the push service's action names to the app's own package and checks
 * how the app reacts. A message of type 1 with value 7 signs the user out, finishes open screens
 * and starts login, while other values keep the user. A clicked notification opens the splash
 * screen with a msg flag. The id stored by registration at start-up survives a restart and later
 * command results. Each broadcast is followed by idle() so that the receiver, and any work it
 * posts, run before the assertions.
 */
package com.mitavel.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;

import com.mitavel.wallet.activity.LoginActivity;
import com.mitavel.wallet.activity.SetActivity;
import com.mitavel.wallet.activity.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The push service's broadcasts, as the manifest's MiPushReceiver gets them. */
public class PushTest extends AppTest {

    private void push(Intent broadcast) {
        // Setting the package limits delivery to this app's receivers, including the one the
        // manifest declares.
        application.sendBroadcast(broadcast.setPackage(application.getPackageName()));
        idle();
    }

    @Test
    public void forcedLogoutClearsTheUserAndOpensLoginWhileTheAppRuns() {
        signIn("13800000020", "secret");
        SetActivity screen = Robolectric.buildActivity(SetActivity.class).setup().get();
        push(new Intent("com.xiaomi.mipush.MESSAGE_ARRIVED").putExtra("content", "{\"message_type\":1,\"message_value\":7}"));
        assertNull(application.getUserInfo());
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherMessageKeepsTheUser() {
        signIn("13800000021", "secret");
        push(new Intent("com.xiaomi.mipush.MESSAGE_ARRIVED").putExtra("content", "{\"message_type\":1,\"message_value\":3}"));
        assertEquals("13800000021", application.getUserInfo().getMobile());
    }

    @Test
    public void clickedNotificationOpensSplashWithMsg() {
        push(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("notified", true).putExtra("content", "{\"msg_type\":2}"));
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("msg", false));
    }

    @Test
    public void startRegistersWithThePushServiceAndTheNextStartKeepsTheId() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        String id = application.getPushUserId();
        assertFalse(TextUtils.isEmpty(id));
        // Clearing the saved id and running onCreate again stands in for a new start; the id read
        // afterwards must equal the first one.
        application.savePushUserId(null);
        application.onCreate();
        idle();
        assertEquals(id, application.getPushUserId());

        // Other command results and a failed register keep the registration id.
        push(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("command", "set-alias")
                .putStringArrayListExtra("arguments", new ArrayList<>(Arrays.asList("13800000020"))));
        // Neither the set-alias result nor an error for the register command may replace or wipe
        // the stored id.
        push(new Intent("com.xiaomi.mipush.ERROR").putExtra("command", "register"));
        assertEquals(id, application.getPushUserId());
    }
}
