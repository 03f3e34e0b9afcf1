/*
 * Options screen that shows the app version, opens the privacy policy and the credits screen, and
 * lets the user revisit the ad-consent choice in a panel like the splash screen's. On creation it
 * asks the consent SDK for the current status and updates ConstantsActivity.consentKnown and
 * adsPersonalized. It shows the panel for an unknown status in the EEA or an unknown location. The
 * overflow menu offers sharing, rating and the developer's other apps in the store. Back and the
 * toolbar's up arrow both return to MainActivity, reordering an existing instance to the front,
 * and then finish this screen.
 */
package com.calnerio.other;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.calnerio.main.MainActivity;
import com.calnerio.oldtelephoneringtones.R;

public class MoreOptions extends AppCompatActivity {
  public Toolbar toolbar;

  Button creditsButton;
  Button privacyPolicyButton;
  TextView versionTextView;

  RelativeLayout consentLayout;
  Button consentDeclineButton;
  Button consentAcceptButton;
  Button learnMoreButton;
  Button gdprButton;

  private void showConsentLayout() {
    consentLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onBackPressed() {
    // super already finishes this activity. The intent below then brings MainActivity forward,
    // reusing it when it is already in the task.
    super.onBackPressed();
    Intent backIntent = new Intent(MoreOptions.this, MainActivity.class);
    backIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    startActivity(backIntent);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.more_options_screen);

    ConsentInformation consentInformation = ConsentInformation.getInstance(this);
    toolbar = findViewById(R.id.toolbarMoreOptions);
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      setTitle("More options");
    }
    // The up arrow repeats the back navigation, so both paths end on the same MainActivity.
    toolbar.setNavigationOnClickListener(view -> {
      Intent backIntent = new Intent(MoreOptions.this, MainActivity.class);
      backIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      startActivity(backIntent);
      finish();
    });

    consentLayout = (RelativeLayout) findViewById(R.id.gdpr_consent);
    consentDeclineButton = (Button) findViewById(R.id.consentFalseButton);
    consentAcceptButton = (Button) findViewById(R.id.consentTrueButton);
    learnMoreButton = (Button) findViewById(R.id.learnMore);
    versionTextView = (TextView) findViewById(R.id.textView5);
    privacyPolicyButton = (Button) findViewById(R.id.privacyPolicyButton);
    creditsButton = (Button) findViewById(R.id.creditsButton);
    gdprButton = (Button) findViewById(R.id.gdprButton);

    try {
      String text_version = MoreOptions.this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
      versionTextView.setText(text_version);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      // Shown when the package lookup fails.
      versionTextView.setText("-.--");
    }

    privacyPolicyButton.setOnClickListener(v -> {
      Uri webpage = Uri.parse(getString(R.string.privacyPolicyLink));
      Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
      startActivity(intent);
    });

    creditsButton.setOnClickListener(view -> startActivity(new Intent(this, CopyrightLegal.class)));

    // Unlike on the splash screen, a choice here only records itself in the SDK and
    // adsPersonalized and closes the panel; nothing navigates.
    consentDeclineButton.setOnClickListener(v -> {
      ConsentInformation.getInstance(MoreOptions.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
      consentLayout.setVisibility(View.GONE);
      ConstantsActivity.adsPersonalized = false;
    });

    consentAcceptButton.setOnClickListener(v -> {
      ConsentInformation.getInstance(MoreOptions.this).setConsentStatus(ConsentStatus.PERSONALIZED);
      consentLayout.setVisibility(View.GONE);
      ConstantsActivity.adsPersonalized = true;
    });

    learnMoreButton.setOnClickListener(v -> {
      Uri webpage = Uri.parse(getString(R.string.privacyPolicyLink));
      Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
      startActivity(intent);
    });

    // Reopens the consent panel so the user can change an earlier choice.
    gdprButton.setOnClickListener(view -> consentLayout.setVisibility(View.VISIBLE));

    // Read once at creation, before the refresh below, so later changes to consentKnown in the
    // callback do not show or hide the button. The button stays hidden when no earlier screen
    // settled consent, such as outside the EEA or after a failed update.
    if (!ConstantsActivity.consentKnown) {
      gdprButton.setVisibility(View.GONE);
    }

    consentInformation.requestConsentInfoUpdate(getResources().getStringArray(R.array.publisherID_GDPR), new ConsentInfoUpdateListener() {
      @Override
      public void onConsentInfoUpdated(ConsentStatus consentStatus) {

        // The outcomes match the splash screen, without the launch. A known status hides the panel
        // and sets adsPersonalized. An unknown status shows the panel in the EEA or an unknown
        // location; elsewhere it clears consentKnown and keeps ads personalized.
        switch (consentStatus) {
          case PERSONALIZED:
            ConstantsActivity.consentKnown = true;
            consentLayout.setVisibility(View.GONE);
            break;
          case NON_PERSONALIZED:
            ConstantsActivity.consentKnown = true;
            consentLayout.setVisibility(View.GONE);
            ConstantsActivity.adsPersonalized = false;
            return;
          case UNKNOWN:
            if (consentInformation.isRequestLocationInEeaOrUnknown()) {
              showConsentLayout();
              return;
            } else
              ConstantsActivity.consentKnown = false;
            break;
          default:
            return;
        }
        ConstantsActivity.adsPersonalized = true;
      }

      @Override
      public void onFailedToUpdateConsentInfo(String errorDescription) {
        // On failure the panel's visibility is left unchanged.
        ConstantsActivity.consentKnown = false;
        ConstantsActivity.adsPersonalized = true;
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.overflow_menu_secondary, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      case R.id.share:
        // Shares plain text with a store link built from this app's package name.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "" + getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "This app is cool!You should check it out. It's free! " + "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share on"));
        return true;
      case R.id.rate:
        try {
          // The market: scheme opens the store app. If no app handles it,
          // ActivityNotFoundException falls back to the web page.
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
        // After the rate request, AppLaunchesCount is set to 50 in the default preferences. commit
        // writes synchronously.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putInt("AppLaunchesCount", 50);
        editor.commit();
        return true;
      case R.id.moreapps:
        try {
          // Searches the store by the developer name from resources. If no app handles that, it
          // opens the web developer page instead.
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"" + getString(R.string.developer_name))));
        } catch (ActivityNotFoundException anfe) {
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + getString(R.string.developer_name))));
        }
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

}
