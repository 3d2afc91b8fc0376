/*
 * Checks that the Application's table survives a save and a later Application start. One helper
 * fills a built-in override in slot 1 and a user row in slot 905, then saves them. The tests rerun
 * onCreate and read the table back three times: at the same version, after the stored version code
 * changes, and from a hand-written record with too few fields.
 */
package jp.co.selnebex.pis.dodododo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.math.BigDecimal;

/** The save record of each slot and its restore at the start of the Application. */
public class SaveRestoreTest extends AppTestBase {

    /** After a start, gives the table a built-in override in slot 1 and a user row in slot 905, and saves it. */
    private void saveOneOfEach() {
        // Launch first, so the table exists before its slots are changed.
        launch();
        CMyDataStructure[] table = app().myGetDataStruct();
        table[1].ms_bdValue = new BigDecimal("2.5");
        app().mySetMuShowFlg(1, 1);
        app().mySetMuRound(1, 3);
        app().mySetMuOrder(1, 7);
        app().mySetMuUnit(1, "キロ");
        app().mySetMuOrverview(1, "千メートル");
        // The id 903 differs from slot 905, which the restore checks use to show that rows land by
        // save order.
        app().mySetMuId(905, 903);
        app().mySetMuGroupId(905, 9);
        app().mySetMuGroupName(905, "重さ");
        app().mySetMuUnit(905, "俵");
        app().mySetMuFactor(905, 60000);
        app().mySetMuRound(905, 2);
        app().mySetMuShowFlg(905, 0);
        app().mySetMuOrverview(905, "米一俵");
        // The user row keeps its value in mu_bdValue, while slot 1 keeps its value in ms_bdValue.
        table[905].mu_bdValue = new BigDecimal("0.5");
        app().mySetSaveData();
    }

    @Test
    public void builtInAndUserRowsComeBackAtTheSameVersion() {
        saveOneOfEach();
        // onCreate of the Application restores the saved table as a new process start does.
        app().onCreate();

        CMyDataStructure km = app().myGetDataStruct()[1];
        assertEquals(new BigDecimal("2.5"), km.ms_bdValue);
        assertEquals(1, km.mu_iShowFlg);
        assertEquals(3, km.mu_iRound);
        assertEquals(7, km.mu_iOrder);
        assertEquals("キロ", km.mu_sUnit);
        assertEquals("千メートル", km.mu_sOverview);
        // The group name of a built-in row reads back as empty.
        assertEquals("", km.mu_sGroupName);

        // user rows fill the user slots from 900 in the order they were saved
        CMyDataStructure bale = app().myGetDataStruct()[900];
        assertEquals(903, bale.mu_iId);
        assertEquals(9, bale.mu_iGroupId);
        assertEquals("重さ", bale.mu_sGroupName);
        assertEquals("俵", bale.mu_sUnit);
        // compareTo is used rather than equals, since BigDecimal equals also compares scale.
        assertEquals(0, new BigDecimal("60000").compareTo(bale.mu_bdFactor));
        assertEquals(2, bale.mu_iRound);
        assertEquals("米一俵", bale.mu_sOverview);
        assertEquals(new BigDecimal("0.5"), bale.mu_bdValue);
        // Slot 905 is free again after the restore, marked by id -1.
        assertEquals(-1, app().myGetDataStruct()[905].mu_iId);
    }

    @Test
    public void anotherVersionKeepsTheSettingsButNotTheValues() {
        saveOneOfEach();
        // Storing version code 0 makes the saved records look as if another version wrote them.
        app().mySaveVersionCode("version_code_key", 0);
        app().onCreate();

        // Across versions the values are dropped, while settings such as rounding and unit are
        // kept.
        assertNull(app().myGetDataStruct()[1].ms_bdValue);
        assertEquals(3, app().myGetDataStruct()[1].mu_iRound);
        assertNull(app().myGetDataStruct()[900].mu_bdValue);
        assertEquals("俵", app().myGetDataStruct()[900].mu_sUnit);
    }

    @Test
    public void aShortRowIsSkipped() {
        // This record has 29 fields, index 0 to 28, which restore treats as too short, so none of
        // it is applied, not even the rounding of 3 or the unit.
        prefs().edit().putString("save_data_1", "1\t\t0\t長さ\t\t0\t\t2\t\tkm\t\t1000\t6\t\t0\t9\t-1\t\t-1\t\t\t1\t\t0\t\tキロ\t\t\t3")
                .commit();
        app().onCreate();

        // These are the values of an untouched slot: no value, rounding -1 and an empty unit.
        assertNull(app().myGetDataStruct()[1].ms_bdValue);
        assertEquals(-1, app().myGetDataStruct()[1].mu_iRound);
        assertEquals("", app().myGetDataStruct()[1].mu_sUnit);
    }
}
