/*
 * Captures the measuring screen to a JPEG and reports the outcome to the user. saveScreenshot
 * stamps the current time onto the root view's drawing cache. It writes the image through
 * MediaStore on Android Q and later, or straight to a file below Q. It then posts 0 or -1 to a
 * SaveHandler on the main looper, which shows the result and resets the shared saving flag. The
 * static saving flag blocks a second capture while one is being written, and lastSavedPath keeps a
 * display form of the latest path for SaveHandler and getLastSavedPath.
 */
package app.device;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import kr.teltevex.measure.AppUtils;
import kr.teltevex.measure.MeasureView;
import kr.teltevex.measure.R;

@SuppressWarnings("deprecation")
public abstract class CaptureUtils {
    /**
     * Empty until the first capture attempt, so getLastSavedPath returns an empty string before
     * then.
     */
    static String lastSavedPath = "";
    static boolean saving;

    /**
     * Splits the absolute value of an angle into degrees, minutes and thousandths of seconds as
     * rational strings; the sign is dropped, so callers supply the hemisphere separately. For 37.5
     * this gives 37 whole degrees, minutes 2250 - 2220 = 30.0 and seconds (1800 - 1800) * 1000 =
     * 0, so the result is 37/1,30/1,0/1000, with the trailing comma.
     */
    static String toExifRational(final double degrees) {
        final StringBuilder sb = new StringBuilder(20);
        double abs = Math.abs(degrees);
        final int wholeDegrees = (int) abs;
        final double minutes = abs * 60.0 - wholeDegrees * 60.0;
        final int wholeMinutes = (int) minutes;
        sb.setLength(0);
        sb.append(wholeDegrees);
        sb.append("/1,");
        sb.append(wholeMinutes);
        sb.append("/1,");
        abs = (minutes * 60.0 - wholeMinutes * 60.0) * 1000.0;
        sb.append((int) abs);
        sb.append("/1000,");
        return sb.toString();
    }

    /**
     * Same feedback as showFeedback, but without vibration.
     */
    static void showMessage(final Context context, String message, final View view) {
        showFeedback(context, view, message, Boolean.FALSE);
    }

