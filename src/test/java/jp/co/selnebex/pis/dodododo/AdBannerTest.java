/*
 * Checks the ad banner after a failed ad load. The substitute frame shows in its orange colour,
 * and a tap on its image asks through a dialog before opening the app information page in a
 * browser.
 */
package jp.co.selnebex.pis.dodododo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;

public class AdBannerTest extends AppTestBase {

    @Test
    public void failedLoadShowsTheSubstituteFrameThatOpensAppInfo() {
        MainActivity activity = launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.idDummyAdFrame).getVisibility());
        View image = activity.findViewById(R.id.idDummyAdFrameImage);
        assertEquals(activity.getColor(R.color.alphaOrange), ((ColorDrawable) image.getBackground()).getColor());

        image.performClick();
        assertEquals(activity.getString(R.string.message_app_info), dialogMessage());
        // The positive button starts the view intent, and the idle inside press lets it run before
        // the next started activity is read.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://app-maker.example/app/Oshinagaki/oshinagaki.htm",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
