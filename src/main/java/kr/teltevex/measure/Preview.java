/*
 * Shows a live camera preview on a surface and keeps the newest preview frame so it can be turned
 * into a bitmap on demand. The surface callbacks drive the camera: creation opens it, the first
 * size change picks a preview size, rotates the display, starts the preview and registers this
 * view for frames, and destruction stops and releases it. Preview size, rotation, camera id, the
 * latest frame and the focus controller are static, so the static decodeFrame and autoFocus calls
 * work only after a preview has been configured; before that they return null or do nothing.
 */
package kr.teltevex.measure;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import camera.focus.AutoFocusManager;
import camera.focus.CameraAngles;
import camera.CameraHelper;

import java.util.List;

/** Camera preview surface */

public final class Preview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Reflects the controller built at the last preview setup, and reads true until one has been
     * built.
     */
    public static boolean hasAutoFocus() {
        return autoFocusSupported;
    }

    private final SurfaceHolder holder;
    private Camera camera;
    private Camera.Parameters parameters;
    private boolean previewStarted = false;
    private boolean permissionWarned = false;

    private final Context context;

    /**
     * Stays -1 until the first open; later opens reuse the stored id, and decodeFrame mirrors
     * frames when it is odd.
     */
    private static int cameraId = -1;
    /**
     * Degrees from the helper, applied both to the display and to decoded frames.
     */
    private static int rotation = 0;
    /**
     * While either size is zero, decodeFrame returns null.
     */
    private static int previewWidth = 0;
    private static int previewHeight = 0;

    private static boolean autoFocusSupported = true;
    private static boolean isUpright = true;

    /**
     * Latest preview buffer, replaced on each callback: a full luma plane of
     * previewWidth*previewHeight bytes followed by interleaved chroma bytes.
     */
    private static byte[] frameData;

    /**
     * Rebuilt at each preview setup and stopped when the surface is destroyed.
     */
    private static AutoFocusManager controller;

    public Preview(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        holder = getHolder();
        // Registering here lets the surface callbacks below open, configure and release the
        // camera.
        holder.addCallback(this);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Schedules a focus pass 2500 ms out; it does nothing until a controller exists.
        if (hasFocus) autoFocus(2500);
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        // A null buffer keeps the previous frame available to decodeFrame.
        if (data != null) frameData = data;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Reset so the next surfaceChanged configures and starts the new camera.
        previewStarted = false;

        if (camera == null) {
            try {
                if (cameraId >= 0) {
                    camera = Camera.open(cameraId);
                } else {
                    camera = Camera.open();
                    cameraId = 0;
                }
                // If opening or binding fails, the camera is released and left null, so
                // surfaceChanged shows the busy warning instead of configuring.
                camera.setPreviewDisplay(this.holder);
            } catch (Exception ex) {
                if (camera != null) camera.release();
                camera = null;
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            try {
                // The frame callback is cleared before stopping and releasing, so no frame is
                // delivered to this view for a released camera.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }

            camera = null;
            parameters = null;

            if (controller != null) controller.stop();
        }

        previewStarted = false;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only the first size change after creation configures the camera; later changes are
        // ignored until the surface is recreated.
        if (!previewStarted) {
            try {
                if (camera != null) {
                    CameraHelper helper = new CameraHelper(context);

                    try {
                        parameters = camera.getParameters();
                        rotation = helper.getDisplayRotation(cameraId);
                        // At 90 or 270 degrees the width and height are swapped, so sizes are
                        // compared with the sensor's landscape orientation.
                        isUpright = rotation == 0 || rotation == 180;
                        if (rotation != 0) camera.setDisplayOrientation(rotation);
                        if (!isUpright) {
                            int tmp = width;
                            width = height;
                            height = tmp;
                        }
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    }

                    // When the helper finds nothing, every supported size is scored and the lowest
                    // score wins.
                    final Camera.Size previewSize = CameraHelper.findPreviewSize(width, height, parameters);
                    if (previewSize == null) {
                        final float targetRatio = (float) width / height;
                        Camera.Size bestSize = null;

                        if (parameters != null) {
                            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
                            int bestScore = 100000;
                            for (Camera.Size size : sizes) {
                                final float sizeRatio = (float) size.width / size.height;
                                // Score is the size distance times the aspect-ratio gap, truncated
                                // to int by the compound assignment; for a 1920x1080 target,
                                // 1280x720 scores 1000*0=0 and 1440x1080 scores 480*0.444=213, so
                                // 1280x720 wins. The first size is always taken because bestSize
                                // starts null.
                                int score = Math.abs(width - size.width) + Math.abs(height - size.height);
                                score *= Math.abs(sizeRatio - targetRatio);
                                if (bestSize == null || score < bestScore) {
                                    bestSize = size;
                                    bestScore = score;
                                }
                            }
                        }

                        if (bestSize != null) {
                            previewWidth = bestSize.width;
                            previewHeight = bestSize.height;
                        } else {
                            // Without parameters the surface size itself is requested.
                            previewWidth = width;
                            previewHeight = height;
                        }
                    } else {
                        previewWidth = previewSize.width;
                        previewHeight = previewSize.height;
                    }

                    try {
                        parameters.setPreviewSize(previewWidth, previewHeight);
                        camera.setParameters(parameters);
                        camera.startPreview();
                        previewStarted = true;
                    } catch (RuntimeException ex) {
                        // Fall back to a preview size every camera supports
                        previewWidth = 640;
                        previewHeight = 480;
                        parameters.setPreviewSize(previewWidth, previewHeight);
                        camera.setParameters(parameters);
                        camera.startPreview();
                        previewStarted = true;
                    }
                } else {
                    // The toast is shown only while permission is granted and no denial has been
                    // seen; once permission is found missing the flag is set and later toasts are
                    // suppressed.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && !permissionWarned) {
                        Toast.makeText(context, context.getString(R.string.camera_busy_error), Toast.LENGTH_LONG).show();
                    } else {
                        permissionWarned = true;
                    }
                }

                if (camera != null) {
                    controller = new AutoFocusManager(camera, parameters, context);
                    autoFocusSupported = controller.isAutoFocusSupported();
                    controller.isZoomSupported();

                    // Frames start reaching onPreviewFrame only after the controller is built.
                    camera.setPreviewCallback(this);

                    final float videoRatio = (float) previewWidth / previewHeight;
                    final float surfaceRatio = (float) width / height;
                    // The view is resized only when ratios differ by more than 0.115 and the
                    // preview is wider or the gap exceeds 0.1725; a 640x480 preview (1.333) on a
                    // 1920x1080 surface (1.778) differs by 0.444, so fitLayout runs.
                    if (Math.abs(videoRatio - surfaceRatio) > 0.115f) {
                        if (((float) previewWidth / previewHeight) > surfaceRatio
                                || Math.abs((float) previewWidth / previewHeight - surfaceRatio) > 0.1725f) {
                            fitLayout(width, height);
                        }
                    }
                    // The view angles derived from the current parameters are stored through the
                    // angles helper.
                    CameraAngles angles = new CameraAngles(parameters, context);
                    angles.storeHorizontalViewAngle();
                    angles.storeVerticalViewAngle();
                }
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * When upright, keeps the surface height, scales the width to the preview aspect and centres
     * it with equal margins: height 1080 with a 640x480 preview gives width 1440 and margins
     * (1920-1440)/2=240. Otherwise the height becomes the width and the scaled length is split
     * into top and bottom margins.
     */
    private void fitLayout(int width, int height) {
        RelativeLayout.LayoutParams params;
        if (isUpright) {
            params = new RelativeLayout.LayoutParams(
                    (int) ((float) height / previewHeight * previewWidth),
                    height
            );
            params.leftMargin = params.rightMargin = (width - (int) ((float) height / previewHeight * previewWidth)) / 2;
        } else {
            params = new RelativeLayout.LayoutParams(
                    height,
                    (int) ((float) height / previewHeight * previewWidth)
            );
            params.topMargin = params.bottomMargin = (width - (int) ((float) height / previewHeight * previewWidth)) / 2;
        }
        setLayoutParams(params);
    }

    public static void autoFocus(int millis) {
        if (controller != null) controller.scheduleAutoFocus(millis);
    }

    public static Bitmap decodeFrame(int inSampleSize) {
        // Returns null before a preview size is set or before any frame has arrived.
        if (previewWidth == 0 || previewHeight == 0 || frameData == null) return null;

        Bitmap bitmap = null;

        try {
            // Number of luma bytes; chroma data starts right after them.
            final int plane = previewWidth * previewHeight;

            // Convert the YUV preview frame into ARGB pixels
            int[] pixels = new int[plane];
            int r, g, b, yy, y1192, y, u, v, uvIdx;

            for (int j = 0, yp = 0; j < previewHeight; j++) {
                // One chroma row serves two luma rows and each byte pair covers two pixels; with
                // width 640, rows 4 and 5 both start reading at plane+2*640.
                uvIdx = plane + (j >> 1) * previewWidth;
                r = g = b = u = v = 0;

                for (int i = 0; i < previewWidth; i++)
                {
                    // Luma is offset by 16 and clamped at zero before conversion.
                    y = (0xff & frameData[yp]) - 16;
                    if (y < 0) y = 0;
                    if ((i & 1) == 0)
                    {
                        // A buffer too short for the chroma row stops that row early, leaving its
                        // remaining pixels zero.
                        if (uvIdx > frameData.length - 1) break;
                        v = (0xff & frameData[uvIdx++]) - 128;
                        u = (0xff & frameData[uvIdx++]) - 128;
                    }
                    // Fixed-point coefficients scaled by 1024, so each channel carries 10
                    // fractional bits.
                    y1192 = 1192 * y;
                    b = (y1192 + 2066 * u);
                    g = (y1192 - 833 * v - 400 * u);
                    r = (y1192 + 1634 * v);

                    // Each channel is clamped to 0..262143 (18 bits), so after dropping the 10
                    // fractional bits it fits 0..255.
                    if (r < 0) {
                        r = 0;
                    } else if (r > 262143) {
                        r = 262143;
                    }

                    if (g < 0) {
                        g = 0;
                    } else if (g > 262143) {
                        g = 262143;
                    }

                    if (b < 0) {
                        b = 0;
                    } else if (b > 262143) {
                        b = 262143;
                    }

                    // The masked shifts equal (r>>10)<<16, (g>>10)<<8 and b>>10 with an opaque
                    // alpha byte.
                    pixels[yp++] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
                }
            }

            bitmap = Bitmap.createBitmap(pixels, previewWidth, previewHeight, Bitmap.Config.ARGB_8888);

            // Rotates to match the display orientation set in surfaceChanged.
            if (rotation != 0) bitmap = rotateBitmap(bitmap, rotation);
            // Odd camera ids get a horizontal mirror; running out of memory keeps the unmirrored
            // bitmap.
            if (cameraId % 2 == 1 && bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.preScale(-1, 1);
                try {
                    Bitmap bitmapNew = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                    if (bitmap != bitmapNew) {
                        bitmap.recycle();
                        bitmap = bitmapNew;
                    }
                } catch (OutOfMemoryError ignored) {
                }
            }

            // A 640x480 frame rotated by 90 with inSampleSize 2 becomes 240x320.
            if (inSampleSize > 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / inSampleSize,
                        bitmap.getHeight() / inSampleSize, true);
            }
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            if (bitmap != null) bitmap.recycle();
            bitmap = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Rotates about the centre, returning the input unchanged for zero rotation, a null bitmap or
     * a failed allocation; when a new bitmap is made the input is recycled, so callers must use
     * only the returned one.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        if (rotation != 0 && bitmap != null) {
            final Matrix matrix = new Matrix();
            matrix.setRotate(rotation, ((float) bitmap.getWidth() / 2), ((float) bitmap.getHeight() / 2));
            try {
                Bitmap bitmapNew = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                if (bitmap != bitmapNew) {
                    bitmap.recycle();
                    bitmap = bitmapNew;
                }
            } catch (OutOfMemoryError ignored) {
            }
        }
        return bitmap;
    }
}
