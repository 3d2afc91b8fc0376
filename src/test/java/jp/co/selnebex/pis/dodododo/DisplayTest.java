/*
 * Checks the display buttons of the main screen. The font size button steps through sizes and
 * saves its index. The filter buttons toggle whether rows with the show flag off are listed and
 * save that choice. The light buttons set the window brightness and put the starting value back.
 */
package jp.co.selnebex.pis.dodododo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class DisplayTest extends AppTestBase {

    /** Clicks a button that the user can press, and lets its animations end. */
    private void click(MainActivity activity, int id) {
        View button = activity.findViewById(id);
        // The enabled check comes first because performClick runs the listener even on a disabled
        // button.
        assertTrue(button.isEnabled());
        button.performClick();
        idle();
    }

    @Test
    public void fontSizeFilterAndLightButtons() {
        MainActivity activity = launch();
        float sizeBefore = value(activity, 0).getTextSize();

        click(activity, R.id.btnFontSize);
        assertEquals(35, app().myGetFontSize());
        assertEquals(3, prefs().getInt("save_font_index_size", -1));
        // The pixel size scales with the font size, so going from the start size to 35 multiplies
        // it by 35/30.
        assertEquals(sizeBefore * 35 / 30, value(activity, 0).getTextSize(), 0.01f);
        click(activity, R.id.btnFontSize);
        click(activity, R.id.btnFontSize);
        // Two more presses lead to 20, smaller than 35, so the sizes wrap round rather than only
        // growing.
        assertEquals(20, app().myGetFontSize());

        // yd is an entry whose show flag is off: hidden while the filter is on
        assertEquals(View.GONE, ((View) value(activity, 6).getParent()).getVisibility());
        click(activity, R.id.btnFilterOn);
        // The saved flag is true while filtering, so turning the filter off stores false.
        assertFalse(prefs().getBoolean("save_filter", true));
        assertEquals(View.VISIBLE, ((View) value(activity, 6).getParent()).getVisibility());
        click(activity, R.id.btnFilterOff);
        assertTrue(prefs().getBoolean("save_filter", false));

        // The mid button sets full brightness 1, and the max button restores the window's starting
        // value kept here.
        float ownBrightness = activity.getWindow().getAttributes().screenBrightness;
        click(activity, R.id.btnLightMid);
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        click(activity, R.id.btnLightMax);
        assertEquals(ownBrightness, activity.getWindow().getAttributes().screenBrightness, 0f);
    }
}
