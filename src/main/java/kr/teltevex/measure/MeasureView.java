/*
 * Draws a landscape measuring overlay and turns taps into the steps of a measurement sequence kept
 * in the static TiltSensor.mode. Callers push results through setDistance (slot 0),
 * setHeightReading (slot 1) and setReadings. onDraw reads the slot given by mode / 2 and paints
 * the masked frame, horizon, roll level bar, azimuth dial, shutter, inset preview and text. Layout
 * sizes are computed lazily in onDraw while layoutDirty is set, so onTouch hit tests and the
 * unitSuffix used by setHeightReading depend on a draw having run. onTouch moves mode 0→1→0 or
 * 2→3→0, rejects bad shots, sets the roll zero and opens the height dialog.
 */
package kr.teltevex.measure;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.material.snackbar.Snackbar;

/**
 * View to draw the measuring scale.
 */
public final class MeasureView extends View implements View.OnTouchListener {

    /**
     * cropBitmap is the square inset cut from a preview frame by loadPreview; null hides the
     * inset, and resetShutter and a discarded shot both clear it.
     */
    private Bitmap cropBitmap, sourceBitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect tmpRect = new Rect();
    private Rect frame = new Rect();
    /**
     * lineGap stays 0 until updateSizes or the first layout pass sets it; the layout pass fills in
     * the full banner height, while updateSizes uses a third of it.
     */
    private int lineGap, actionBarHeight, circleTop, textOffset;
    private int longSide, shortSide;
    private int touchX = 0;
    /**
     * The three heights come from setReadings and are shown as the h, H and h+H rows; dialRadius
     * is derived in the layout pass.
     */
    private float totalHeight, lowerHeight, upperHeight, dialRadius;
    /**
     * Index 0 holds the distance shot and index 1 the height shot. Drawing and touch code pick the
     * index as TiltSensor.mode / 2, so modes 0 and 1 read slot 0 and modes 2 and 3 read slot 1.
     */
    private float[] bearings = {0, 0}, tilts = {0, 0}, rolls = {0, 0};
    /**
     * -1 marks a failed distance shot; setDistance then shows MAX and onTouch rejects the shot.
     */
    private float distance = 0F;
    private float scale = 1F, angleRange = 20;
    /**
     * Dots per inch divided by 25.4 mm per inch, e.g. 406 ydpi gives about 16 px per mm; the
     * layout pass may replace it using SmartMeasure.deviceWidth.
     */
    private float pixelsPerMm = getContext().getResources().getDisplayMetrics().ydpi / 25.4F;
    private float dpi = getContext().getResources().getDisplayMetrics().densityDpi;
    /**
     * A 4 mm margin in pixels from the initial pixelsPerMm; the tablet branch of the layout pass
     * recomputes it with scale.
     */
    private float markerOffset = pixelsPerMm * 4F;
    private float lineBottomY;
    private float needleX, needleY;
    /**
     * layoutDirty makes onDraw recompute every cached size on the next draw; it starts true so the
     * first draw lays out.
     */
    private boolean highlightUpper, layoutDirty = true;
    private SoundPlayer soundPlayer;
    private String distanceText = "";
    private String heightText = "";
    private String caption = "";
    private String unitSuffix = "";
    private String bearingText = "";
    private String distanceLabel = "";
    private String heightLabel = "";
    private boolean showLevel = true;

    private Bitmap crossBitmap;

    private Bitmap shutterBitmap;

    private Bitmap heightButton;

    private final int maskColor;
    private final int frameColor;
    private final int greenColor;
    private final int whiteColor;
    private final int orangeColor;
    private final int blackColor;

    private String[] levelLabels;
    private String[] levelSubLabels;
    private String[] shutterLabels;
    private Context context;

    /**
     * Static, so every MeasureView shares it; onTouch ignores presses while it is false.
     */
    private static boolean touchEnabled = true;

    /**
     * Formats a value as its whole part and the nearest eighth.
     * @param value real number to format
     * @return String with the whole part and the fraction part
     */
    private static String formatFraction(float value) {
        // The fraction is rounded to eighths in bands bounded at odd sixteenths: e.g. 3.3 leaves
        // 0.3, which lies in (0.1875, 0.3125], giving "3 ¼".
        int wholePart = (int) value;
        // Below 1 the whole part is dropped, so 0.5 yields " ½" with a leading space; that space
        // is what the contains(" ") test in onDraw detects.
        String wholePartString = wholePart > 0 ? Integer.toString(wholePart) : "";
        float decimalPart = value - wholePart;
        if (decimalPart > 0.0625f && decimalPart <= 0.1875f) {
            return wholePartString + " ⅛";
        } else if (decimalPart > 0.1875f && decimalPart <= 0.3125f) {
            return wholePartString + " ¼";
        } else if (decimalPart > 0.3125f && decimalPart <= 0.4375f) {
            return wholePartString + " ⅜";
        } else if (decimalPart > 0.4375f && decimalPart <= 0.5625f) {
            return wholePartString + " ½";
        } else if (decimalPart > 0.5625f && decimalPart <= 0.6875f) {
            return wholePartString + " ⅝";
        } else if (decimalPart > 0.6875f && decimalPart <= 0.8125f) {
            return wholePartString + " ¾";
        } else if (decimalPart > 0.8125f && decimalPart <= 0.9375f) {
            return wholePartString + " ⅞";
        } else if (decimalPart >= 0.9375f) {
            return (wholePart + 1) + "";
        } else if (wholePart >= 0 && decimalPart <= 0.0625f) {
            return value < 1 ? "0" : Integer.toString(wholePart);
        } else {
            return "N/A";
        }
    }

