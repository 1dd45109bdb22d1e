/*
 * Turns camera and display facts into the values a preview needs. getDisplayRotation combines the
 * camera's mounting orientation with the default display's rotation, read through the stored
 * context. findPreviewSize picks a supported preview size by exact dimensions. The two methods
 * share no state, so they may be called in any order.
 */
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

public final class CameraHelper {
    private final Context context;

    public CameraHelper( Context context ) {
        this.context = context;
    }

    // Degrees to turn the preview so that it stands upright on the current display rotation.
    public final int getDisplayRotation( int cameraId ) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo( cameraId, info );
        // The context must be able to hand out the window service, and the rotation is read from
        // the default display rather than from a particular view.
        int rotation = ( (WindowManager) context.getSystemService( Context.WINDOW_SERVICE ) ).getDefaultDisplay().getRotation();
        int degrees = 0;
        // ROTATION_0, or any value not listed, leaves degrees at 0.
        switch( rotation ) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        if( info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
            // Example: a front camera at 270 on a display turned 90 gives (270+90)%360 = 0, then
            // (360-0)%360 = 0. On an unturned display it gives 360-270 = 90. The outer % 360 keeps
            // 360 from being returned.
            return ( 360 - ( info.orientation + degrees ) % 360 ) % 360; // mirrored
        }
        // Example: a back camera at 90 on a display turned 90 gives (90-90+360)%360 = 0. Adding
        // 360 keeps the value from going negative before the modulo.
        return ( info.orientation - degrees + 360 ) % 360;
    }

    // The supported preview size that matches the surface, or null when none does.
    public static Camera.Size findPreviewSize( int width, int height, Camera.Parameters parameters ) {
        if( parameters == null ) return null;
        // Only an exact width and height match counts, and the first match in list order wins. No
        // nearest size is chosen.
        for( Camera.Size size : parameters.getSupportedPreviewSizes() ) {
            if( size.width == width && size.height == height ) return size;
        }
        return null;
    }
}
