/*
 * Walks a fresh install from the manifest's launcher intent: the splash screen, the three-page
 * guide, the consent dialog on MainActivity, and then each of the five tabs. Each started intent
 * is handed to the next built activity. A calendar content provider is registered first, and
 * StubServer answers the network calls. show prints the texts each screen displays and renders its
 * view tree to a PNG, so every step leaves a log line and an image.
 */
package com.pelvatia.financeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelvatia.financeclient.activity.FirstShowActivity;
import com.pelvatia.financeclient.activity.MainActivity;
import com.pelvatia.financeclient.activity.StartUpActivity;
import com.pelvatia.financeclient.utils.SharedPreferencesUtil;
import com.pelvatia.financeclient.widget.NavigateTabBar;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubcalendar.CalendarProvider;
import stubserver.StubServer;

/**
 * The app's start as a user meets it: from the launcher activity of the manifest, a
 * fresh install walks splash, guide, consent and the five tabs against the stand-in server. Each
 * screen is printed and drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    /**
     * The server is started once for the class, before the screens below make their first network
     * calls.
     */
    @BeforeClass
    public static void server() {
        StubServer.startForTests();
    }

    @Test
    public void freshInstallWalksSplashGuideConsentAndTheFiveTabs() throws Exception {
        // Registers CalendarProvider under CalendarContract.AUTHORITY, so calendar queries the app
        // makes reach it.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent comes from the merged manifest, which proves that StartUpActivity is
        // the entry point.
        assertEquals(StartUpActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(StartUpActivity.class, launch).setup().get();
        show("1-splash", splash);

        // On a fresh install the splash screen goes on to the guide, not straight to MainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstShowActivity.class.getName(), next.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(FirstShowActivity.class, next).setup().get();
        ViewPager pages = guide.findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        show("2-guide", guide);

        // Jumping to the last page without animation and idling lets the pager lay out that page
        // before it is tapped.
        pages.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the image on the last page finishes the guide and starts MainActivity.
        currentPage(pages).performClick();
        assertTrue(guide.isFinishing());
        Intent toMain = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The consent dialog is expected because no agreement flag has been stored yet.
        android.app.Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());
        show("3-consent", consent.getWindow().getDecorView(), "DialogAgreement");
        consent.findViewById(R.id.tv_comfirm).performClick();
        // Confirming stores the agreement flag as "1", the value AccountJobsTest presets to skip
        // the dialog.
        assertEquals("1", SharedPreferencesUtil.getInstance().getString("KeyAcceptAgreement", null));
        // Consent is followed by a permission request with request code 123.
        assertEquals(123, shadowOf(main).getLastRequestedPermission().requestCode);

        String[] tabs = {"4-home", "5-news", "6-activities", "7-roadshows", "8-mine"};
        NavigateTabBar bar = main.findViewById(R.id.mainTabBar);
        for (int i = 0; i < tabs.length; i++) {
            // After each tab switch the test settles the main looper, so the tab's content has
            // loaded before the screen is drawn.
            main.setTab(i);
            MainLooper.settle();
            assertEquals(i, bar.getCurrentSelectedTab());
            show(tabs[i], main);
        }
    }

    private static View currentPage(ViewPager pager) {
        // ViewPager children are not kept in page order, so the page shown is found as the child
        // whose left edge equals the pager's scroll position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child.findViewById(R.id.load_bg_img);
            }
        }
        throw new AssertionError("no current page");
    }

    /** Prints the texts a screen shows and draws it to target/screens/NAME.png. */
    static void show(String name, Activity activity) throws Exception {
        show(name, activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    static void show(String name, View root, String what) throws Exception {
        System.out.println("[" + name + "] " + what + ": " + Screens.shown(root));
        // The bitmap takes the laid-out size of the root view. At w360dp-h640dp-xhdpi, twice the
        // base density, this is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the folder is created under the process's working directory.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