    /**
     * @param degrees device azimuth
     * @return String representing the bearing
     */
    private String formatBearing(float degrees) {
        // 음수는 360 을 더해준다.
        int wholeDegrees = (int) (degrees >= 0 ? degrees : 360 + degrees);
        // Each 22.5˚ sector gives an index, and pairs of sectors form eight 45˚ compass ranges
        // offset by half a sector. For example, 100˚ gives 4.44, so index 4 and "E"; 350˚ gives
        // index 15 and "N", as does 10˚ with index 0. Negatives were shifted by 360 above, so -30˚
        // becomes 330˚, index 14, "NW".
        switch ((int) (wholeDegrees / 22.5f)) {
            case 1:
            case 2:
                bearingText = "NE";
                break;
            case 3:
            case 4:
                bearingText = "E";
                break;
            case 5:
            case 6:
                bearingText = "SE";
                break;
            case 7:
            case 8:
                bearingText = "S";
                break;
            case 9:
            case 10:
                bearingText = "SW";
                break;
            case 11:
            case 12:
                bearingText = "W";
                break;
            case 13:
            case 14:
                bearingText = "NW";
                break;
            case 15:
            case 0:
                bearingText = "N";
                break;
            // Angles still outside 0–359˚ after the single shift can land outside cases 0–15, e.g.
            // 400˚ gives index 17, and then only the number and ˚ are shown.
            default:
                bearingText = "";
                break;
        }
        // The field bearingText is overwritten as a side effect, and onDraw then stores the whole
        // returned string back into it.
        return wholeDegrees + "˚" + bearingText;
    }

    private void loadPreview() {
        // The inset side is a sixth of the long side, e.g. 400 px on a 2400 px view, reduced to
        // the source height when the frame is shorter.
        int bitmapSize = longSide / 6;

        try {
            // A null frame leaves no inset rather than a stale one.
            sourceBitmap = Preview.decodeFrame(2);
            if (sourceBitmap == null) {
                cropBitmap = null;
                return;
            }
            int sourceWidth = sourceBitmap.getWidth();
            int sourceHeight = sourceBitmap.getHeight();
            bitmapSize = (sourceHeight < bitmapSize ? sourceHeight : bitmapSize);
            // Cuts a centred square. Any exception, including one from createBitmap when the
            // square does not fit the frame, is caught below and also leaves cropBitmap null.
            cropBitmap = Bitmap.createBitmap(sourceBitmap, (sourceWidth - bitmapSize) / 2, (sourceHeight - bitmapSize) / 2, bitmapSize, bitmapSize);
            // 작은 bitmap 가운데에 흰색 +자표
            for (int i = 3; i <= 10; i++) {
                // Arms run from 3 to 10 px out from the centre, leaving the central 5×5 pixels
                // untouched.
                cropBitmap.setPixel((bitmapSize / 2) - i, bitmapSize / 2, Color.WHITE);
                cropBitmap.setPixel((bitmapSize / 2) + i, bitmapSize / 2, Color.WHITE);
                cropBitmap.setPixel(bitmapSize / 2, (bitmapSize / 2) - i, Color.WHITE);
                cropBitmap.setPixel(bitmapSize / 2, (bitmapSize / 2) + i, Color.WHITE);
            }
        } catch (Exception e) {
            cropBitmap = null;
            e.printStackTrace();
        }
    }

    /**
     * Recomputes the layout with the current banner height.
     */
    protected final void updateSizes() {
        // A third of the banner height. The layout pass only fills lineGap when it is 0, so this
        // value survives later layout passes.
        lineGap = AppUtils.getSmartBannerHeight(context) / 3;
        layoutDirty = true;
        // postInvalidate allows calls from outside the UI thread; the redraw runs the layout pass
        // again.
        postInvalidate();
    }

    /**
     * Stores the three heights and the highlight flag without invalidating, so they appear on the
     * next redraw.
     */
    protected final void setReadings(float totalHeight, float lowerHeight, float upperHeight, boolean highlightUpper) {
        this.totalHeight = totalHeight;
        this.lowerHeight = lowerHeight;
        this.upperHeight = upperHeight;
        this.highlightUpper = highlightUpper;
    }

