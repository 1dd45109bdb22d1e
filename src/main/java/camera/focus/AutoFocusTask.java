/*
 * Runs on the manager's handler to start one autofocus pass that reports to the shared listener; a
 * RuntimeException from the camera is printed and swallowed.
 */
package camera.focus;

final class AutoFocusTask implements Runnable {
    final AutoFocusManager manager;
    AutoFocusTask( AutoFocusManager manager ) { this.manager = manager; }

    @Override public final void run() {
        try {
            if( manager.camera != null ) manager.camera.autoFocus( manager.autoFocusCallback );
        } catch( RuntimeException exception) { exception.printStackTrace(); }
    }
}
