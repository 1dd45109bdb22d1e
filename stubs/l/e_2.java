// Stand-in for the consent SDK's consent-info-update failure listener (not served by any registry here).
package l;

public interface e_2 {
    void onConsentInfoUpdateFailure(j_2 error);
}
