/*
 * Follows one user entry from creation to reset. A long press on the new-entry row opens settings,
 * and a zero factor is refused with a toast. A factor of 0.5 is then saved into slot 900, and
 * typing into it converts the length group. Reset plus save frees the slot and brings the
 * new-entry row back.
 */
package jp.co.selnebex.pis.dodododo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserEntryTest extends AppTestBase {

    @Test
    public void addedEntryConvertsWithItsGroupAndResetClearsIt() {
        MainActivity main = launch();
        EditText newRow = main.m_viewPager.findViewWithTag("et_new");
        assertEquals("（新規追加）", newRow.getHint().toString());
        newRow.performLongClick();
        SettingActivity setting = follow(main, SettingActivity.class);
        // A new entry has no built-in values to go back to, so reset is hidden.
        assertEquals(View.INVISIBLE, setting.findViewById(R.id.btnInitial).getVisibility());

        type(setting, R.id.etInputUnit, "歩");
        type(setting, R.id.etInputFactor, "0");
        type(setting, R.id.etInputRound, "2");
        setting.findViewById(R.id.btnSave).performClick();
        // The toast stops the save, so no confirm dialog opens for the zero factor.
        assertEquals("0以上の係数を入力してください。", ShadowToast.getTextOfLatestToast());

        type(setting, R.id.etInputFactor, "0.5");
        setting.findViewById(R.id.btnSave).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        main = follow(setting, MainActivity.class);
        assertEquals("歩", unit(main, 900).getText().toString());
        assertEquals("2", value(main, 900).getText().toString());

        EditText steps = value(main, 900);
        steps.performLongClick();
        steps.setText("4");
        // 4 at factor 0.5 gives 2 in slot 0 and 200 in slot 2, so the entry joined the length
        // group shown on screen.
        assertEquals("2", value(main, 0).getText().toString());
        assertEquals("200", value(main, 2).getText().toString());

        unit(main, 900).performLongClick();
        setting = follow(main, SettingActivity.class);
        setting.findViewById(R.id.btnInitial).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        setting.findViewById(R.id.btnSave).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        main = follow(setting, MainActivity.class);
        // After reset and save, slot 900 has no row, and its record keeps -1 in field 16.
        assertNull(value(main, 900));
        assertTrue(main.m_viewPager.findViewWithTag("et_new") != null);
        assertEquals("-1", prefs().getString("save_data_900", "").split("\t", -1)[16]);
    }
}
