// Stand-in (stubs/) for the Google Mobile Ads SDK's internal native ad view delegate.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface s1 {
  void e(c.a.b.a.b.a_2 wrappedAd) throws RemoteException;
}
