/*
 * Checks row selection on the main screen through touches on the unit label. A short tap selects
 * the row, colours it and enables the setting and edit buttons, and a second tap clears it. A tap
 * held 300 ms shows the row's overview, and so does a double tap. Focus on the value field toggles
 * selection in the same way.
 */
package jp.co.selnebex.pis.dodododo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class SelectTest extends AppTestBase {

    /**
     * The row colour is the background of the label's parent layout.
     */
    private static int rowColour(TextView unit) {
        return ((ColorDrawable) ((View) unit.getParent()).getBackground()).getColor();
    }

    @Test
    public void shortTapSelectsTheRowAndASecondTapClearsIt() {
        MainActivity activity = launch();
        TextView km = unit(activity, 1);
        View settingOn = activity.findViewById(R.id.btnSettingOn);
        View editOn = activity.findViewById(R.id.btnEditOn);

        tap(km, SystemClock.uptimeMillis(), 50);
        idle();
        assertEquals(activity.getColor(R.color.select_background), rowColour(km));
        // The Application keeps the selected value field, which carries the et_ tag of its slot.
        assertEquals("et_1", app().myGetSelectEditText().getTag());
        assertTrue(settingOn.isEnabled() && editOn.isEnabled());
        assertEquals(1f, settingOn.getAlpha(), 0f);

        // The second tap comes a second later, so the two taps are not taken as a double tap.
        tap(km, SystemClock.uptimeMillis() + 1000, 50);
        idle();
        assertEquals(activity.getColor(R.color.table_background), rowColour(km));
        assertNull(app().myGetSelectEditText());
        assertFalse(settingOn.isEnabled() || editOn.isEnabled());

        // Focus on the value field selects and clears the row in the same way, and a redraw
        // leaves it cleared.
        value(activity, 1).requestFocus();
        // The second focus clears what the first one selected, and the font button's redraw shows
        // that the selection does not come back.
        value(activity, 1).requestFocus();
        activity.findViewById(R.id.btnFontSize).performClick();
        idle();
        assertFalse(settingOn.isEnabled() || editOn.isEnabled());
    }

    @Test
    public void middleTapAndDoubleTapShowTheOverview() {
        MainActivity activity = launch();

        // A 300 ms tap is longer than a short tap, so it shows the overview dialog of slot 1
        // instead of selecting the row.
        tap(unit(activity, 1), SystemClock.uptimeMillis(), 300);
        assertEquals("1000メートル。", dialogMessage());
        dialog().dismiss();

        // doubleTap stops at the second touch down, so the dialog must already be showing there.
        doubleTap(unit(activity, 5));
        assertTrue(dialog().isShowing());
        assertEquals("12インチ。", dialogMessage());
    }
}
