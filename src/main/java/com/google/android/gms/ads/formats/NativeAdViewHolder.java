/*
 * Attaches a native ad to a container view. Both setNativeAd overloads unwrap the ad into a
 * c.a.b.a.b.a_2 and pass it to a. That method records this holder in the shared map under the
 * container view and hands the wrapped ad to delegate.
 */
package com.google.android.gms.ads.formats;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.an;
import com.google.android.gms.internal.ads.s1;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class NativeAdViewHolder
{
    /**
     * Keys are weak, so an entry goes away once its view is otherwise unreachable; a view already
     * present keeps its first holder.
     */
    public static WeakHashMap<View, NativeAdViewHolder> c = new WeakHashMap();
    private s1 delegate;
    private WeakReference<View> containerView;

    private final void a(c.a.b.a.b.a_2 wrappedAd) {
        WeakReference reference = this.containerView;
        View view = reference != null?(View)reference.get():null;
        // If the reference is absent or its view was collected, only a message goes to an.d and
        // nothing is forwarded.
        if(view == null) {
            an.d("NativeAdViewHolder.setNativeAd containerView doesn't exist, returning");
        } else {
            if(!c.containsKey(view)) {
                c.put(view, this);
            }

            s1 currentDelegate = this.delegate;
            if(currentDelegate != null) {
                try {
                    currentDelegate.e(wrappedAd);
                } catch (RemoteException e) {
                    an.b("Unable to call setNativeAd on delegate", (Throwable)e);
                }
            }

        }
    }

    public final void setNativeAd(NativeAd nativeAd) {
        c.a.b.a.b.a_2 wrapped = (c.a.b.a.b.a_2)nativeAd.a();
        this.a(wrapped);
    }

    public final void setNativeAd(UnifiedNativeAd nativeAd) {
        c.a.b.a.b.a_2 wrapped = (c.a.b.a.b.a_2)nativeAd.m();
        this.a(wrapped);
    }
}
