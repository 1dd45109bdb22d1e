/*
 * Serves as both the info-update listener and the form-load listener for ConsentManager. A
 * successful info update loads the form if one is available. A loaded form is shown on the
 * manager's activity only while the consent status equals 2, with a ConsentFormCallback attached.
 */
package app.device;

final class ConsentListener implements l.f_2, l.e_2, l.l_2, l.k_2 {
    final ConsentManager manager;
    public ConsentListener(final ConsentManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onConsentFormLoadFailure(final l.j_2 error) {
    }

    @Override
    public final void onConsentFormLoadSuccess(final l.d_2 form) {
        final ConsentManager manager = this.manager;
        if (manager.consentInformation.getConsentStatus() == 2) {
            form.show(manager.activity, new ConsentFormCallback(this));
        }
    }

    @Override
    public final void onConsentInfoUpdateFailure(final l.j_2 error) {
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        final ConsentManager manager = this.manager;
        if (manager.consentInformation.isConsentFormAvailable()) {
            ConsentManager.loadConsentForm(manager);
        }
    }
}
