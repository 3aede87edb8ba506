package com.obmevia.quotables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The About dialog (job 5). */
public class AboutTest extends GameHostTestBase {

    @Before
    public void setUp() {
        host.startToCategories();
    }

    /**
     * Button 1 of the category screen opens About. The intents started so far are drained, so that
     * clickAndGetIntent counts only those of its own click.
     */
    private Dialog openAbout() {
        SurfaceViewButton[] buttons = GameHost.field(host.panel.screenSelectCategory, "buttons");
        host.tap(buttons[1]);
        host.startedIntents();
        return host.dialog();
    }

    /**
     * Each link must start exactly one Intent. The call drains the list, so the next click starts
     * again from empty.
     */
    private Intent clickAndGetIntent(String view) {
        host.click(view);
        List<Intent> started = host.startedIntents();
        assertEquals(1, started.size());
        return started.get(0);
    }

    @Test
    public void aboutShowsTheVersionAndItsLinksStartTheirIntents() {
        Dialog about = openAbout();
        assertEquals("1.9.4", ((TextView) about.findViewById(R.id.aboutVersion)).getText().toString());

        Intent privacy = clickAndGetIntent("aboutPrivacy");
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(host.activity.getString(R.string.PRIVACY_URL), privacy.getDataString());
        assertEquals(host.activity.getString(R.string.TERMS_URL), clickAndGetIntent("aboutTerms").getDataString());
        assertEquals(host.activity.getString(R.string.URL_FOR_DEVELOPER_PAGE), clickAndGetIntent("aboutButtonOtherGames").getDataString());
        assertEquals("market://details?id=com.obmevia.quotables", clickAndGetIntent("aboutButtonReview").getDataString());

        // The Intent that is started is a wrapper, and the mail Intent is read from its
        // EXTRA_INTENT.
        Intent contact = clickAndGetIntent("aboutButtonContact").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, contact.getAction());
        assertEquals("info@appmaker.example", contact.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Cleared so that the check sees only what this click logs.
        ShadowLog.clear();
        host.click("aboutButtonGDPRPrivacy");
        assertFalse(ShadowLog.getLogsForTag("UserMessagingPlatform").isEmpty());

        host.click("aboutButtonOK");
        assertNull(host.dialog());
    }

    @Test
    public void thePrivacyOptionsButtonIsHiddenWhenConsentDoesNotRequireIt() {
        // The flag is on by default. It is turned off before openAbout, so the dialog opens with
        // it off.
        assertTrue(AppRMS.getIsPrivacyFormButtonRequired());
        AppRMS.setPrefIsPrivacyFormButtonRequiredFlag(false);
        Dialog about = openAbout();
        assertEquals(View.GONE, about.findViewById(R.id.aboutButtonGDPRPrivacy).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.aboutGDPRPrivacyTitle).getVisibility());
    }
}
