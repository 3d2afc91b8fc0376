/*
 * Checks the review and close questions of the main screen. The review button either opens the
 * store page and records a yes, or records a later. The power button and back both ask before
 * finishing. A table of saved states then checks when closing asks for a review first, restarting
 * each case from cleared preferences.
 */
package jp.co.selnebex.pis.dodododo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class ReviewCloseTest extends AppTestBase {

    private String review() {
        return app().getString(R.string.message_hyouka);
    }

    private String close() {
        return app().getString(R.string.finish_message);
    }

    @Test
    public void reviewButtonAndClosing() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btnHouka).performClick();
        assertEquals(review(), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=jp.co.selnebex.pis.dodododo", store.getDataString());
        // A yes sets the ok flag, which the third case below shows keeps the review question away.
        assertEquals(1, prefs().getInt("review_flg_ok_key", 0));

        activity.findViewById(R.id.btnHouka).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        // Negative records later, which alone does not stop the question, as the fifth case shows.
        assertEquals(1, prefs().getInt("review_flg_next_key", 0));

        activity.findViewById(R.id.btnPower).performClick();
        assertEquals(close(), dialogMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        // No keeps the activity running.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertEquals(close(), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /** Closing asks for a review first only after a change of month and over 32 starts, unless rated or declined. */
    @Test
    public void reviewQuestionComesFirstOnlyWhenItsConditionHolds() {
        // Picks a month other than the current one, so the saved month differs from it in every
        // case that sets one.
        String otherMonth = new SimpleDateFormat("MM").format(new Date()).equals("01") ? "02" : "01";
        // 32 earlier starts plus this one makes 33, just over the limit, while 31 makes 32 and
        // does not ask; a missing month or an ok or not flag blocks the question, and a later flag
        // does not.
        Object[][] cases = {
            // saved month, starts before this one, ok flag, later flag, not flag, review asked
            {otherMonth, 31L, 0, 0, 0, false},
            {null, 40L, 0, 0, 0, false},
            {otherMonth, 40L, 1, 0, 0, false},
            {otherMonth, 40L, 0, 0, 1, false},
            {otherMonth, 32L, 0, 1, 0, true},
            {otherMonth, 32L, 0, 0, 0, true},
        };
        for (Object[] c : cases) {
            // clear drops what the previous case and its restart saved, and commit writes at once
            // so the restart reads these values.
            prefs().edit().clear().putString("install_date_key", "2026/01/01 00:00:00")
                    .putLong("app_startup_count_key", (Long) c[1]).putInt("review_flg_ok_key", (Integer) c[2])
                    .putInt("review_flg_next_key", (Integer) c[3]).putInt("review_flg_not_key", (Integer) c[4])
                    .commit();
            // A null month leaves the key unset, the case where no month was ever saved.
            if (c[0] != null) {
                prefs().edit().putString("review_month_key", (String) c[0]).commit();
            }
            // restart reruns the Application start, which counts this start before back is
            // pressed.
            MainActivity activity = restart();
            activity.onBackPressed();
            // The case row is the failure message, so a failing case names its values.
            assertEquals(Arrays.toString(c), (Boolean) c[5] ? review() : close(), dialogMessage());
        }

        // declining the review question leads to the close question
        press(DialogInterface.BUTTON_NEUTRAL);
        // The last case left the review question showing, and its neutral button, pressed above,
        // sets the not flag.
        assertEquals(1, prefs().getInt("review_flg_not_key", 0));
        // After the decline the close question follows at once, so closing still goes ahead.
        assertEquals(close(), dialogMessage());
    }
}
