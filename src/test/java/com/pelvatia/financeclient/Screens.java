package com.pelvatia.financeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvatia.financeclient.activity.LoginActivity;
import com.pelvatia.financeclient.activity.MainActivity;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.SharedPreferencesUtil;

import org.robolectric.Robolectric;

/**
 * A user's hands on the app's screens, for the job tests: start the main screen, read what a screen
 * shows, tap a text, type, follow to the next screen and sign in, waiting while the server answers.
 */
public final class Screens {

    private Screens() {
    }

    /** The main screen on a tab, consent already given, once its answers are in. */
    public static MainActivity main(int tab) throws InterruptedException {
        SharedPreferencesUtil.getInstance().putString("KeyAcceptAgreement", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setTab(tab);
        MainLooper.settle();
        return main;
    }

    /** The fragment of the type among the main screen's tabs. */
    public static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The next screen the activity starts, which must be of the type, built once its answers are in. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        MainLooper.until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        T next = Robolectric.buildActivity(type, started[0]).setup().get();
        MainLooper.settle();
        return next;
    }

    /** Signs in with a password on the app's login screen, as a user does at any login gate. */
    public static void signIn(String phone, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.tv_login).performClick();
        MainLooper.until(login::isFinishing);
        assertTrue(AppUtil.getInstance().isLogin());
    }

    /** The texts the visible views show, in order, each as «text». */
    public static String shown(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    public static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.append('«').append(((TextView) view).getText()).append('»');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The visible view that shows exactly the text, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What shows the text, once it shows. */
    public static TextView waitFor(View root, String text) throws InterruptedException {
        TextView view = find(root, text);
        for (int i = 0; i < 10 && view == null; i++) {
            MainLooper.settle();
            view = find(root, text);
        }
        assertTrue(text + " not in " + shown(root), view != null);
        return view;
    }

    /** Taps what shows the text: the nearest view up from it that takes taps. */
    public static void click(View root, String text) throws InterruptedException {
        View view = waitFor(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        MainLooper.settle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
