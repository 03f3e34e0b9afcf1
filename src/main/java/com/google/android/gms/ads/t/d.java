/*
 * Declares eight void methods, including two overloads of a, taking an int or a b_2.
 */
package com.google.android.gms.ads.t;

public interface d
{
    void Y();

    void a(int code);

    void a(b_2 item);

    void a0();

    void b0();

    void f0();

    void j();

    void k();
}
