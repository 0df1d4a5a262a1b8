package com.mitavel.wallet;

import com.mitavel.wallet.application.WxApplication;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs a test inside the app as the manifest starts it. Robolectric starts the manifest's
 * application but not its content providers, so this plays the system's part for Picasso's.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected WxApplication application;

    @Before
    public void startApp() {
        application = (WxApplication) RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }
}
