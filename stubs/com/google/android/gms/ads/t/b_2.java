// Stand-in (stubs/) for a Google Mobile Ads SDK type that the SDK's interface t.d names.
package com.google.android.gms.ads.t;

public interface b_2 {
}
