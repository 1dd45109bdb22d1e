/*
 * Finishes a screenshot save on the main looper after CaptureUtils.saveScreenshot posts 0 for
 * success or another code for failure. On success it tells the user, adding
 * CaptureUtils.lastSavedPath when showPath is set. Below Android Q it also asks the media scanner
 * to index the file, and it frees the root view's drawing cache. Every message ends by clearing
 * CaptureUtils.saving.
 */
package app.device;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;

import kr.teltevex.measure.MeasureView;
import kr.teltevex.measure.R;

final class SaveHandler extends Handler {
    final Location location;
    final String directory;
    final String fileName;
    final boolean showPath;
    final Context context;
    final View view;
    /**
     * Binding to the main looper runs handleMessage on the UI thread, which the Toast, Snackbar
     * and view calls need.
     */
    SaveHandler(final Looper mainLooper, final ProgressDialog[] progressViewArray, final String directory, final String fileName, final String[] savedLocation, final boolean showPath, final Context context, final MeasureView view) {
        super(mainLooper);
        this.location = null;
        this.directory = directory;
        this.fileName = fileName;
        this.showPath = showPath;
        this.context = context;
        this.view = view;
    }

    @Override
    public final void handleMessage(final Message message) {
        // GPS tags are written by file path, and only below Android Q. On Q and later the image
        // goes through MediaStore, and directory + fileName is not the written file.
        if (location != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                ExifInterface exifInterface = new ExifInterface(directory + fileName);
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, CaptureUtils.toExifRational(location.getLatitude()));
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, (location.getLatitude() < 0.0) ? "S" : "N");
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, CaptureUtils.toExifRational(location.getLongitude()));
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, (location.getLongitude() < 0.0) ? "W" : "E");
                exifInterface.saveAttributes();
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        try {
            // Codes other than 0 skip this block, because the sender has already shown the
            // failure.
            if (message.what == 0) {
                if (this.showPath) {
                    // Long message without vibration. lastSavedPath must be set before this
                    // message is handled, which CaptureUtils does after posting.
                    CaptureUtils.showMessage(context, context.getString(R.string.capture_done) + "\n" + CaptureUtils.lastSavedPath, view);
                }
                else {
                    // Without the path, a short message is shown instead of the long one.
                    final String text = context.getString(R.string.capture_done);
                    // The Snackbar on the view is used when notifications are disabled.
                    if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
                    }
                }
                // On Q and later the MediaStore insert already registered the image, so scanning
                // is needed only for files written by path.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    final MediaScanner scanner = new MediaScanner(directory + fileName);
                    final MediaScannerConnection connection = new MediaScannerConnection(context, scanner);
                    try {
                        // Assigned before connect because onMediaScannerConnected calls scanFile
                        // on this field.
                        scanner.connection = connection;
                        connection.connect();
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
                // Releases the bitmap that buildDrawingCache made in saveScreenshot.
                view.getRootView().destroyDrawingCache();
            }
        }
        catch (NullPointerException ex3) {
            ex3.printStackTrace();
            CaptureUtils.showFeedback(context, view, context.getString(R.string.save_nofile), Boolean.TRUE);
        }
        // Reset whatever the code, so the next capture is no longer blocked.
        CaptureUtils.saving = false;
    }
}
