// Stand-in for the consent SDK's consent request parameters (not served by any registry here): built by h_2, carries nothing.
package l;

public final class i_2 {
    i_2() {
    }
}
