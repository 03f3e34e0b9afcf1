/*
 * Runs the launcher screen under Robolectric, answers its consent form, waits for its loading
 * thread, and checks that the next started activity is MainActivity. The test then builds the main
 * screen from that same intent, prints the rows that are laid out, and checks the adapter's size.
 * The consent answer reaches the test through the static ConstantsActivity.adsPersonalized.
 */
package com.calnerio.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnerio.main.MainActivity;
import com.calnerio.oldtelephoneringtones.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start, as a phone runs it: the launcher screen, the consent form answered with
 * Accept, the wait, then the main screen, whose rows it prints. README: mvn -q test -Dtest=StartAppTest
 */
public class StartAppTest extends AppTest {
  /** Starts the launcher screen and returns the intent that it starts after its wait. */
  static Intent launch(boolean accept) throws InterruptedException {
    LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
    // The button is clicked only when the form is shown, so launch still works when the screen
    // does not show the form.
    if (loading.findViewById(R.id.gdpr_consent).getVisibility() == View.VISIBLE) {
      loading.findViewById(accept ? R.id.consentTrueButton : R.id.consentFalseButton).performClick();
    }
    // Waits at most 5 seconds; if no screen has been started by then, the returned intent is null
    // and callers fail on it.
    loading.loadingThread.join(5000);
    return shadowOf(loading).getNextStartedActivity();
  }

  @Test
  public void launcherOpensTheMainScreenWithItsRows() throws InterruptedException {
    Intent intent = launch(true);
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    assertTrue(ConstantsActivity.adsPersonalized);

    MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    System.out.println("Main screen: " + main.mToolbar.getTitle());
    RecyclerView list = main.findViewById(R.id.main_recclerView);
    // getChildCount counts only the rows that are laid out, which can be fewer than the adapter's
    // 61.
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView name = list.getChildAt(i).findViewById(R.id.textview_ringtone_rowName);
      System.out.println("  [play] " + name.getText());
    }
    System.out.println("  ... " + list.getAdapter().getItemCount() + " ringtones in all");
    assertEquals(61, list.getAdapter().getItemCount());
    assertNotNull(list.getChildAt(0));
  }
}
