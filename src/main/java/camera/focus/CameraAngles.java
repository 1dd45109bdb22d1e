/*
 * Works out the camera's horizontal and vertical view angles once and caches them as whole degrees
 * in default shared preferences under "hcameraangle" and "vcameraangle". Each store method returns
 * early when a positive value is already cached, so a stored angle is not recomputed. Reported
 * angles below a floor are replaced by defaults. The vertical angle is rederived from the
 * horizontal one when the ratio between the two is too small.
 */
package camera.focus;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Build;
import android.preference.PreferenceManager;

public final class CameraAngles {
    private final Camera.Parameters parameters;
    private final SharedPreferences preferences;

    public CameraAngles( Camera.Parameters parameters, Context context ) {
        this.parameters = parameters;
        preferences = PreferenceManager.getDefaultSharedPreferences( context );
    }

    public final void storeHorizontalViewAngle() {
        final float minAngle = 40.0F;
        int prefValue = preferences.getInt( "hcameraangle", -1 );
        // Only a positive cached value counts; the -1 default or a stored 0 lets the angle be
        // recomputed and overwritten.
        if( prefValue > 0 ) return;

        // Example: a reported 62.4 rounds to 62 and is stored; 35.0 is under the 40 floor and
        // becomes 60; with no parameters, 60 is stored.
        int angle = parameters != null ? Math.round( parameters.getHorizontalViewAngle() ) : 60;
        if( angle < minAngle ) angle = 60;
        prefValue = angle;

        SharedPreferences.Editor edtprefs = preferences.edit();
        edtprefs.putInt( "hcameraangle", prefValue );
        edtprefs.apply();
    }

    // Derives the vertical angle from the horizontal one with per-manufacturer divisors
    // when the reported angles have too small a ratio
    public final void storeVerticalViewAngle() {
        final boolean isMotorola = Build.MANUFACTURER.equalsIgnoreCase( "motorola" );
        final boolean isLGDevice = Build.MANUFACTURER.equalsIgnoreCase( "LGE" );
        final boolean isSony = Build.MANUFACTURER.equalsIgnoreCase( "Sony" );
        final boolean isSamsung = Build.MANUFACTURER.equalsIgnoreCase( "samsung" );
        final boolean isXiaomi = Build.MANUFACTURER.equalsIgnoreCase( "Xiaomi" );
        boolean isAmazon = Build.MANUFACTURER.equalsIgnoreCase( "Amazon" );

        final float minAngle = 40.0F;
        final float minHeightAngle = 20.0F;
        final float threshold = 1.31F;

        int prefValue = preferences.getInt( "vcameraangle", -1 );
        if( prefValue > 0 ) return; // It's already cached, so leave

        int newAngle;

        if( parameters != null ) {
            int longSide;
            float widthAngle = parameters.getHorizontalViewAngle();
            Camera.Size size = parameters.getPreviewSize();
            int mPreviewWidth = size.width, mPreviewHeight = size.height;
            // longSide holds the longer preview side: 640 for a 640x480 preview.
            longSide = Math.max( mPreviewWidth, mPreviewHeight );

            float heightAngle = parameters.getVerticalViewAngle();
            // Width below 40 becomes 60 and height below 20 becomes 38 before the ratio is taken.
            if( widthAngle < minAngle )widthAngle = 60.0F;
            if( heightAngle < minHeightAngle )heightAngle = 38.0F;
            // This rounded height is kept whenever the ratio is at least 1.31, since every branch
            // below needs a smaller ratio.
            newAngle = Math.round(heightAngle);

            // Example: 60 wide by 50 high gives 1.2, so a divisor branch replaces the height; 60
            // by 45 gives about 1.33 and keeps 45.
            float ratio = widthAngle / heightAngle;
            // Manufacturer checks come first, and only an unlisted manufacturer reaches the
            // generic branch. Each divisor result is truncated by the int cast, not rounded.
            if (isMotorola && ratio < threshold ) {
                newAngle = (int) (widthAngle / 1.61F);
            } else if (isSony && ratio < threshold ) {
                newAngle = (int) (widthAngle / 1.55F);
            } else if (isSamsung && ratio < threshold ) {
                // Example: width 60 with a 640x480 preview has longSide 640, which is over 480, so
                // 60 / 1.61 = 37.27 is stored as 37.
                newAngle = (int) ((longSide > 480) ? widthAngle / 1.61F : widthAngle / 1.46F);
            } else if (isLGDevice && ratio < threshold ) {
                // LG uses three tiers by long side: up to 480 divides by 1.42, 481 to 800 by 1.56,
                // and above 800 by 1.65.
                if (longSide <= 480) {
                    newAngle = (int) (widthAngle / 1.42F);
                } else {
                    newAngle = (int) ((longSide > 800 ? widthAngle / 1.65F : widthAngle / 1.56F));
                }
            } else if (isXiaomi && ratio < threshold ) {
                newAngle = (int) (widthAngle / 1.84F);
            } else if (isAmazon && ratio < threshold ) {
                newAngle = (int) ((longSide > 800) ? widthAngle / 1.65F : widthAngle / 1.54F);
            } else if (ratio < threshold ) {
                // Generic tiers: above 800 divides by 1.61, 481 to 800 by 1.55, and 480 or less by
                // 1.45, so width 60 gives 41.
                if (longSide > 480) {
                    newAngle = (int) ((longSide > 800) ? widthAngle / 1.61F : widthAngle / 1.55F);
                } else {
                    newAngle = (int) (widthAngle / 1.45F);
                }
            }
        } else {
            // Without parameters, a fixed 38 is cached, the same as the fallback height above.
            newAngle = 38;
        }

        // Store the camera angle in shared preferences
        SharedPreferences.Editor edtprefs = preferences.edit();
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later read in this process already sees the cached angle.
        edtprefs.putInt( "vcameraangle", newAngle );
        edtprefs.apply();
    }
}
