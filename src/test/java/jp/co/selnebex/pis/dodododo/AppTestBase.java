package jp.co.selnebex.pis.dodododo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Starts the app as a user does and reads its screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected CMyCommonApp app() {
        return (CMyCommonApp) RuntimeEnvironment.getApplication();
    }

    protected SharedPreferences prefs() {
        return app().getSharedPreferences("user_data", Context.MODE_PRIVATE);
    }

    /** Starts the activity that the launcher intent of the manifest names, and lets the start run. */
    protected MainActivity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(MainActivity.class, intent);
    }

    /** A new start of the process: the Application restores the saved table, then the launcher starts. */
    protected MainActivity restart() {
        app().onCreate();
        return launch();
    }

    protected <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the given one has just asked for. */
    protected <T extends Activity> T follow(Activity from, Class<T> activityClass) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return start(activityClass, intent);
    }

    /** Runs what is posted, timers and animations included. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    protected EditText value(MainActivity activity, int slot) {
        return activity.m_viewPager.findViewWithTag("et_" + slot);
    }

    protected TextView unit(MainActivity activity, int slot) {
        return activity.m_viewPager.findViewWithTag("tv_" + slot);
    }

    protected static void touch(View view, int action, long downTime, long eventTime) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, eventTime, action, 1, 1, 0));
    }

    /** A tap that lasts the given time. */
    protected static void tap(View view, long downTime, long duration) {
        touch(view, MotionEvent.ACTION_DOWN, downTime, downTime);
        touch(view, MotionEvent.ACTION_UP, downTime, downTime + duration);
    }

    /** Two short taps, up to the second touch, which is where a double tap is told. */
    protected static void doubleTap(View view) {
        long now = SystemClock.uptimeMillis();
        tap(view, now, 50);
        touch(view, MotionEvent.ACTION_DOWN, now + 150, now + 150);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the latest dialog and lets what it starts run. */
    protected void press(int whichButton) {
        dialog().getButton(whichButton).performClick();
        idle();
    }
}
