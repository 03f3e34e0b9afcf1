/*
 * Tests the More options screen, opened through open() from the main screen's Info button, and the
 * home-screen widget. They check its title, version, links and credits. Both the toolbar's up
 * button and the back press must return to MainActivity, brought to the front, while this screen
 * finishes. The consent button reopens the form to change the ad choice, and the menu tests make
 * store links fail to force the web fallback. assertBackToMain reads the next started intent, so
 * it must follow the returning action.
 */
package com.calnerio.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calnerio.main.MainActivity;
import com.calnerio.oldtelephoneringtones.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreOptionsTest extends AppTest {
  private MoreOptions options;

  /** Opens More options as the main screen's Info button does. */
  private MoreOptions open() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.rl_button_Info).performClick();
    options = Robolectric.buildActivity(MoreOptions.class, shadowOf(main).getNextStartedActivity()).setup().get();
    return options;
  }

  private void assertBackToMain() {
    Intent back = shadowOf(options).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
    assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    assertTrue(options.isFinishing());
  }

  @Test
  public void showsVersionLinksCreditsAndReturns() {
    open();
    assertEquals("More options", options.toolbar.getTitle());
    assertEquals("1.0", ((TextView) options.findViewById(R.id.textView5)).getText().toString());
    // consentKnown is false after the reset, so the consent button stays hidden.
    assertEquals(View.GONE, options.findViewById(R.id.gdprButton).getVisibility());

    options.findViewById(R.id.privacyPolicyButton).performClick();
    assertEquals(Uri.parse(options.getString(R.string.privacyPolicyLink)), shadowOf(options).getNextStartedActivity().getData());
    options.findViewById(R.id.creditsButton).performClick();
    Intent credits = shadowOf(options).getNextStartedActivity();
    CopyrightLegal legal = Robolectric.buildActivity(CopyrightLegal.class, credits).setup().get();
    assertEquals(legal.getString(R.string.credits), ((TextView) legal.findViewById(R.id.creditsText)).getText().toString());

    // The up arrow has no id, so every ImageButton in the toolbar is clicked to reach it.
    for (int i = 0; i < options.toolbar.getChildCount(); i++) {
      if (options.toolbar.getChildAt(i) instanceof ImageButton) {
        options.toolbar.getChildAt(i).performClick();
      }
    }
    assertBackToMain();
    open().onBackPressed();
    assertBackToMain();
  }

  @Test
  public void consentButtonReopensTheFormThatChangesTheAdChoice() {
    // A stored answer together with consentKnown makes the button show, while the form stays
    // hidden until the button is pressed.
    ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
    ConstantsActivity.consentKnown = true;
    open();
    View form = options.findViewById(R.id.gdpr_consent);
    assertEquals(View.GONE, form.getVisibility());
    options.findViewById(R.id.gdprButton).performClick();
    assertEquals(View.VISIBLE, form.getVisibility());
    options.findViewById(R.id.consentFalseButton).performClick();
    assertEquals(View.GONE, form.getVisibility());
    assertFalse(ConstantsActivity.adsPersonalized);

    // On reopening, the declined answer stored above sets adsPersonalized back to false.
    ConstantsActivity.adsPersonalized = true;
    open();
    assertFalse(ConstantsActivity.adsPersonalized);
    options.findViewById(R.id.gdprButton).performClick();
    options.findViewById(R.id.consentTrueButton).performClick();
    assertTrue(ConstantsActivity.adsPersonalized);
  }

  @Test
  public void menuSharesRatesAndShowsMoreApps() {
    open();
    String storePage = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
    onlyBrowserAnswers(storePage);
    options.onOptionsItemSelected(options.toolbar.getMenu().findItem(R.id.rate));
    assertEquals(Uri.parse(storePage), shadowOf(options).getNextStartedActivity().getData());
    assertEquals(50, PreferenceManager.getDefaultSharedPreferences(app).getInt("AppLaunchesCount", 0));

    shadowOf(app).checkActivities(false);
    options.onOptionsItemSelected(options.toolbar.getMenu().findItem(R.id.moreapps));
    // While market links can start, more apps opens a store search for the publisher.
    assertEquals(Uri.parse("market://search?q=pub:\"" + options.getString(R.string.developer_name)), shadowOf(options).getNextStartedActivity().getData());
    String publisherPage = "http://play.google.com/store/apps/developer?id=" + options.getString(R.string.developer_name);
    onlyBrowserAnswers(publisherPage);
    // Once market links fail, it falls back to the publisher's web page.
    options.onOptionsItemSelected(options.toolbar.getMenu().findItem(R.id.moreapps));
    assertEquals(Uri.parse(publisherPage), shadowOf(options).getNextStartedActivity().getData());
    shadowOf(app).checkActivities(false);
    options.onOptionsItemSelected(options.toolbar.getMenu().findItem(R.id.share));
    Intent share = shadowOf(options).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(storePage));
  }

  @Test
  public void widgetShowsTheAppNameAndOpensTheLauncherScreen() {
    AppWidgetManager widgets = AppWidgetManager.getInstance(app);
    // Two widget instances are made, and each must show the app name and start LoadingActivity
    // from both its image and its text.
    int[] ids = shadowOf(widgets).createWidgets(MyWidget.class, R.layout.widget_screen, 2);
    for (int id : ids) {
      View widget = shadowOf(widgets).getViewFor(id);
      assertEquals(app.getString(R.string.app_name), ((TextView) widget.findViewById(R.id.appwidget_text)).getText().toString());
      for (int part : new int[] {R.id.appwidget_imageView, R.id.appwidget_text}) {
        widget.findViewById(part).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
      }
    }
  }
}
