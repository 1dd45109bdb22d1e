/*
 * Schedules camera autofocus passes on the main thread and throttles how often they start.
 * scheduleAutoFocus posts an AutoFocusTask after a delay and sets focusing; the task calls the
 * camera's autoFocus with an AutoFocusListener, which clears focusing and records lastFocusTime
 * when the pass ends. The package-private camera, focusing and lastFocusTime fields are the state
 * these three classes share. stop cancels a pending pass and drops the camera and parameters, so
 * later scheduling and any queued task do nothing.
 */
package camera.focus;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public final class AutoFocusManager {
    private final Activity activity;
    private final Handler handler = new Handler( Looper.getMainLooper() );
    private boolean autoFocusSupported = true;
    private boolean zoomSupported = true;

    Camera camera;
    final Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener( this );
    private Camera.Parameters parameters;

    private final Runnable focusRunnable = new AutoFocusTask( this );
    boolean focusing = false;
    long lastFocusTime = 0L;

    public AutoFocusManager( Camera camera, Camera.Parameters parameters, Context context ) {
        this.camera = camera;
        this.parameters = parameters;
        activity = (Activity) context;
    }

    public final boolean isAutoFocusSupported() {
        // Once cleared, the flag stays false; scheduleAutoFocus reads the field directly, so it
        // reflects this check only after this method has run.
        if( parameters != null && !parameters.getSupportedFocusModes().contains( Camera.Parameters.FOCUS_MODE_AUTO ) ) autoFocusSupported = false;
        return autoFocusSupported;
    }
    public final boolean isZoomSupported() {
        if( parameters != null ) {
            // A "zoommodel" preference of 0 turns zoom off
            if( !parameters.isZoomSupported() || Integer.parseInt( PreferenceManager.getDefaultSharedPreferences( activity )
                    .getString( "zoommodel", "-1" ) ) == 0 ) {
                zoomSupported = false;
            } else {
                int max = parameters.getMaxZoom();
                int min = max / 5;
            }
        }
        return zoomSupported;
    }

    public final void scheduleAutoFocus( int type ) {
        // Idle calls inside the cooldown are ignored: type 10 waits 2500 ms after the last
        // finished pass, any other type 1500 ms.
        if( !focusing && System.currentTimeMillis() < lastFocusTime + (type == 10 ? 2500 : 1500) ) return;
        if( !autoFocusSupported || camera == null || autoFocusCallback == null ) return;

        // The delay is at least 100 ms: type 10 waits 100 ms, type 500 waits 500 ms.
        int delay = Math.max( type, 100 );
        // While a pass is pending, the earlier post is removed so only the newest delay runs.
        if( focusing ) {
            if( handler != null && focusRunnable != null ) handler.removeCallbacks( focusRunnable );
        } else focusing = true;
        if( handler != null && focusRunnable != null ) handler.postDelayed( focusRunnable, delay );
    }

    public final void stop() {
        if( handler != null && focusRunnable != null && focusing ) {
            handler.removeCallbacks( focusRunnable );
            focusing = false;
        }
        camera = null;
        parameters = null;
    }
}
