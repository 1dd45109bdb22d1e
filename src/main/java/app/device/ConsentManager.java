/*
 * Starts the consent flow. requestConsentUpdate asks for fresh consent information with a
 * ConsentListener as callback. That listener loads the form when one is available and shows it
 * when the status equals 2, and ConsentFormCallback can then load it again through
 * loadConsentForm.
 */
package app.device;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzl;

/**
 * Requests consent information and loads the consent form when one is available.
 */
public final class ConsentManager {
    final Activity activity;
    final zzl consentInformation;
    public ConsentManager(final Activity activity) {
        super();
        this.activity = activity;
        // Fetched once per manager and read by its listeners through this field.
        this.consentInformation = zzc.zza(activity).zzb();
    }

    static void loadConsentForm(ConsentManager consentManager) {
        // Throws NullPointerException at once for a null manager, before any listener is built.
        consentManager.getClass();
        ConsentListener consentLoadSuccessListener = new ConsentListener(consentManager);
        ConsentListener consentLoadFailureListener = new ConsentListener(consentManager);
        zzc.zza(consentManager.activity).zzc().zzb(consentLoadSuccessListener, consentLoadFailureListener);
    }

    public final void requestConsentUpdate() {
        final l.h_2 builder = new l.h_2();
        builder.b();
        final l.i_2 parameters = builder.a();
        ConsentListener consentInfoUpdateSuccessListener = new ConsentListener(this);
        ConsentListener consentInfoUpdateFailureListener = new ConsentListener(this);
        consentInformation.requestConsentInfoUpdate(activity, parameters, consentInfoUpdateSuccessListener, consentInfoUpdateFailureListener);
    }
}
