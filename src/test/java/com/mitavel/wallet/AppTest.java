package com.mitavel.wallet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitavel.wallet.application.WxApplication;
import com.mitavel.wallet.bean.UserInfoBean;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.State;

/**
 * Runs a test inside the app as the manifest starts it, against a stand-in server with a clean
 * state. Robolectric starts the manifest's application but not its content providers, so this
 * plays the system's part for Picasso's.
 */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {

    /**
     * Tests in another graphics mode run in a sandbox of their own; the stand-in server's classes
     * are shared by all sandboxes, so its ports are bound once.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("standin").build();
        }
    }

    protected WxApplication application;
    protected StandInServer server;

    @Before
    public void startApp() throws Exception {
        application = (WxApplication) RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = new StandInServer(application.getString(R.string.response_key));
        server.start(System.getProperty("standin.address"), 80, 443, System.getProperty("standin.keystore"), "standin".toCharArray());
    }

    /**
     * ButterKnife shuts clicks for a moment after each one and opens them again by a post to the
     * main looper, which a test may leave queued: it runs before the next test.
     */
    @After
    public void settle() {
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the app's calls answer on it. */
    protected static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** A user the stand-in server knows, signed in on the app as a login leaves it. */
    protected State.User signIn(String mobile, String password) {
        State.User user = new State.User();
        user.mobile = mobile;
        user.password = password;
        user.inviteCode = mobile.substring(mobile.length() - 6);
        synchronized (server.state) {
            server.state.users.put(mobile, user);
            server.state.newToken(user);
            application.saveUserInfo(application.gson.fromJson(application.gson.toJson(server.state.info(user)), UserInfoBean.class));
        }
        return user;
    }
}
