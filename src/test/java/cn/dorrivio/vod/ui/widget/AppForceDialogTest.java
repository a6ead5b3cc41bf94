/*
 * Robolectric tests of AppForceDialog over a MainActivity against the local Host server. They
 * check the texts the dialog shows, and that its update button starts BrowserActivity with a title
 * and a url made of the server base plus PATH, which the browser then shows and loads. The update
 * helper clicks, checks the started intent and builds the browser from it, so both tests share the
 * url check.
 */
package cn.dorrivio.vod.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.support.ApiConfig;
import cn.dorrivio.vod.MainActivity;
import cn.dorrivio.vod.R;
import cn.dorrivio.vod.bean.CheckAppInfo;
import cn.dorrivio.vod.ui.browser.BrowserActivity;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class AppForceDialogTest {
    /** The page's path as AppForceDialog gives it, hidden. */
    private static final String PATH = "D09B9077916C6F9E642E978B9293";
    private String base;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Host.init();
        base = Host.server().base;
        // Points the API base at the local server, so the update url becomes base plus PATH.
        ApiConfig.setBaseUrl(base);
        // The dialog's started activities are recorded on this MainActivity and read back through
        // shadowOf(activity).
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads a TextView's text from the shown dialog by id; it throws if the view is missing or not
     * a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Clicks update and checks the page that opens. */
    private BrowserActivity update(Dialog dialog, String title) {
        dialog.findViewById(R.id.tvUpdate).performClick();
        // The intent is only recorded; building BrowserActivity from it below is what actually
        // opens the page.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(base + PATH, intent.getStringExtra("url"));
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    /** Jobs 3 and 4: the info's texts; update opens the browser page, which shows the title and loads the url. */
    @Test
    public void infoShownAndUpdateOpensBrowser() {
        // Parsed with Gson from JSON, so the fields are filled the way a JSON answer would fill
        // them.
        CheckAppInfo info = new Gson().fromJson(
                "{\"newVersion\":\"v2.0\",\"msg\":\"fixes\",\"updateText\":\"Update now\"}", CheckAppInfo.class);
        AppForceDialog dialog = new AppForceDialog(activity, info);
        dialog.show();
        assertEquals("v2.0", text(dialog, R.id.new_version));
        assertEquals("fixes", text(dialog, R.id.tvMsg));
        assertEquals("Update now", text(dialog, R.id.tvUpdate));

        // The title extra is the new-version text, not the update button's text.
        BrowserActivity browser = update(dialog, "v2.0");
        assertEquals("v2.0", ((TextView) browser.findViewById(R.id.tvTitle)).getText().toString());
        // The WebView shadow records the last loadUrl call, showing that the browser loaded
        // exactly the url from the intent.
        assertEquals(base + PATH, shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Without info: the given texts, left hidden as they are. */
    @Test
    public void withoutInfoTheGivenTextsStayHidden() {
        // With a null info, the dialog falls back to its own texts, which are compared exactly as
        // the dialog holds them.
        AppForceDialog dialog = new AppForceDialog(activity, null);
        dialog.show();
        assertEquals("184345E55BB1E55297E4426C1969781B44B6", text(dialog, R.id.new_version));
        assertEquals("1B4774E842BDE652A3E77677", text(dialog, R.id.tvUpdate));
        // Only the start of the message is compared.
        assertTrue(text(dialog, R.id.tvMsg).startsWith("CE1C7F8117AFB718"));
        // Without info, the title extra is the fallback version text, and the url is still base
        // plus PATH.
        update(dialog, "184345E55BB1E55297E4426C1969781B44B6");
    }
}
