// Stand-in (stubs/) for the Google Mobile Ads SDK's wrapped object type.
package c.a.b.a.b;

public interface a_2 {
}
