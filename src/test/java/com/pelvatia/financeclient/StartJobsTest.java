/*
 * Drives the app's launch flow under Robolectric against StubServer: splash to advert or main
 * screen, the consent dialog, the version check, and the main screen's tab choice and back-key
 * handling. next polls for the next started intent while the main looper settles, and
 * mainAfterConsent stores the consent key before building MainActivity, the state
 * refusingConsentClosesTheApp runs without. Tests that change the server's shared config, by
 * removing the advert or raising versionCode, restore it in a finally block so the next test sees
 * the default.
 */
package com.pelvatia.financeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvatia.financeclient.activity.AdvertActivity;
import com.pelvatia.financeclient.activity.MainActivity;
import com.pelvatia.financeclient.activity.StartUpActivity;
import com.pelvatia.financeclient.activity.VersionActivity;
import com.pelvatia.financeclient.activity.WebViewActivity;
import com.pelvatia.financeclient.fragment.LiveVideoFragment;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.pelvatia.financeclient.utils.SharedPreferencesUtil;
import com.pelvatia.financeclient.widget.NavigateTabBar;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The app's start and the branches it rests on, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobsTest {

    /**
     * Runs once before any test in the class, so every test here talks to the same server and
     * shares its config.
     */
    @BeforeClass
    public static void server() {
        StubServer.startForTests();
    }

    /** The next screen the activity starts, waiting while the app's requests answer. */
    private static Intent next(Activity activity) throws InterruptedException {
        // Checks before each settle so an intent already queued returns at once; after 200 settle
        // rounds with nothing started the test fails.
        for (int i = 0; i < 200; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            MainLooper.settle();
        }
        throw new AssertionError("nothing started");
    }

    private static MainActivity mainAfterConsent(Intent intent) {
        // The key is written before setup so MainActivity finds consent already given when it
        // creates itself.
        SharedPreferencesUtil.getInstance().putString("KeyAcceptAgreement", "1");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void laterLaunchSkipsTheGuideAndShowsTheAdvertWithItsLink() throws Exception {
        // Puts the launch into the state under which the splash is expected to start
        // AdvertActivity rather than any guide.
        AppUtil.getInstance().setFirstLuncher(true);
        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        Intent advert = next(splash);
        assertEquals(AdvertActivity.class.getName(), advert.getComponent().getClassName());
        // File.length returns 0 for a missing file as well as an empty one, so this fails unless a
        // non-empty advert picture exists at picPath.
        assertTrue(new File(advert.getStringExtra("picPath")).length() > 0);

        AdvertActivity ad = Robolectric.buildActivity(AdvertActivity.class, advert).setup().get();
        // Lets posted main-thread work run before the tip text is read.
        MainLooper.settle();
        assertTrue(((TextView) ad.findViewById(R.id.tv_tips)).getText().toString().startsWith("跳过"));
        ad.findViewById(R.id.iv_advert).performClick();
        // The click starts the link screen directly, so the intent is read at once without
        // polling.
        Intent link = shadowOf(ad).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        // The link is the share-detail base URL followed by the path the stub's advert config
        // points to.
        assertEquals(ServerAddressUtil.S_SHAREDETAIL_URL + "news/n1", link.getStringExtra("URL_STR"));
    }

    @Test
    public void noAdvertGoesStraightToTheMainScreen() throws Exception {
        AppUtil.getInstance().setFirstLuncher(true);
        // remove hands back the advert entry, which the finally block puts back so later tests
        // still get an advert.
        JsonElement advert = StubServer.config().remove("advert");
        try {
            StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class).setup().get();
            assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        } finally {
            StubServer.config().add("advert", advert);
        }
    }

    @Test
    public void refusingConsentClosesTheApp() {
        // Built without the consent key, so setup shows the consent dialog that the next line
        // cancels.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvcancel).performClick();
        assertTrue(main.isFinishing());
        // Refusing leaves the key unset, so the null default comes back.
        assertEquals(null, SharedPreferencesUtil.getInstance().getString("KeyAcceptAgreement", null));
    }

    @Test
    public void versionCheckTellsOfANewerVersionOnTheServer() throws Exception {
        JsonObject version = StubServer.config().getAsJsonObject("version");
        // Raised above the default of 1 that the finally block restores.
        version.addProperty("versionCode", 2);
        try {
            mainAfterConsent(new Intent());
            MainLooper.settle();
            assertTrue(MainActivity.hasNewVersion);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            version.addProperty("versionCode", 1);
        }
        // hasNewVersion is static, so this second build must clear it once the server reports the
        // default version again.
        mainAfterConsent(new Intent());
        MainLooper.settle();
        assertFalse(MainActivity.hasNewVersion);

        VersionActivity about = Robolectric.buildActivity(VersionActivity.class).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
    }

    @Test
    public void currentIndexPicksTheTabAndBackTwiceLeaves() throws Exception {
        // Index 3 selects the fourth tab, expected to hold the live-video fragment.
        MainActivity main = mainAfterConsent(new Intent().putExtra("currentIndex", 3));
        MainLooper.settle();
        NavigateTabBar bar = main.findViewById(R.id.mainTabBar);
        assertEquals(3, bar.getCurrentSelectedTab());
        boolean roadshowsShown = false;
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Accumulates over every fragment; only a visible LiveVideoFragment sets the flag.
            roadshowsShown |= tab instanceof LiveVideoFragment && tab.isVisible();
        }
        assertTrue(roadshowsShown);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press leaves the screen open; the second, sent straight after, finishes
        // it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
