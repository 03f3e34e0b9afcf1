// Stand-in (stubs/) for the Google consent SDK: it keeps the status that the app sets in the
// app's preferences and answers it (UNKNOWN while none is stored). With no consent server to
// tell where the user is, the location counts as unknown.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConsentInformation {
  private static final String STATUS_KEY = "ConsentStatus";
  private final SharedPreferences preferences;

  private ConsentInformation(Context context) {
    preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
  }

  public static ConsentInformation getInstance(Context context) {
    return new ConsentInformation(context);
  }

  public void setConsentStatus(ConsentStatus consentStatus) {
    preferences.edit().putString(STATUS_KEY, consentStatus.name()).apply();
  }

  public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
    // Answers at once on the calling thread with the stored status and ignores publisherIds,
    // unlike the SDK, which asks its server.
    listener.onConsentInfoUpdated(ConsentStatus.valueOf(preferences.getString(STATUS_KEY, ConsentStatus.UNKNOWN.name())));
  }

  public boolean isRequestLocationInEeaOrUnknown() {
    return true;
  }
}
