/*
 * Checks the first start and a start after an update. The groups fill the spinner with one page
 * each, the start logo is gone, the help overlay shows, and the start counter goes up by one. A
 * saved older update note makes help open at its update section and stores the current note.
 */
package jp.co.selnebex.pis.dodododo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsGroupsLogoAndHelp() {
        MainActivity activity = launch();

        Spinner spinner = activity.findViewById(R.id.spnGroupName);
        // Five groups in the spinner match the five pages below.
        assertEquals(5, spinner.getAdapter().getCount());
        assertEquals("長さ", spinner.getSelectedItem());
        assertEquals(5, activity.m_viewPager.getAdapter().getCount());
        assertEquals("m", unit(activity, 0).getText().toString());
        // Slot 3 already shows 1000 on the first start, before anything is typed.
        assertEquals("1000", value(activity, 3).getText().toString());

        // launch idles for four seconds, after which the start logo is already hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.startLogoFrame).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flHelp).getVisibility());
        WebView help = activity.findViewById(R.id.mvHelp);
        assertEquals("file:///android_asset/help.html", shadowOf(help).getLastLoadedUrl());
        assertEquals(1L, prefs().getLong("app_startup_count_key", 0));
    }

    @Test
    public void startAfterVersionChangeShowsUpdateNotes() {
        // A count of 5 with an older update note makes this a later start after an update, not a
        // first start.
        prefs().edit().putLong("app_startup_count_key", 5).putString("install_date_key", "2026/01/01 00:00:00")
                .putString("version_up_info_key", "DO00.09.00").commit();

        MainActivity activity = restart();

        WebView help = activity.findViewById(R.id.mvHelp);
        // Help opens at its updateInfo anchor, and the stored note becomes the current one while
        // the count goes from 5 to 6.
        assertEquals("file:///android_asset/help.html#updateInfo", shadowOf(help).getLastLoadedUrl());
        assertEquals("DO01.00.00", prefs().getString("version_up_info_key", ""));
        assertEquals(6L, prefs().getLong("app_startup_count_key", 0));
    }
}