    /**
     * Records the distance shot in index 0 and builds distanceText, the caption prefix and
     * distanceLabel for the current unit.
     */
    protected final void setDistance(float azimuth, float measuredTilt, float measuredRoll,
                                     float measuredDistance, String caption) {
        this.bearings[0] = azimuth;
        this.tilts[0] = measuredTilt;
        this.rolls[0] = measuredRoll;
        this.distance = measuredDistance;

        // With SmartMeasure.sensor30 the roll is shifted by -90˚ before use, as setHeightReading
        // also does.
        if (SmartMeasure.sensor30) {
            rolls[0] = measuredRoll - 90;
        }

        this.caption = caption;

        String unitString = "";
        // -1 means no distance was measured: MAX is shown, distanceLabel keeps its previous value,
        // and onTouch later refuses the shot.
        if (measuredDistance == -1) {
            distanceText = "MAX";
            this.caption = "∞ (MAX) = " + this.caption;
        } else if (measuredDistance != -1) {
            // measuredDistance is taken in the unit labelled by unitIndex (m, ft or yd) and is
            // switched to a larger unit past a threshold. Any other unitIndex leaves distanceText
            // as it was and unitString empty.
            switch (SmartMeasure.unitIndex) {
                case 0:
                    if (measuredDistance < 500) {
                        distanceText = AppUtils.oneDecimalFormat.format(measuredDistance);
                        unitString = " (m)";
                    } else {
                        // From 500 m upward the value is shown in km, e.g. 1234 becomes 1.234
                        // before formatting.
                        distanceText = AppUtils.twoDecimalFormat.format(measuredDistance / 1000);
                        unitString = " (km)";
                    }
                    break;
                case 1:
                    if (measuredDistance < 300) {
                        // Below 300 ft the value is shown as whole feet and eighths, e.g. 12.4
                        // gives "12 ⅜".
                        distanceText = formatFraction(measuredDistance);
                        unitString = " (ft)";
                    } else if (measuredDistance < 2640) {
                        // Three feet per yard, so 600 ft shows as 200 (yd); from 2640 ft the value
                        // is divided by 5280 ft per mile.
                        distanceText = AppUtils.oneDecimalFormat.format(measuredDistance / 3);
                        unitString = " (yd)";
                    } else {
                        distanceText = AppUtils.twoDecimalFormat.format(measuredDistance / 5280);
                        unitString = " (mile)";
                    }
                    break;
                case 2:
                    if (measuredDistance < 880) {
                        distanceText = AppUtils.oneDecimalFormat.format(measuredDistance);
                        unitString = " (yd)";
                    } else {
                        // Yards are tripled into feet before dividing by 5280, so 1760 yd gives 1
                        // mile before formatting.
                        distanceText = AppUtils.twoDecimalFormat.format(measuredDistance * 3 / 5280);
                        unitString = " (mile)";
                    }
                    break;
            }
            // The caller's caption is prefixed with the formatted distance, its unit and " = ".
            this.caption = distanceText + unitString + " = " + this.caption;
            // distance label with its unit
            distanceLabel = context.getString(R.string.distance) + unitString;
        }
        // Below 10˚ tilt the roll is forced to 0, so the level bar and the roll check in onTouch
        // see a level device.
        if (tilts[0] < 10) {
            rolls[0] = 0;
        }
    }

    /**
     * Records the height shot in index 1. Tilts outside 10˚–170˚ are clamped, reuse the
     * distance-shot bearing, and set heightText to "MAX" or "MIN", which onTouch treats as a failed
     * height shot.
     */
    protected final void setHeightReading(float azimuth, float measuredTilt, float measuredRoll, float height, String caption) {

        // height reading, limited to 10˚~170˚
        if (measuredTilt > 170) {
            bearings[1] = bearings[0];
            tilts[1] = 170;
            rolls[1] = 0;
            heightText = "MAX";
        } else if (measuredTilt < 10) {
            bearings[1] = bearings[0];
            tilts[1] = 10;
            rolls[1] = 0;
            heightText = "MIN";
        } else {
            // Inside the allowed range the reading is stored as given, with the same sensor30 roll
            // shift as setDistance.
            bearings[1] = azimuth;
            tilts[1] = measuredTilt;
            rolls[1] = measuredRoll;
            if (SmartMeasure.sensor30) {
                rolls[1] = measuredRoll - 90;
            }
            switch (SmartMeasure.unitIndex) {
                case 1:
                    // In feet, heights of magnitude 100 or more are truncated to whole feet.
                    // Smaller ones use eighths, with the sign kept outside formatFraction: e.g.
                    // -2.5 gives "-2 ½", while values between -0.0625 and 0 pass through unchanged
                    // and give "0".
                    if (height >= 100 || height <= -100) {
                        heightText = Integer.toString((int) height);
                    } else {
                        heightText = (height < -0.0625 ? "-" + formatFraction(-height) : formatFraction(height));
                    }
                    break;
                default:
                    // Every other unitIndex shows one formatted decimal.
                    heightText = AppUtils.oneDecimalFormat.format(height);
                    break;
            }
        }
        this.caption = caption;
        // unitSuffix comes from the last layout pass in onDraw and is empty before the first draw;
        // MAX or MIN also get this prefix.
        this.caption = heightText + unitSuffix + " = " + this.caption;
    }

