// Stand-in for the consent SDK's form-load success listener (not served by any registry here): receives the loaded form.
package l;

public interface l_2 {
    void onConsentFormLoadSuccess(d_2 form);
}
