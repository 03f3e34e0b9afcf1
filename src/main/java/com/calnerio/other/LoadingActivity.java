/*
 * Splash screen that settles the ad-consent status with the consent SDK, then opens MainActivity
 * after a short delay. The SDK callback either launches at once or shows the consent panel and
 * waits for a button. It shows the panel when the status is unknown and the SDK reports the EEA or
 * an unknown location. Each path writes consentKnown and adsPersonalized into ConstantsActivity
 * for later screens. The offline shortcut, the SDK callback and both buttons may all call
 * launchMainAfterDelay, but the loadingThread guard lets only the first call start a launch.
 */
package com.calnerio.other;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.calnerio.main.MainActivity;
import com.calnerio.oldtelephoneringtones.R;

public class LoadingActivity extends AppCompatActivity {
  RelativeLayout consentLayout;
  TextView versionLabel;
  Button consentDeclineButton;
  Button consentAcceptButton;
  Button learnMoreButton;
  Thread loadingThread;

  final Handler handler = new Handler();
  /**
   * Does nothing but repost itself every second. Every path that moves on removes it from the
   * handler.
   */
  final Runnable tickRunnable = new Runnable() {
    @Override
    public void run() {
      handler.postDelayed(this, 1000);
    }
  };

  private void showConsentLayout() {
    handler.removeCallbacks(tickRunnable);
    consentLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Waits 2.1 s on a background thread, then opens MainActivity and finishes this screen; any
   * exception, including an interrupt, is swallowed. A second call while that runs does nothing.
   */
  public void launchMainAfterDelay() {
    handler.removeCallbacks(tickRunnable);
    if (loadingThread != null)
      return;
    loadingThread = new Thread() {
      @Override
      public void run() {
        try {
          Thread.sleep(2100);
          Intent mainIntent = new Intent(LoadingActivity.this, MainActivity.class);
          LoadingActivity.this.startActivity(mainIntent);
          LoadingActivity.this.finish();
        } catch (Exception e) {
        }
      }
    };
    loadingThread.start();
  }

  @Override
  public void onBackPressed() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.loading_screen);
    ConsentInformation consentInformation = ConsentInformation.getInstance(this);

    // The network check below removes this callback in both of its branches.
    handler.postDelayed(tickRunnable, 1000 * 10);

    consentLayout = (RelativeLayout) findViewById(R.id.gdpr_consent);
    consentDeclineButton = (Button) findViewById(R.id.consentFalseButton);
    consentAcceptButton = (Button) findViewById(R.id.consentTrueButton);
    learnMoreButton = (Button) findViewById(R.id.learnMore);

    // Declining stores NON_PERSONALIZED in the SDK, mirrors it in adsPersonalized, hides the panel
    // and starts the launch.
    consentDeclineButton.setOnClickListener(v -> {
      ConsentInformation.getInstance(LoadingActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
      ConstantsActivity.adsPersonalized = false;
      consentLayout.setVisibility(View.GONE);
      launchMainAfterDelay();
    });

    consentAcceptButton.setOnClickListener(v -> {
      ConsentInformation.getInstance(LoadingActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
      ConstantsActivity.adsPersonalized = true;
      consentLayout.setVisibility(View.GONE);
      launchMainAfterDelay();
    });

    learnMoreButton.setOnClickListener(v -> {
      Uri webpage = Uri.parse(getString(R.string.privacyPolicyLink));
      Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
      startActivity(intent);
    });


    // This request is asynchronous. If the listener runs after the offline branch below has
    // already started the launch, its own launchMainAfterDelay call returns early.
    consentInformation.requestConsentInfoUpdate(getResources().getStringArray(R.array.publisherID_GDPR), new ConsentInfoUpdateListener() {
      @Override
      public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // PERSONALIZED breaks to the shared tail, which launches with personalized ads.
        // NON_PERSONALIZED launches and returns before that tail, keeping ads non-personalized.
        switch (consentStatus) {
          case PERSONALIZED:
            ConstantsActivity.consentKnown = true;
            break;
          case NON_PERSONALIZED:
            ConstantsActivity.consentKnown = true;
            launchMainAfterDelay();
            ConstantsActivity.adsPersonalized = false;
            return;
          case UNKNOWN:
            // In the EEA or an unknown location, the screen waits for the user's choice in the
            // panel. Elsewhere consent is marked unknown and the tail launches with personalized
            // ads.
            if (consentInformation.isRequestLocationInEeaOrUnknown()) {
              showConsentLayout();
              return;
            } else
              ConstantsActivity.consentKnown = false;
            break;
          default:
            return;
        }
        launchMainAfterDelay();
        ConstantsActivity.adsPersonalized = true;
      }

      @Override
      public void onFailedToUpdateConsentInfo(String errorDescription) {
        // A failed update is handled like an unknown status outside the EEA: launch with
        // personalized ads.
        ConstantsActivity.consentKnown = false;
        launchMainAfterDelay();
        ConstantsActivity.adsPersonalized = true;
      }
    });
    // When offline, the panel is hidden and the launch starts at once without waiting for the SDK.
    if (ConstantsActivity.isNetworkAvailable()) {
      handler.removeCallbacks(tickRunnable);
    } else {
      consentLayout.setVisibility(View.GONE);
      handler.removeCallbacks(tickRunnable);
      launchMainAfterDelay();
    }

    versionLabel = (TextView) findViewById(R.id.version_number);
    String versionName = null;
    // versionName stays null if the package lookup fails.
    try {
      versionName = LoadingActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    versionLabel.setText(versionName);
  }
}