    protected final void setSoundPlayer(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    /**
     * Returns the shutter to its first image and drops the inset. TiltSensor.mode is left
     * unchanged and no redraw is requested, but the next draw re-runs the layout pass.
     */
    protected final void resetShutter() {
        shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.measure_shutter1);
        cropBitmap = null;
        layoutDirty = true;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        // Sizes are computed only while layoutDirty is set; all drawing below and the hit testing
        // in onTouch use these cached values.
        if (layoutDirty) {
            // The view is laid out as landscape whatever its orientation: x spans longSide and y
            // spans shortSide.
            longSide = (getWidth() > getHeight()) ? getWidth() : getHeight();
            shortSide = (getWidth() < getHeight()) ? getWidth() : getHeight();
            actionBarHeight = AppUtils.getActionBarHeight(context);

            if (SmartMeasure.deviceWidth > 1F) {
                // A deviceWidth above 1 replaces the ydpi estimate with the long side divided by
                // it, e.g. 2400 px over 150 gives 16 px per mm.
                pixelsPerMm = Math.max(longSide, shortSide) / SmartMeasure.deviceWidth;
            }
            // Filled only when updateSizes has not set lineGap, so the first pass uses the full
            // banner height and a third is used after updateSizes.
            if (lineGap == 0) {
                lineGap = AppUtils.getSmartBannerHeight(context);
            }

            // The tablet branch applies when deviceWidth exceeds 170. It also applies with
            // sensor30 when deviceWidth exceeds 150, or when it is 0 or less on a long side of at
            // least 1280 px at medium density or lower.
            if (SmartMeasure.deviceWidth > 170F || (SmartMeasure.sensor30 && (SmartMeasure.deviceWidth > 150
                    || (SmartMeasure.deviceWidth <= 0 && longSide >= 1280 && dpi <= DisplayMetrics.DENSITY_MEDIUM)))) {
                scale = 1.7f;// tablet
                markerOffset = pixelsPerMm * 4 * scale;
                // The tablet frame is a centred square of 58% of the short side, e.g. 626 px for
                // 1080, with its bottom raised by a third of lineGap.
                final int frameSide = (int) (shortSide * 0.58f);// 좀 작게, 위 아래로 여유가 필요하다.
                frame.set((longSide - frameSide) / 2, (shortSide - frameSide) / 2, (longSide + frameSide) / 2, (shortSide + frameSide) / 2 - (lineGap / 3));
                circleTop = (int) (actionBarHeight + markerOffset);
            } else {
                // The phone frame is 2/3 of the short side wide, e.g. 720 px for a 1080 px side,
                // and starts at the action bar height.
                final int frameSide = (int) (shortSide * 2f / 3f);
                frame.set((longSide - frameSide) / 2, actionBarHeight, (longSide + frameSide) / 2, (shortSide + frameSide) / 2 - (lineGap * 2 / 3));
                circleTop = actionBarHeight;
            }
            // Two thirds of the camera angle becomes the tilt span that the horizon line maps onto
            // two thirds of the short side, e.g. 60˚ gives 40˚.
            angleRange = SmartMeasure.cameraAngle * 2 / 3;

            // textOffset moves the label and value texts down by a quarter of the action bar
            // height.
            textOffset = actionBarHeight / 4;
            // 세로길이 /4 및 pixelsPerMm 를 고려해서 dial 크기를 정한다.
            dialRadius = longSide / 4 - (shortSide + actionBarHeight) / 6 - 5.6f * pixelsPerMm * scale;
            // Worked example: longSide 2400, shortSide 1080, action bar 168, 16 px/mm and scale 1
            // give 600 − 208 − 89.6 = 302.4. Twice that exceeds 400, so the radius becomes (302.4
            // + 400) / 3 ≈ 234.
            if (dialRadius * 2f > longSide / 6) {
                dialRadius = (dialRadius + longSide * 2 / 12) / 3;// 살짝 줄여준다.
            }
            // The diameter is raised to at least the shutter image height. This runs after the
            // shrink step so that step cannot undo it.
            if (dialRadius * 2f < shutterBitmap.getHeight()) {
                dialRadius = shutterBitmap.getHeight() / 2;// shutter 크기를 만족하도록
            }
            // Any other unitIndex keeps the previous suffix, which heightLabel and the
            // setHeightReading caption both use.
            if (SmartMeasure.unitIndex == 0) {
                unitSuffix = " (m)";
            } else if (SmartMeasure.unitIndex == 1) {
                unitSuffix = " (ft)";
            } else if (SmartMeasure.unitIndex == 2) {
                unitSuffix = " (yd)";
            }
            heightLabel = context.getString(R.string.height) + unitSuffix;
            layoutDirty = false;
        }

        // mask around the frame
        paint.setColor(maskColor);
        // The four mask rectangles meet without overlap and stop one pixel past the frame edges,
        // so the frame interior, including its right column and bottom row, stays clear for the
        // outline.
        tmpRect.set(0, 0, longSide, frame.top);// top
        canvas.drawRect(tmpRect, paint);
        tmpRect.set(0, frame.top, frame.left, frame.bottom + 1);// left
        canvas.drawRect(tmpRect, paint);
        tmpRect.set(frame.right + 1, frame.top, longSide, frame.bottom + 1);// right
        canvas.drawRect(tmpRect, paint);
        tmpRect.set(0, frame.bottom + 1, longSide, shortSide);// bottom
        canvas.drawRect(tmpRect, paint);
        paint.setColor(frameColor);
        paint.setStrokeWidth(2f);
        paint.setStyle(Paint.Style.STROKE);
        tmpRect.set(frame.left, frame.top, frame.right, frame.bottom);// left-top-right-bottom
        canvas.drawRect(tmpRect, paint);
        paint.setStyle(Paint.Style.FILL);

        // horizon line
        if (SmartMeasure.horizon) {
            // The horizon sits at the centre at 90˚ tilt and moves two thirds of the short side
            // per angleRange. For example, short side 1080, angleRange 40 and tilt 80 give 540 −
            // 10/40 × 720 = 360.
            final float zeroY = (shortSide / 2) - (90 - tilts[TiltSensor.mode / 2]) / angleRange * shortSide * 2f / 3f;
            // Drawn only while the line falls inside the view and the roll is under 45˚. It
            // overhangs each side by 20% of the long side and uses the frame colour and 2 px
            // stroke still set above.
            if (zeroY > 0 && zeroY < shortSide) {
                if (Math.abs(rolls[TiltSensor.mode / 2]) < 45F) {
                    canvas.drawLine(-longSide * 0.2f, zeroY, longSide * 1.2f, zeroY, paint);
                }
            }
        }
        paint.setStrokeWidth(1f);

        // shutter, picture in picture
        try {
            // The cross is centred on the view. The shutter is centred in the right column at x =
            // longSide×3/4 + shortSide/6, e.g. 1980 px for 2400 × 1080, and its bottom margin must
            // match the hit test in onTouch.
            canvas.drawBitmap(crossBitmap, (longSide - crossBitmap.getWidth()) / 2, (shortSide - crossBitmap.getHeight()) / 2, null);
            canvas.drawBitmap(shutterBitmap, longSide * 3 / 4 + shortSide / 6 - shutterBitmap.getWidth() / 2,
                    shortSide - shutterBitmap.getHeight() - markerOffset - (SmartMeasure.explain ? lineGap : lineGap * 2 / 3), null);

            if (cropBitmap != null) {
                // The inset sits in the shutter column one pixel below circleTop and is outlined in
                // frameColor.
                canvas.drawBitmap(cropBitmap, longSide * 3 / 4 + shortSide / 6 - cropBitmap.getWidth() / 2, circleTop + 1, null);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(longSide * 3 / 4 + shortSide / 6 - cropBitmap.getWidth() / 2, circleTop + 1,
                        longSide * 3 / 4 + shortSide / 6 + cropBitmap.getWidth() / 2,
                        circleTop + 1 + cropBitmap.getHeight(), paint);
                paint.setStyle(Paint.Style.FILL);
            }
            // height button
            if (TiltSensor.mode == 1) {
                canvas.drawBitmap(heightButton, longSide / 4 - shortSide / 6 - heightButton.getWidth() / 2,
                        shortSide * 3 / 5 - heightButton.getHeight() / 2 - (2 * pixelsPerMm), null);
            }
        } catch (final NullPointerException e) {
            // A null bitmap, e.g. from a failed decode, throws on getWidth and skips only the rest
            // of this block.
            e.printStackTrace();
        }

        // roll level bar
        if (showLevel) {
            // The level bar covers the middle half of the frame width and is 4 mm × scale tall on
            // the frame bottom; onTouch uses the same rectangle for setting the roll zero.
            paint.setColor(greenColor);
            tmpRect.set((frame.left * 3 + frame.right) / 4, (int) (frame.bottom - (pixelsPerMm * 4 * scale)),
                    (frame.right * 3 + frame.left) / 4, frame.bottom);
            canvas.drawRect(tmpRect, paint);
            paint.setColor(frameColor);

            // Roll is clamped to ±25˚, and the bubble moves (frame width − 6 mm − 4 px)/100 per
            // degree against the roll sign. For example, a 720 px frame at 16 px/mm gives 6.2 px
            // per degree, so 10˚ shifts it 62 px left.
            float roll = (rolls[TiltSensor.mode / 2] > 25F ? 25F : (rolls[TiltSensor.mode / 2] < -25F ? -25F : rolls[TiltSensor.mode / 2]));
            canvas.drawCircle(longSide / 2 - ((frame.right - frame.left - pixelsPerMm * 6 - 4) / 100f * roll),
                    frame.bottom - (2 * pixelsPerMm * scale), 1.5f * pixelsPerMm * scale, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(blackColor);
            canvas.drawCircle(longSide / 2 - ((frame.right - frame.left - pixelsPerMm * 6 - 4) / 100f * roll),
                    frame.bottom - (2 * pixelsPerMm * scale), 1.5f * pixelsPerMm * scale, paint);

            // Four ticks, at ±3.5 mm and a further 5 px × scale out from the centre, bracket the
            // bubble's centred position.
            canvas.drawLine(longSide / 2 - (3.5f * pixelsPerMm * scale),
                    frame.bottom - (4 * pixelsPerMm * scale),
                    longSide / 2 - (3.5f * pixelsPerMm * scale),
                    frame.bottom, paint);
            canvas.drawLine(longSide / 2 - (3.5f * pixelsPerMm * scale) - (5 * scale),
                    frame.bottom - (4 * pixelsPerMm * scale),
                    longSide / 2 - (3.5f * pixelsPerMm * scale) - (5 * scale),
                    frame.bottom, paint);
            canvas.drawLine(longSide / 2 + (3.5f * pixelsPerMm * scale),
                    frame.bottom - (4 * pixelsPerMm * scale),
                    longSide / 2 + (3.5f * pixelsPerMm * scale),
                    frame.bottom, paint);
            canvas.drawLine(longSide / 2 + (3.5f * pixelsPerMm * scale) + (5 * scale),
                    frame.bottom - (4 * pixelsPerMm * scale),
                    longSide / 2 + (3.5f * pixelsPerMm * scale) + (5 * scale),
                    frame.bottom, paint);
            // tmpRect still holds the bar, so this outlines it in the mask colour with the current
            // 1 px stroke.
            paint.setColor(maskColor);
            canvas.drawRect(tmpRect, paint);
            paint.setStyle(Paint.Style.FILL);
        }

        // azimuth
        paint.setColor(maskColor);
        // The dial sits in the left column just below circleTop: a filled mask disc, a 2 px rim,
        // rings at two thirds and one third of the radius, and a cross through its centre.
        final float dialY = (circleTop + dialRadius);
        canvas.drawCircle(longSide / 4 - shortSide / 6, dialY, dialRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(frameColor);
        paint.setStrokeWidth(2f);
        canvas.drawCircle(longSide / 4 - shortSide / 6, dialY, dialRadius, paint);
        paint.setStrokeWidth(1.5f);
        canvas.drawCircle(longSide / 4 - shortSide / 6, dialY, dialRadius * 2f / 3f, paint);
        paint.setStrokeWidth(1f);
        canvas.drawCircle(longSide / 4 - shortSide / 6, dialY, dialRadius / 3f, paint);
        canvas.drawLine(longSide / 4 - shortSide / 6 - dialRadius, circleTop + dialRadius, longSide / 4 - shortSide / 6 + dialRadius, circleTop + dialRadius, paint);
        canvas.drawLine(longSide / 4 - shortSide / 6, circleTop, longSide / 4 - shortSide / 6, circleTop + dialRadius * 2, paint);
        paint.setStyle(Paint.Style.FILL);

        // The bearing follows the current shot slot and is drawn centred just above the dial.
        bearingText = formatBearing(this.bearings[TiltSensor.mode / 2]);
        // draw the bearing
        paint.setTextSize(shortSide / 26f);
        canvas.drawText(bearingText, longSide / 4 - shortSide / 6 - paint.measureText(bearingText) / 2, circleTop - pixelsPerMm, paint);

        paint.setColor(orangeColor);
        // Clamping writes back into tilts[0], so the stored distance-shot tilt itself is limited
        // to ±90˚.
        if (this.tilts[0] > 90) {
            this.tilts[0] = 90;
        } else if (this.tilts[0] < -90) {
            this.tilts[0] = -90;
        }
        // The needle lies dialRadius × tilt/90 from the centre in the compass direction, with 0˚
        // pointing up; e.g. radius 200, tilt 45 and bearing 90 put it 100 px right of centre. Its
        // length always uses the distance-shot tilt, while its direction uses the current slot's
        // bearing.
        needleX = (float) ((dialRadius * this.tilts[0] / 90)
                * Math.sin(Math.toRadians(bearings[TiltSensor.mode / 2])) + (longSide / 4 - shortSide / 6));
        needleY = (float) (circleTop + dialRadius - (dialRadius * this.tilts[0] / 90)
                * Math.cos(Math.toRadians(bearings[TiltSensor.mode / 2])));
        // In height modes the needle becomes a bar 4/3 mm wide whose length is the two shots' tilt
        // difference on the same scale, cut off at the top of the view; otherwise it is a dot of
        // radius 2/3 mm × scale.
        if (TiltSensor.mode >= 2) {
            lineBottomY = needleY - (dialRadius * (tilts[1] - tilts[0]) / 90);
            lineBottomY = lineBottomY < 0 ? 0 : lineBottomY;
            canvas.drawRect(needleX - ((pixelsPerMm * 2) / 3), Math.min(needleY, lineBottomY), needleX + ((pixelsPerMm * 2) / 3), Math.max(needleY, lineBottomY), paint);
        } else {
            canvas.drawCircle(needleX, needleY, ((pixelsPerMm * 2) / 3f) * scale, paint);
        }
        canvas.drawLine(longSide / 4 - shortSide / 6, circleTop + dialRadius, needleX, needleY, paint);

        // Explain mode shows the shutter hint and two instruction lines chosen by mode, so mode
        // must stay within 0–3 to index the label arrays. Otherwise the caption is centred near
        // the bottom when it is not empty.
        if (SmartMeasure.explain) {
            paint.setColor(whiteColor);
            String shutterMessage = shutterLabels[TiltSensor.mode];

            canvas.drawText(shutterMessage, longSide * 3 / 4 + shortSide / 6 - paint.measureText(shutterMessage) / 2,
                    shortSide - (markerOffset / 2) - lineGap, paint);

            paint.setColor(orangeColor);
            paint.setTextSize(shortSide / 22f);
            canvas.drawText(levelLabels[TiltSensor.mode], longSide / 2 - paint.measureText(levelLabels[TiltSensor.mode]) / 2,
                    shortSide * 8 / 9 - lineGap * 2 / 3, paint);
            canvas.drawText(levelSubLabels[TiltSensor.mode], longSide / 2 - paint.measureText(levelSubLabels[TiltSensor.mode]) / 2,
                    shortSide * 17 / 18 - lineGap * 2 / 3, paint);
        } else {
            if (caption.length() > 0) {
                paint.setTextSize(shortSide / 20F);
                canvas.drawText(caption, longSide / 2 - paint.measureText(caption) / 2,
                        shortSide * 12 / 13 - lineGap * 2 / 3, paint);
            }
        }

        paint.setColor(whiteColor);
        paint.setTextSize(shortSide / 20f);
        // The three height rows sit at 15/18, 16/18 and 17/18 of the short side less lineGap, the
        // area onTouch treats as the dialog button.
        canvas.drawText("h : " + AppUtils.oneDecimalFormat.format(lowerHeight), markerOffset,
                shortSide * 15 / 18 - lineGap, paint);
        // Unless highlightUpper, H is drawn in frameColor, and the next line switches back to white.
        if (!highlightUpper) paint.setColor(frameColor);
        canvas.drawText("H : " + AppUtils.oneDecimalFormat.format(upperHeight), markerOffset,
                shortSide * 16 / 18 - lineGap, paint);
        if (!highlightUpper) paint.setColor(whiteColor);
        canvas.drawText("h+H = " + AppUtils.oneDecimalFormat.format(totalHeight), markerOffset,
                shortSide * 17 / 18 - lineGap, paint);

        paint.setTextSize(shortSide / 18f);
        // The distance label sits above its value in the shutter column; the height label sits in
        // the dial column and appears only in height modes.
        canvas.drawText(distanceLabel, longSide * 3 / 4 + shortSide / 6 - paint.measureText(distanceLabel) / 2,
                shortSide * 19 / 36 - longSide / 24 + textOffset, paint);
        if (TiltSensor.mode >= 2) {
            canvas.drawText(heightLabel, longSide / 4 - shortSide / 6 - paint.measureText(heightLabel) / 2f,
                    shortSide * 19 / 36 - longSide / 24 + textOffset, paint);
        }
        // Value text size, e.g. (400 − 120) × 0.9 = 252 px for a 2400 × 1080 view.
        paint.setTextSize((longSide / 6 - shortSide / 9) * 0.9f);
        // This branch covers metres, and feet or yards from 300 up. The rest, including yards
        // below 300 and any other unitIndex, is centred by a width measured on a string other than
        // the one drawn.
        if (SmartMeasure.unitIndex == 0
            || SmartMeasure.unitIndex == 1 && distance >= 300
            || SmartMeasure.unitIndex == 2 && distance >= 300) {
            canvas.drawText(distanceText, longSide * 3 / 4 + shortSide / 6 - paint.measureText(distanceText) / 2f,
                    shortSide * 15 / 37 + longSide / 8.5f + textOffset, paint);
            if (TiltSensor.mode >= 2) {
                canvas.drawText(heightText, longSide / 4 - shortSide / 6 - paint.measureText(heightText) / 2f,
                        shortSide * 15 / 37 + longSide / 8.5f + textOffset, paint);
            }
        } else {// Feet 따로 표시
            // The centring width is that of the whole number followed by ⅝ rather than of
            // distanceText, e.g. 12.4 is measured as "12⅝" but drawn as "12 ⅜"; below 0.9375,
            // distanceText itself is measured.
            String distanceNumbers = (distance >= 0.9375 ? (int) distance + "⅝" : distanceText);
            canvas.drawText(distanceText, longSide * 3 / 4 + shortSide / 6 - paint.measureText(distanceNumbers) / 2f,
                    shortSide * 15 / 37 + longSide / 8.5f + textOffset, paint);
            if (TiltSensor.mode >= 2) {
                String heightNumbers;
                // Height centring works the same way. "2 ½" is measured as "2⅝" by dropping the
                // space and glyph; MAX, MIN, "0" and texts of three or more characters are
                // measured as they are; a short whole number such as "7" is measured as "7⅝".
                if (heightText.contains(" ")) {
                    heightNumbers = heightText.substring(0, heightText.length() - 2) + "⅝";
                } else if (heightText.equals("MAX") || heightText.equals("MIN") || heightText.length() >= 3) {
                    heightNumbers = heightText;
                } else {
                    if (heightText.equals("0")) {
                        heightNumbers = "0";
                    } else {
                        heightNumbers = heightText + "⅝";
                    }
                }
                canvas.drawText(heightText, longSide / 4 - shortSide / 6 - paint.measureText(heightNumbers) / 2f,
                        shortSide * 15 / 37 + longSide / 8.5f + textOffset, paint);
            }
        }

        // While no distance was measured, the warning is drawn only on frames that fall in even
        // half-second windows of the clock, so it blinks as long as the view keeps being redrawn.
        if (distanceText.equals("MAX") && System.currentTimeMillis() / 500 % 2 == 0) {
            paint.setTextSize(shortSide / 24f);
            paint.setColor(Color.RED);
            canvas.drawText(context.getString(R.string.noaim_msg),
                    (longSide - paint.measureText(context.getString(R.string.noaim_msg))) / 2,
                    shortSide * 15 / 36 + longSide / 8.5f + textOffset, paint);
        }
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        // Only ACTION_DOWN is handled, and true is returned for every event, so the view consumes
        // all touches.
        final int action = event.getAction();
        touchX = (int) event.getX();
        final int touchY = (int) event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            // touchEnabled is cleared while a shutter press is processed and set again after
            // validation.
            if (touchEnabled) {
                try {
                    // shutter
                    if (touchX > longSide * 3 / 4 + shortSide / 6 - shutterBitmap.getWidth() / 2
                        && touchX < longSide * 3 / 4 + shortSide / 6 + shutterBitmap.getWidth() / 2
                        && touchY > (int) (shortSide - shutterBitmap.getHeight() - markerOffset
                        - (SmartMeasure.explain ? lineGap : lineGap * 2 / 3))
                        && touchY < (int) (shortSide - markerOffset
                        - (SmartMeasure.explain ? lineGap : lineGap * 2 / 3))) {
                        // The shutter moves mode 0→1 and 2→3 to take a shot, and 1→0 or 3→0 to
                        // discard it, in which case the inset is dropped.
                        if (TiltSensor.mode == 0) {
                            TiltSensor.mode = 1;
                            touchEnabled = false;
                            shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.measure_shutter2);
                            this.postInvalidate();
                            if (SmartMeasure.shutterSound && soundPlayer != null) {
                                soundPlayer.playSound(2);
                            }
                        } else if (TiltSensor.mode == 1) {
                            TiltSensor.mode = 0;
                            shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.measure_shutter1);
                            cropBitmap = null;
                            if (SmartMeasure.shutterSound && soundPlayer != null) {
                                soundPlayer.playSound(6);
                            }
                        } else if (TiltSensor.mode == 2) {
                            TiltSensor.mode = 3;
                            touchEnabled = false;
                            shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.measure_shutter2);
                            this.postInvalidate();
                            if (SmartMeasure.shutterSound && soundPlayer != null) {
                                soundPlayer.playSound(2);
                            }
                        } else if (TiltSensor.mode == 3) {
                            TiltSensor.mode = 0;
                            shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.measure_shutter1);
                            cropBitmap = null;
                            if (SmartMeasure.shutterSound && soundPlayer != null) {
                                soundPlayer.playSound(6);
                            }
                        }
                        // only right after the shutter was pressed
                        if (TiltSensor.mode == 1 || TiltSensor.mode == 3) {
                            try {
                                // when roll is over 25˚
                                if (Math.abs(rolls[TiltSensor.mode / 2]) > 25F && showLevel) {
                                    // mode / 2 is unchanged by the decrement, so the toast reports
                                    // the same roll that failed; e.g. 3 → 2 still reads slot 1.
                                    TiltSensor.mode--;
                                    AppUtils.showToast(context, context.getText(R.string.nolevel1_msg)
                                                    + AppUtils.oneDecimalFormat.format(rolls[TiltSensor.mode / 2]) + context.getText(R.string.nolevel2_msg),
                                            Toast.LENGTH_SHORT);
                                    shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.measure_shutter1);
                                } else if (distance == -1) {
                                    TiltSensor.mode = 0;
                                    AppUtils.showToast(context, (String) context.getText(R.string.nodistance_msg), Toast.LENGTH_SHORT);
                                    shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.measure_shutter1);
                                } else if (heightText.equals("MAX") || heightText.equals("MIN")) {
                                    TiltSensor.mode = 2;
                                    AppUtils.showToast(context, (String) context.getText(R.string.noheight_msg), Toast.LENGTH_SHORT);
                                    shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.measure_shutter1);
                                } else {
                                    loadPreview();
                                    shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.measure_shutter0);
                                    this.postInvalidate();
                                }
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                            // Re-enabled however validation ended, including after a caught
                            // exception.
                            touchEnabled = true;
                        }
                    }

                    // height button
                    if (TiltSensor.mode == 1
                        && touchX > longSide / 4 - shortSide / 6 - heightButton.getWidth() / 2
                        && touchX < longSide / 4 - shortSide / 6 + heightButton.getWidth() / 2
                        && touchY > (int) (shortSide * 3 / 5 - heightButton.getHeight() / 2 - 2 * pixelsPerMm)
                        && touchY < (int) (shortSide * 3 / 5 + heightButton.getHeight() / 2 - 2 * pixelsPerMm)) {
                        TiltSensor.mode = 2;
                        shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.measure_shutter1);
                        if (SmartMeasure.shutterSound && soundPlayer != null) {
                            soundPlayer.playSound(0);
                        }
                    }
                    // Roll-zero and dialog taps work only in mode 0.
                    if (TiltSensor.mode == 0) {
                        if (showLevel && touchX > (frame.left * 3 + frame.right) / 4
                            && touchX < (frame.right * 3 + frame.left) / 4
                            && touchY > (int) (frame.bottom - (pixelsPerMm * 4 * scale))
                            && touchY < frame.bottom) {
                            // The new zero is the current roll plus the old offset, e.g. roll 3
                            // with offset -1 stores 2; a combined magnitude over 25˚ is refused
                            // with a long toast.
                            if (Math.abs(rolls[0] + TiltSensor.offset) > 25) {
                                AppUtils.showToast(context, context.getString(R.string.norollzero_msg),
                                        Toast.LENGTH_LONG);
                            } else {
                                TiltSensor.offset = rolls[0] + TiltSensor.offset;
                                // Saved as a string under "rollzero"; apply writes the preference
                                // asynchronously.
                                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                                editor.putString("rollzero", "" + TiltSensor.offset);
                                editor.apply();
                                final String msg = context.getString(R.string.roll_zero_ok) + " ("
                                    + AppUtils.oneDecimalFormat.format(TiltSensor.offset) + "˚" + ")";
                                try {
                                    // A Toast is used while notifications are enabled, otherwise a
                                    // Snackbar on this view with line breaks turned into double
                                    // spaces; a RuntimeException from showing it or vibrating is
                                    // only logged.
                                    if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Snackbar.make(this, msg.replace("\n", "  "), Snackbar.LENGTH_SHORT).show();
                                    }
                                    AppUtils.vibrateDevice(16, context);
                                } catch (final RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // show dialog
                        if ((touchX > markerOffset && touchX < markerOffset + longSide / 7)
                            && (touchY > shortSide * 15 / 18 - (1 * pixelsPerMm * scale) - lineGap
                            && touchY < shortSide - lineGap)) {
                            // 어차피 높이 추정 때는 터치해도 반응 없도록
                            final Intent intent = new Intent(context, DialogTall.class);
                            context.startActivity(intent);
                        }
                    }
                } catch (final NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Resolves colours, the label arrays and the bitmaps once; each label array has four entries
     * indexed directly by TiltSensor.mode.
     */
    public MeasureView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        final Resources res = getResources();
        maskColor = res.getColor(R.color.mask_color);
        frameColor = res.getColor(R.color.frame_white);
        greenColor = res.getColor(R.color.green_color);
        whiteColor = res.getColor(R.color.white_color);
        orangeColor = res.getColor(R.color.orange_color);
        blackColor = res.getColor(R.color.black_color);

        levelLabels = new String[4];
        levelLabels[0] = (String) this.context.getText(R.string.view_msg01_h);
        levelLabels[1] = (String) this.context.getText(R.string.view_msg11_h);
        levelLabels[2] = (String) this.context.getText(R.string.view_msg21_h);
        levelLabels[3] = (String) this.context.getText(R.string.view_msg31);

        levelSubLabels = new String[4];
        levelSubLabels[0] = (String) this.context.getText(R.string.view_msg02_h);
        levelSubLabels[1] = (String) this.context.getText(R.string.view_msg12_h);
        levelSubLabels[2] = (String) this.context.getText(R.string.view_msg22_h);
        levelSubLabels[3] = (String) this.context.getText(R.string.view_msg32);

        shutterLabels = new String[4];
        shutterLabels[0] = (String) this.context.getText(R.string.shutter_msg0);
        shutterLabels[1] = (String) this.context.getText(R.string.shutter_msg1);
        shutterLabels[2] = (String) this.context.getText(R.string.shutter_msg2);
        shutterLabels[3] = (String) this.context.getText(R.string.shutter_msg3);

        crossBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cross_measure);
        shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.measure_shutter1);
        heightButton = BitmapFactory.decodeResource(getResources(), R.drawable.button_height);

        // The view registers itself as its own touch listener, so onTouch receives its events.
        this.setOnTouchListener(this);
        this.setFocusable(true);
    }
}
