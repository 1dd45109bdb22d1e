// Stand-in for the consent SDK's form-load failure listener (not served by any registry here).
package l;

public interface k_2 {
    void onConsentFormLoadFailure(j_2 error);
}