    /**
     * A NullPointerException from the state check is logged and treated as not mounted.
     */
    public static boolean isExternalStorageMounted() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return true;
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Captures the root view as a full-quality JPEG in a smart-tools folder, with the current time
     * text drawn on it. showPath decides whether the completion message includes the saved path.
     */
    public static void saveScreenshot(final Context context, final MeasureView view, final boolean showPath) {
        // A null context or view returns without any message.
        if (context != null && view != null) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                final int sdkInt = Build.VERSION.SDK_INT;
                final StringBuilder sb = new StringBuilder();
                // On Q and later this path is used only for the existence check and the displayed
                // location; the bytes go to MediaStore under Pictures/smart-tools.
                if (sdkInt >= Build.VERSION_CODES.Q) {
                    sb.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
                } else {
                    sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                }
                sb.append("/smart-tools/");
                final String directory = sb.toString();
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("measure_");
                // Names resolve to the second, with kk as hour 1 to 24, so two captures within one
                // second produce the same name and the exists check below can skip the second one.
                sb2.append(DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis()));
                sb2.append(".jpg");
                String fileName = sb2.toString();
                final File file = new File(directory + fileName);
                // The folder is created here only below Q; if it is neither present nor creatable,
                // the user is told and nothing is captured.
                if (sdkInt < Build.VERSION_CODES.Q) {
                    final File directoryFile = new File(directory);
                    if (!directoryFile.isDirectory() && !directoryFile.mkdirs()) {
                        showFeedback(context, view, context.getString(R.string.save_nofolder), Boolean.TRUE);
                        return;
                    }
                }
                // When a save is in progress or the file already exists, the method ends with no
                // message.
                if (!CaptureUtils.saving && !file.exists()) {
                    // The cached bitmap is drawn on in place, so the time stamp becomes part of
                    // the saved image; SaveHandler destroys this cache after a successful save.
                    view.getRootView().setDrawingCacheEnabled(true);
                    view.getRootView().buildDrawingCache();
                    final Bitmap drawingCache = view.getRootView().getDrawingCache();
                    try {
                        final float density = context.getResources().getDisplayMetrics().density;
                        final String currentTimeText = AppUtils.getCurrentTimeText(context);
                        final Canvas canvas = new Canvas(drawingCache);
                        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setColor(Color.LTGRAY);
                        // 15 dp converted to pixels, so a density of 2.0 gives a 30 px text size.
                        paint.setTextSize((int) (density * 15.0f));
                        paint.setShadowLayer(1.0f, 0.0f, 1.0f, Color.DKGRAY);
                        if (currentTimeText != null) {
                            final Rect rect = new Rect();
                            paint.getTextBounds(currentTimeText, 0, currentTimeText.length(), rect);
                            // The text is centred horizontally, and its baseline sits at the text
                            // height plus 1.6 dp, minus one pixel; with density 2.0 and a 20 px
                            // high text it lands at 20 + 3 - 1 = 22.
                            canvas.drawText(currentTimeText, (drawingCache.getWidth() - rect.width()) / 2, rect.height() + ((int) (1.6f * density)) - 1, paint);
                        }
                    } catch (NullPointerException | IllegalStateException ex) {
                        ex.printStackTrace();
                    }
                    final ProgressDialog[] progressDialog = {null};
                    final String[] savedLocation = {null};
                    final SaveHandler saveHandler = new SaveHandler(Looper.getMainLooper(), progressDialog, directory, fileName, savedLocation, showPath, context, view);
                    // Set before writing, so a call that arrives during the write hits the guard
                    // above.
                    CaptureUtils.saving = true;
                    try {
                        // Build.VERSION.SDK_INT < Build.VERSION_CODES.Q 이면 MediaScannerConnectionClient 사용
                        if (sdkInt >= Build.VERSION_CODES.Q) {
                            final ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/smart-tools");
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                            // IS_PENDING 1 keeps the new entry hidden from other apps until it is
                            // cleared after the bytes are written.
                            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
                            final ContentResolver contentResolver = context.getContentResolver();
                            final Uri imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            if (imageUri != null) {
                                // Closing the stream closes the descriptor too. A failed write
                                // deletes the hidden entry before the error path runs.
                                try (final FileOutputStream fdOut = new ParcelFileDescriptor.AutoCloseOutputStream(
                                        contentResolver.openFileDescriptor(imageUri, "w", null))) {
                                    drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, fdOut);
                                } catch (Exception ex) {
                                    contentResolver.delete(imageUri, null, null);
                                    throw ex;
                                }
                                savedLocation[0] = imageUri.toString();
                                // Clearing first makes the update change only IS_PENDING, which
                                // publishes the finished image.
                                contentValues.clear();
                                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                                contentResolver.update(imageUri, contentValues, null, null);
                            } else {
                                // A null insert result goes through the same failure path as a
                                // write error.
                                throw new FileNotFoundException("MediaStore insert failed");
                            }
                        } else {
                            // Below Q the JPEG is written at quality 100 straight to the file
                            // path, and the stream is closed before the success code is posted.
                            try (final FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsolutePath())) {
                                drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            }
                            savedLocation[0] = directory + fileName;
                        }
                        // 0 is the success code. The handler runs on the main looper after the
                        // current message, so when this method runs on the main thread the handler
                        // sees lastSavedPath as set below.
                        saveHandler.sendEmptyMessage(0);
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                        // Any other code skips the handler's success work; the failure message and
                        // vibration come from here instead.
                        saveHandler.sendEmptyMessage(-1);
                        showFeedback(context, view, context.getString(R.string.save_nofile), Boolean.TRUE);
                    }
                    CaptureUtils.saving = false;
                    final String folder;
                    // The display path hides the emulated storage root behind a string resource:
                    // /storage/emulated/0/Pictures/smart-tools/ becomes
                    // /label/Pictures/smart-tools/, where label is the menu_storage text; other
                    // roots stay unchanged.
                    if (directory.indexOf("/storage/emulated/0/") == 0) {
                        folder = directory.replace("/storage/emulated/0/", "/" + context.getString(R.string.menu_storage) + "/");
                    } else {
                        folder = directory;
                    }
                    CaptureUtils.lastSavedPath = folder + fileName;
                }
            } else {
                showFeedback(context, view, context.getString(R.string.save_unmounted), Boolean.TRUE);
            }
        }
    }

    public static String getLastSavedPath() {
        return CaptureUtils.lastSavedPath;
    }

    /**
     * A Toast is long when notifications are enabled. Otherwise a Snackbar is long, with
     * newlines flattened to two spaces. vibrate adds a vibration, 150 ms below O. RuntimeExceptions
     * are swallowed so feedback never breaks the caller.
     */
    static void showFeedback(final Context context, final View view, String message, final Boolean vibrate) {
        try {
            // view is used only on the Snackbar branch, as its anchor.
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            } else {
                message = message.replace("\n", "  ");
                Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
            }
            if (vibrate) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
                            .vibrate(com.google.android.gms.common.wrappers.ApiHelper.createShortVibration());
                } else {
                    ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(150L);
                }
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }
}
