// Stand-in (stubs/) for the Google Mobile Ads SDK's media content of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
}
