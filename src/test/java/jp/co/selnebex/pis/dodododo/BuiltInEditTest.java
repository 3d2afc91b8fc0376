/*
 * Drives the setting screen for built-in and user rows. A long press on a unit finishes the main
 * screen and opens settings for that slot. Edits are then saved or dropped through confirm
 * dialogs, and each path returns to a new main screen. The checks read the Application's table,
 * the view tree and the tab-separated save record, whose field 28 holds the rounding digits.
 */
package jp.co.selnebex.pis.dodododo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;

public class BuiltInEditTest extends AppTestBase {

    private static String text(SettingActivity setting, int id) {
        return ((TextView) setting.findViewById(id)).getText().toString();
    }

    /** Opens the setting screen by a long press on a unit of the main screen. */
    private SettingActivity openSetting(MainActivity main, int slot) {
        unit(main, slot).performLongClick();
        // The main screen finishes when it hands over, so the new screen is reached by following
        // its started intent rather than by returning to it.
        assertTrue(main.isFinishing());
        return follow(main, SettingActivity.class);
    }

    @Test
    public void savedRoundingAndShowFlagApplyOnTheMainScreen() {
        SettingActivity setting = openSetting(launch(), 1);
        assertEquals("km", text(setting, R.id.etInputUnit));
        assertEquals("1000", text(setting, R.id.etInputFactor));
        assertEquals("1m", text(setting, R.id.tvLeaderUnit));
        assertEquals("6", text(setting, R.id.etInputRound));
        assertEquals("1000メートル。", text(setting, R.id.etInputOverview));
        // Slot 1 belongs to a built-in group, so its group name cannot be edited here, unlike slot
        // 30 of the user group in the third test.
        assertFalse(setting.findViewById(R.id.etGroupName).isEnabled());

        type(setting, R.id.etInputRound, "2");
        ((Switch) setting.findViewById(R.id.swShow)).setChecked(false);
        setting.findViewById(R.id.btnSave).performClick();
        // Saving asks for confirmation, and the positive button writes the table and moves on.
        press(DialogInterface.BUTTON_POSITIVE);

        MainActivity main = follow(setting, MainActivity.class);
        assertEquals(2, app().myGetDataStruct()[1].mu_iRound);
        // The cleared show flag hides the row's parent layout while the filter is on, and the
        // filter is on at start.
        assertEquals(View.GONE, ((View) value(main, 1).getParent()).getVisibility());
        // The split limit of -1 keeps trailing empty fields, so index 28 exists even when later
        // fields are blank.
        assertEquals("2", prefs().getString("save_data_1", "").split("\t", -1)[28]);
    }

    @Test
    public void resetDropsTheOverridesAndCancelAsksBeforeReturning() {
        // The override is set before launch, so the screen opens showing 5 instead of the built-in
        // 2.
        app().mySetMuRound(2, 5);
        SettingActivity setting = openSetting(launch(), 2);
        assertEquals("5", text(setting, R.id.etInputRound));

        setting.findViewById(R.id.btnInitial).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Reset asks first, and after yes the field shows the built-in rounding of slot 2 again.
        assertEquals("2", text(setting, R.id.etInputRound));

        setting.findViewById(R.id.btnCancel).performClick();
        // Answering no to the cancel question keeps the screen open with its edits.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(setting.isFinishing());
        // Back asks the close question in its own words, and yes finishes the screen without
        // saving.
        setting.onBackPressed();
        assertEquals("　編集画面を閉じます。\n　(編集内容は保存されません)\n\n　よろしいですか？", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(setting.isFinishing());

        follow(setting, MainActivity.class);
        // After the cancelled edit, the saved record of slot 2 holds -1 in field 28 rather than
        // the 5 set before launch.
        assertEquals("-1", prefs().getString("save_data_2", "").split("\t", -1)[28]);
    }

    @Test
    public void userGroupSavesItsNameUnitAndOverview() {
        MainActivity main = launch();
        ((Spinner) main.findViewById(R.id.spnGroupName)).setSelection(4);
        idle();
        SettingActivity setting = openSetting(main, 30);
        assertTrue(setting.findViewById(R.id.etGroupName).isEnabled());

        type(setting, R.id.etGroupName, "マイ単位");
        type(setting, R.id.etInputUnit, "箱");
        type(setting, R.id.etInputOverview, "荷物の箱");
        setting.findViewById(R.id.btnSave).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        follow(setting, MainActivity.class);

        // restart runs the Application start again, so these checks read the group name, unit and
        // overview back from the saved records.
        main = restart();
        Spinner spinner = main.findViewById(R.id.spnGroupName);
        assertEquals("マイ単位", spinner.getSelectedItem());
        assertEquals("箱", unit(main, 30).getText().toString());
        assertEquals("荷物の箱", app().myGetDataStruct()[30].mu_sOverview);
    }

    @Test
    public void withNoSelectedRowTheErrorDialogLeadsBack() {
        launch();
        // Started directly, without a long press on a row, so no row is selected for the setting
        // screen to load.
        SettingActivity setting = start(SettingActivity.class, new Intent(app(), SettingActivity.class));

        assertEquals("　対象のデータの取得に失敗しました。メイン画面へ戻ります。", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(setting.isFinishing());
        follow(setting, MainActivity.class);
    }
}
