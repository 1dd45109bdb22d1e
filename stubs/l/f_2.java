// Stand-in for the consent SDK's consent-info-update success listener (not served by any registry here).
package l;

public interface f_2 {
    void onConsentInfoUpdateSuccess();
}
