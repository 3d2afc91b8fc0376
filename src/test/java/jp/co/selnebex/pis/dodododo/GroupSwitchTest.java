/*
 * Checks that the group spinner and the view pager follow each other in both directions. It also
 * checks that the group shown last is selected again after a restart.
 */
package jp.co.selnebex.pis.dodododo;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import org.junit.Test;

public class GroupSwitchTest extends AppTestBase {

    @Test
    public void spinnerAndPagesFollowEachOtherAndTheLastGroupReopens() {
        MainActivity activity = launch();
        Spinner spinner = activity.findViewById(R.id.spnGroupName);

        spinner.setSelection(2);
        idle();
        // The page index equals the spinner position, here the third group.
        assertEquals(2, activity.m_viewPager.getCurrentItem());
        assertEquals("面積", app().myGetNowSelectGroupName());

        activity.m_viewPager.setCurrentItem(3);
        idle();
        assertEquals("体積", spinner.getSelectedItem());

        activity = restart();
        spinner = activity.findViewById(R.id.spnGroupName);
        assertEquals("体積", spinner.getSelectedItem());
        assertEquals(3, activity.m_viewPager.getCurrentItem());
    }
}
