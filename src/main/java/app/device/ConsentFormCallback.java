/*
 * Callback passed when ConsentListener shows a loaded form; when a() runs, it asks ConsentManager
 * to load the consent form again.
 */
package app.device;

final class ConsentFormCallback implements l.c_2 {
    final ConsentListener parent;
    ConsentFormCallback(ConsentListener consentListener) {
        this.parent = consentListener;
    }

    @Override
    public final void a() {
        ConsentListener consent = this.parent;
        final ConsentManager manager = consent.manager;
        manager.consentInformation.getConsentStatus();
        final ConsentManager manager2 = consent.manager;
        ConsentManager.loadConsentForm(manager2);
    }
}
