// Stand-in (stubs/) for the Google consent SDK's listener of a consent lookup.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
  void onConsentInfoUpdated(ConsentStatus consentStatus);

  void onFailedToUpdateConsentInfo(String reason);
}
