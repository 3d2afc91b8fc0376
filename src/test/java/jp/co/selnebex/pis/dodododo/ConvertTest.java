/*
 * Checks conversion within the length group. A value typed into one slot recomputes the other
 * slots from their factors and comes back after a process restart. The edit button path does the
 * same for a row selected by focus.
 */
package jp.co.selnebex.pis.dodododo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;

public class ConvertTest extends AppTestBase {

    @Test
    public void typedValueConvertsTheGroupAndComesBackAtTheNextStart() {
        MainActivity activity = launch();
        EditText km = value(activity, 1);
        // The long press puts the field into edit mode, so setText counts as typing and recomputes
        // the group.
        km.performLongClick();
        km.setText("1.5");

        // 1.5 in the km slot gives 1500 in slot 0, 150000 in slot 2 and, rounded at that slot's
        // digits, 59055.1181 in slot 4.
        assertEquals("1500", value(activity, 0).getText().toString());
        assertEquals("150000", value(activity, 2).getText().toString());
        assertEquals("59055.1181", value(activity, 4).getText().toString());

        activity = restart();
        assertEquals("1.5", value(activity, 1).getText().toString());
        assertEquals("1500", value(activity, 0).getText().toString());
    }

    @Test
    public void editButtonTypesIntoTheSelectedRow() {
        MainActivity activity = launch();
        EditText cm = value(activity, 2);
        // a tap that focuses a value outside edit mode selects its row and shows the edit button
        cm.requestFocus();
        // idle runs the posted focus handling before the button state is read.
        idle();
        assertTrue(activity.findViewById(R.id.btnEditOn).isEnabled());
        activity.findViewById(R.id.btnEditOn).performClick();
        cm.setText("250");

        assertEquals("2.5", value(activity, 0).getText().toString());
    }
}
