// Stand-in for the consent SDK's consent request parameters builder (not served by any registry here).
package l;

public final class h_2 {
    public h_2() {
    }

    /**
     * A builder setting the stand-in does not use; returns this builder.
     */
    public h_2 b() {
        return this;
    }

    public i_2 a() {
        return new i_2();
    }
}
