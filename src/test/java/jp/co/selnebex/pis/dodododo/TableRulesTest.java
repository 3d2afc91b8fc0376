/*
 * Checks the rules the screens rest on. myCalculation converts with BigDecimal and rounds half up.
 * The main screen builds its group ids, names and per-group slot lists from the table, joining
 * user rows to their group. A new entry takes the first free user slot and the lowest unused id.
 */
package jp.co.selnebex.pis.dodododo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;

import java.math.BigDecimal;

/** The rules under the jobs: the calculation, the groups of the table and the free user slots. */
public class TableRulesTest extends AppTestBase {

    /**
     * Passes b, ab and a in that order, and every case below fits b × ab ÷ a rounded to the
     * digits.
     */
    private static BigDecimal calc(String b, String ab, String a, int digits) {
        return MainActivity.myCalculation(new BigDecimal(b), new BigDecimal(ab), new BigDecimal(a), digits);
    }

    @Test
    public void calculationRoundsHalfUpAtTheGivenDigits() {
        assertEquals(new BigDecimal("0.67"), calc("2", "1", "3", 2));
        // 5 × 1 ÷ 2 is 2.5, which half up rounds to 3 at zero digits.
        assertEquals(new BigDecimal("3"), calc("5", "1", "2", 0));
        // The scale equals the digits asked for, so 1500 carries three zeros.
        assertEquals(new BigDecimal("1500.000"), calc("1000", "1.5", "1", 3));
        // a quotient that does not terminate is cut at the digits asked for
        BigDecimal third = calc("1", "1", "3", 128);
        assertEquals(128, third.scale());
        // 1 ÷ 3 keeps the full scale of 128 and starts with 0.333.
        assertEquals("0.333", third.toPlainString().substring(0, 5));
    }

    @Test
    public void groupsAreTheStandardEntriesAndHoldTheirUserRows() {
        // Before launch, slot 900 becomes a user row with group id 9, the id of the second group.
        app().mySetMuId(900, 900);
        app().mySetMuGroupId(900, 9);
        app().mySetMuFactor(900, 60000);
        app().mySetMuRound(900, 2);
        app().mySetMuShowFlg(900, 0);
        app().mySetMuUnit(900, "俵");
        MainActivity activity = launch();

        // Each group id is the slot of the group's first entry, so group 1 covers slots 9 to 17.
        assertArrayEquals(new int[] {0, 9, 18, 24, 30}, activity.m_aiGroupIds);
        assertArrayEquals(new String[] {"長さ", "重さ", "面積", "体積", "ユーザ定義"}, activity.m_asGroupNames);
        assertEquals("0\t1\t2\t3\t4\t5\t6\t7\t8", activity.m_asChildIndexs[0]);
        // The child lists hold tab-joined slot numbers, and user slot 900 follows the built-in
        // slots of its group.
        assertEquals("9\t10\t11\t12\t13\t14\t15\t16\t17\t900", activity.m_asChildIndexs[1]);
    }

    @Test
    public void newEntryTakesTheFirstFreeSlotAndTheLowestFreeId() {
        // Ids 900 and 901 are taken but slot 901 is empty, so the new entry goes to slot 901 with
        // id 902.
        app().mySetMuId(900, 901);
        app().mySetMuId(902, 900);
        MainActivity main = launch();
        assertEquals(901, app().myGetNewDataIndex());

        ((EditText) main.m_viewPager.findViewWithTag("et_new")).performLongClick();
        SettingActivity setting = follow(main, SettingActivity.class);
        type(setting, R.id.etInputFactor, "2");
        type(setting, R.id.etInputRound, "1");
        setting.findViewById(R.id.btnSave).performClick();
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(902, app().myGetDataStruct()[901].mu_iId);
        // The saved entry appears on the main screen under its slot tag.
        assertNotNull(follow(setting, MainActivity.class).m_viewPager.findViewWithTag("et_901"));
    }

    @Test
    public void noNewEntryRowWhenAllUserIdsAreTaken() {
        // Every id from 900 to 999 is taken, so no id is left for a new entry.
        for (int slot = 900; slot < 1000; slot++) {
            app().mySetMuId(slot, slot);
        }
        assertNull(launch().m_viewPager.findViewWithTag("et_new"));
    }
}
