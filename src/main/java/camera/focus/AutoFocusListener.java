/*
 * Marks an autofocus pass as finished on the shared manager, clearing its busy flag and stamping
 * the completion time that throttles later scheduling.
 */
package camera.focus;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback {
    final AutoFocusManager manager;
    AutoFocusListener( AutoFocusManager manager ) { this.manager = manager; }

    @Override public final void onAutoFocus( boolean success, Camera camera ) {
        manager.focusing = false;
        manager.lastFocusTime = System.currentTimeMillis();
    }
}
