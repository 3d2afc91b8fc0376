/*
 * Checks the help and information links of the main screen. The help overlay closes, then reopens
 * by a long press on the icon. A double tap on the icon shows credits with the version. The store
 * link opens a help activity with its own asset page, and the policy and app info links each ask
 * before opening a browser.
 */
package jp.co.selnebex.pis.dodododo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

public class HelpInfoTest extends AppTestBase {

    /**
     * Reads the intent that the last confirm started; a view action with the page address as data
     * opens it in a browser.
     */
    private void assertBrowserOpens(MainActivity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void helpPageCreditsStoreLinkAndBrowserLinks() {
        MainActivity activity = launch();
        View help = activity.findViewById(R.id.flHelp);
        activity.findViewById(R.id.btnHelpClose).performClick();
        assertEquals(View.GONE, help.getVisibility());
        activity.findViewById(R.id.ivIcon).performLongClick();
        // The reopened overlay loads the help page bundled in the app assets.
        assertEquals(View.VISIBLE, help.getVisibility());
        assertEquals("file:///android_asset/help.html",
                shadowOf((WebView) activity.findViewById(R.id.mvHelp)).getLastLoadedUrl());

        doubleTap(activity.findViewById(R.id.ivIcon));
        // The latest dialog is the credits dialog that the double tap opened, and its title ends
        // with the version name and code.
        assertTrue(dialogMessage().startsWith("selnebex\n"));
        TextView title = dialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertTrue(title.getText().toString().endsWith("DO01.00.00(1)"));

        // The store link opens a help activity of this app rather than a browser, with the QR help
        // page from the assets.
        activity.findViewById(R.id.tvStoreLink).performClick();
        HelpActivity store = follow(activity, HelpActivity.class);
        assertEquals("file:///android_asset/qr_help.html",
                shadowOf((WebView) store.findViewById(R.id.wvHelp)).getLastLoadedUrl());

        activity.findViewById(R.id.tvPolicy).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive button of the policy confirm starts the view intent.
        assertBrowserOpens(activity, "http://app-maker.example/app/Policy/pp_std.htm");

        activity.findViewById(R.id.tvAppInfo).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The app info link adds this app's anchor to the list page that the ad banner opens.
        assertBrowserOpens(activity, "http://app-maker.example/app/Oshinagaki/oshinagaki.htm#dodododo");
    }
}
