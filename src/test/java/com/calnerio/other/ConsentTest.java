/*
 * Tests the consent form on LoadingActivity and the launch that follows it. With a network and no
 * stored answer, the form shows and holds back the launch until it is answered. Declining turns
 * off personalized ads, and the loading thread then starts MainActivity. A later launch through
 * StartAppTest.launch keeps the stored answer. Without a network the form stays hidden and the
 * main screen opens anyway.
 */
package com.calnerio.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.calnerio.main.MainActivity;
import com.calnerio.oldtelephoneringtones.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ConsentTest extends AppTest {
  @Test
  public void firstStartAsksForConsentAndALaterStartKeepsTheAnswer() throws InterruptedException {
    LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
    assertEquals("1.0", ((TextView) loading.findViewById(R.id.version_number)).getText().toString());
    assertEquals(View.VISIBLE, loading.findViewById(R.id.gdpr_consent).getVisibility());
    // Even after 3 s nothing has started, because the launch waits for an answer.
    idleFor(3000);
    assertNull(shadowOf(loading).getNextStartedActivity());

    loading.findViewById(R.id.learnMore).performClick();
    Intent policy = shadowOf(loading).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, policy.getAction());
    assertEquals(Uri.parse(loading.getString(R.string.privacyPolicyLink)), policy.getData());

    loading.findViewById(R.id.consentFalseButton).performClick();
    assertEquals(View.GONE, loading.findViewById(R.id.gdpr_consent).getVisibility());
    assertFalse(ConstantsActivity.adsPersonalized);
    // Waits up to 5 s for the loading thread, which starts the main screen once the form is
    // answered.
    loading.loadingThread.join(5000);
    assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());

    // Set back to true so that the false seen after the relaunch can only come from the stored
    // answer.
    ConstantsActivity.adsPersonalized = true;
    Intent next = StartAppTest.launch(true);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(ConstantsActivity.consentKnown);
    assertFalse(ConstantsActivity.adsPersonalized);
  }

  @Test
  public void withoutNetworkTheFormStaysHiddenAndTheMainScreenOpens() throws InterruptedException {
    ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network means the device has no connectivity.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
    assertEquals(View.GONE, loading.findViewById(R.id.gdpr_consent).getVisibility());
    loading.loadingThread.join(5000);
    assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());

    // With a stored answer too, the main screen opens once.
    ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
    loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
    loading.loadingThread.join(5000);
    // The extra 200 ms gives any second start time to appear, and the null check then shows only
    // one start happened.
    Thread.sleep(200);
    assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
    assertNull(shadowOf(loading).getNextStartedActivity());
  }
}
