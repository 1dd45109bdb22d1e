/*
 * A full-screen camera overlay that dims everything outside a centred square, then draws a bubble
 * level, a compass dial with an elevation needle, a shutter button, a preview thumbnail and
 * distance and height readouts. Sensor readings arrive through updateReading and
 * updateHeightReading, and camera frames through setPreviewData. onDraw renders that state. Taps
 * and the D-pad centre key go through handleTouch, which steps SmartMeasure.mode through 0 to 3
 * and calls captureMeasurement. Array slot 0 holds the distance reading and slot 1 the height
 * reading, and index mode/2 picks slot 0 in modes 0–1 and slot 1 in modes 2–3. Long presses on the
 * height text open a dialog or calibrate the roll zero.
 */
package kr.teltevex.measure;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

/**
 * UI object that draws the finder's surface and sight.
 */
public final class FinderView extends View implements View.OnLongClickListener, View.OnTouchListener {

	/** {@link Context} the context that owns this view. */
	private Context context;

	/** {@link Paint} any paints used by this class. */
	private final Paint paint;

	/** {@link Rect} the size of the frame used in the camera preview. */
	private Rect frameRect;

	/**
	 * Longer and shorter canvas sides, set on the first onDraw pass; they stay 0 until then, so
	 * every hit test in handleTouch and onLongClick depends on a draw having happened first.
	 */
	private int longSide; 
	private int shortSide;
	private int densityDpi;
	/**
	 * Screen pixels per millimetre, computed as densityDpi / 25.4; every mm-sized margin and
	 * marker is a multiple of it.
	 */
	private final float pixelsPerMm;

	private final int frameColor;
	private final int maskColor;
	private final int whiteColor;
	private final int levelColor;
	private final int orangeColor;
	private final int blackColor;

	private final int margin = 20;

	/**
	 * Slot 0 holds the distance-shot reading and slot 1 the height-shot reading; onDraw and
	 * captureMeasurement read slot mode/2.
	 */
	private float[] azimuths = new float[] {0, 0};
	private float[] elevations = new float[] {0, 0};
	private float[] rolls = new float[] {0, 0};
	private float distance = 0;
	private float height = 0;

	/**
	 * Values pushed by updateHeights and only drawn as the h, H and h+H lines.
	 */
	private float totalHeight;
	private float lowerHeight;
	private float upperHeight;
	private boolean highlightUpper;

	private Bitmap shutterBitmap;
	private Bitmap heightButtonBitmap;

	/**
	 * Static, so it is shared by every instance; it is cleared when a capture starts and set again
	 * at the end of captureMeasurement, and handleTouch ignores all input while it is false.
	 */
	private static boolean shutterEnabled = true;

	private Bitmap crossBitmap;
	private final Rect clipRect;
	private String distanceText = "";
	private String distanceLabel;
	private String heightText = "";
	private boolean showLevel = true;
	/**
	 * Degrees used three ways: the roll limit that blocks a capture, the elevation below which
	 * roll is zeroed, and the lower clamp for a height reading.
	 */
	private final float tiltThreshold = 10;

	/**
	 * Last touch position, recorded by onTouch so onLongClick, which gets no coordinates, can
	 * hit-test it.
	 */
	private int touchX = 0;
	private int touchY = 0;

	/**
	 * Set to zoomScale on large tablets by the first onDraw pass; it enlarges margins, level ticks
	 * and the needle dot.
	 */
	private float scale = 1;
	private final float zoomScale = 1.7f;
	private float dialRadius;
	private int circleTop = 0;
	/**
	 * True until the first onDraw computes the layout; the layout is never recomputed after that.
	 */
	private boolean needsLayout = true;
	private String compassText = "";
	private String[] shutterMessages;
	private String[] hintLines1;
	private String[] hintLines2;

	private byte[] previewData;
	private int previewWidth;
	private int previewHeight;
	private Camera camera;
	private Bitmap previewCrop;
	/**
	 * Starts at 4 mm and is multiplied by scale in onDraw when the tablet layout applies.
	 */
	private float unitMargin;

	private Bitmap scaledBitmap;
	private float needleX;
	private float needleY;
	private float needleBarTop;


	/**
	 * Loads colours, the four-entry message arrays indexed by SmartMeasure.mode, and the button
	 * bitmaps. It then registers the view as its own touch and long-click listener.
	 */
	public FinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		pixelsPerMm = getContext().getResources().getDisplayMetrics().densityDpi / 25.4f;
		unitMargin = 4 * pixelsPerMm;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		this.clipRect =  new Rect();
		this.frameRect = new Rect();

		Resources resources = getResources();
		maskColor = resources.getColor(R.color.finder_mask);
		frameColor = resources.getColor(R.color.finder_frame);
		levelColor = resources.getColor(R.color.level_color);
		whiteColor = resources.getColor(R.color.white_color);
		orangeColor = resources.getColor(R.color.orange_color);
		blackColor = resources.getColor(R.color.black_color);

		hintLines1 = new String[4];
		hintLines1[0] = (String)this.context.getText(R.string.view_msg0_1);
		hintLines1[1] = (String)this.context.getText(R.string.view_msg1_1);
		hintLines1[2] = (String)this.context.getText(R.string.view_msg2_1);
		hintLines1[3] = (String)this.context.getText(R.string.view_msg3_1);

		hintLines2 = new String[4];
		hintLines2[0] = (String)this.context.getText(R.string.view_msg0_2);
		hintLines2[1] = (String)this.context.getText(R.string.view_msg1_2);
		hintLines2[2] = (String)this.context.getText(R.string.view_msg2_2);
		hintLines2[3] = (String)this.context.getText(R.string.view_msg3_2);

		shutterMessages = new String[4];
		shutterMessages[0] = (String)this.context.getText(R.string.shutter_msg0);
		shutterMessages[1] = (String)this.context.getText(R.string.shutter_msg1);
		shutterMessages[2] = (String)this.context.getText(R.string.shutter_msg2);
		shutterMessages[3] = (String)this.context.getText(R.string.shutter_msg3);

		this.crossBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cross_measure);   
		this.shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shutter1);
		this.heightButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.button_height);

		setOnTouchListener(this);
		setOnLongClickListener(this);

		// Focus is needed for onKeyDown to receive the D-pad centre key.
		setFocusable(true);
		setFocusableInTouchMode(true);
	}


	/**
	 * Converts an azimuth to whole degrees plus a compass letter. Negative values are shifted up
	 * by 360, then split into 22.5-degree sectors, two sectors per letter except N, which takes
	 * sectors 0 and 15. For example, -30 becomes 330, and 330/22.5 = 14.67 gives sector 14, so the
	 * result is "330˚NW". Values of 360 or more fall to the default and get no letter.
	 */
	private String formatBearing(float azimuth) {
		int degrees = (int)(azimuth >= 0 ? azimuth : (azimuth + 360));

		// compassText is a field, so this call also overwrites the string onDraw later reads.
		switch ((int)(degrees / 22.5f)) {
		case 0 :
		case 15 :
			compassText = "N"; break;
		case 1 :
		case 2 :
			compassText = "NE"; break;
		case 3 :
		case 4 :
			compassText = "E"; break;
		case 5 :
		case 6 :
			compassText = "SE"; break;
		case 7 :
		case 8 :
			compassText = "S"; break;
		case 9 :
		case 10 :
			compassText = "SW"; break;
		case 11 :
		case 12 :
			compassText = "W"; break;
		case 13 :
		case 14 :
			compassText = "NW"; break;
		default:
			compassText = "";
		}

		return degrees + "˚" + compassText;
	}


	/**
	 * Converts a YUV 4:2:0 semi-planar frame (a full Y plane, then interleaved V,U pairs, one pair
	 * per 2x2 block) into opaque ARGB pixels stored in rgb at the same index as each Y sample.
	 */
	private void yuvToArgb(int[] rgb, byte[] yuv420sp, int width, int height) {
		final int frameSize = width * height;

		int yp = 0;
		for (int j = 0; j < height; j++) {
			// Each chroma row serves two luma rows, so its offset advances by width only every
			// second row (j >> 1).
			int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
			for (int i = 0; i < width; i++, yp++) {
				int y = yuv420sp[yp] & 0xff;
				// Luma is offset by 16 and floored at 0 before scaling.
				if ((y = y - 16) < 0) y = 0;
				// A new V,U pair is read on even columns only and reused for the odd column after
				// it.
				if ((i & 1) == 0) {
					// stop the row when the chroma data runs out
					if (uvp > yuv420sp.length - 1) break;
					v = (yuv420sp[uvp++] & 0xff) - 128;
					u = (yuv420sp[uvp++] & 0xff) - 128;
				}

				// Fixed-point products; after clamping to 0..262143 (18 bits), each channel's top
				// 8 bits, bits 10–17, become the colour byte.
				int y1192 = 1192 * y;
				int r = (y1192 + 1634 * v);
				int g = (y1192 - 833 * v - 400 * u);
				int b = (y1192 + 2066 * u);

				if (r < 0) r = 0; else if(r > 262143) r = 262143;
				if (g < 0) g=0; else if(g > 262143) g = 262143;
				if (b < 0) b=0; else if(b > 262143) b = 262143;

				// r<<6 moves bits 10–17 into 16–23, g>>2 into 8–15, and b>>10 into 0–7, with alpha
				// forced to 0xff.
				rgb[yp] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
			}
		}
	}


	/**
	 * Needs previewWidth and previewHeight from setPreviewSize to match the frame's layout,
	 * because the pixel buffer is sized from them.
	 */
	private Bitmap decodeFrame(byte[] data) {
		int pixels[] = new int[previewWidth * previewHeight];
		yuvToArgb(pixels, data, previewWidth, previewHeight);

		return Bitmap.createBitmap(pixels, previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
	}


	/**
	 * Hit-tests a press and advances the mode: 0 to 1 captures a distance, 1 to 0 clears it, 1 to
	 * 2 (height button) arms a height shot, 2 to 3 captures it, and 3 to 0 clears it. The return
	 * value becomes onTouch's result.
	 */
	private boolean handleTouch(final int x, final int y) {

		if (shutterEnabled) {

			// The shutter hit box is the bitmap's rectangle, centred at x = 3/4 of longSide +
			// shortSide/6 and sitting unitMargin above the bottom edge, matching where onDraw
			// places it.
			if (
					x > longSide * 3/4 + shortSide/6 - shutterBitmap.getWidth()/2 &&
					x < longSide * 3/4 + shortSide/6 + shutterBitmap.getWidth()/2 &&
					y > (int)(shortSide - shutterBitmap.getHeight() - unitMargin) &&
					y < (int)(shortSide - unitMargin)
			) {

				// Capture entries disable the shutter and show the pressed bitmap before
				// captureMeasurement, which may roll the mode back.
				if (SmartMeasure.mode == 0) {
					SmartMeasure.mode = 1;
					shutterEnabled = false;
					shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shutter2);
					postInvalidate();
					if (SmartMeasure.feedbackEnabled) ShutterFeedback.play(1);
					captureMeasurement();
				} else if  (SmartMeasure.mode == 1) {
					// Pressing again after a capture returns to mode 0 and drops the thumbnail.
					SmartMeasure.mode = 0;
					shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shutter1);
					previewCrop = null;
					if (SmartMeasure.feedbackEnabled) ShutterFeedback.play(0);
				} else if (SmartMeasure.mode == 2) {
					// Same as the mode 0 capture, but for the height reading in slot 1.
					SmartMeasure.mode = 3;
					shutterEnabled = false;
					shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shutter2);
					postInvalidate();
					if (SmartMeasure.feedbackEnabled) ShutterFeedback.play(1);
					captureMeasurement();
				} else if (SmartMeasure.mode == 3) {
					// Resets to mode 0 as in the mode 1 case.
					SmartMeasure.mode = 0;
					shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shutter1);
					previewCrop = null;
					if (SmartMeasure.feedbackEnabled) ShutterFeedback.play(0);
				}
			}


			// Checked after the shutter block, so a shutter tap that has just set mode 1 is tested
			// here as well; the box matches where onDraw draws the height button below the dial.
			if (
					SmartMeasure.mode == 1 && 
					x > longSide/4 - shortSide/6 - heightButtonBitmap.getWidth()/2 &&
					x < longSide/4 - shortSide/6 + heightButtonBitmap.getWidth()/2 &&
					y > (int)(shortSide/2 + dialRadius - 4*pixelsPerMm - heightButtonBitmap.getHeight()/2) &&
					y < (int)(shortSide/2 + dialRadius - 4*pixelsPerMm + heightButtonBitmap.getHeight()/2)					
			) {
				SmartMeasure.mode = 2;
				shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shutter1);
			}

			// Returning false over the level bar or the height text lets the view's own touch
			// handling run, which is what detects the long press that onLongClick serves.
			if (SmartMeasure.mode == 0) {
				try {
					// dial level button 
					if (
							this.showLevel && 
							x > (this.frameRect.right + this.frameRect.left * 3)/4 &&
							x < (this.frameRect.right * 3 + this.frameRect.left)/4 &&
							y > (int)(this.frameRect.bottom - 4*pixelsPerMm) &&
							y < this.frameRect.bottom
					) 
						return false;

					// height button 
					if (
							x > unitMargin && x < unitMargin + longSide/7 &&
							y > shortSide*15/18 - shortSide/20.0f
					)
						return false;

				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}

		}

		// Returning true consumes the press, so no long click can follow it.
		return true;

	}


	/**
	 * Builds the result thumbnail: decodes the stored frame, halves it, cuts a centred square of
	 * side longSide/6 (capped at the halved height), and paints a white cross with a gap of 3 px
	 * at the centre. For example, longSide 1280 and a 640x480 frame give 320x240, a side of 213
	 * and an offset of (53,13). On any exception the thumbnail is cleared.
	 */
	private void buildCrop() {

		int cropSize =  longSide/6;
		try {
			this.scaledBitmap = decodeFrame(previewData);
			if (this.scaledBitmap == null) {
				this.previewCrop = null;
			} else {
				this.scaledBitmap = Bitmap.createScaledBitmap(this.scaledBitmap, previewWidth/2, previewHeight/2, true);
				int scaledWidth = this.scaledBitmap.getWidth();
				int scaledHeight = this.scaledBitmap.getHeight();
				if (scaledHeight < cropSize)
					cropSize = scaledHeight;
				previewCrop = Bitmap.createBitmap(this.scaledBitmap, (scaledWidth - cropSize)/2, (scaledHeight - cropSize)/2, cropSize, cropSize);
				// Each arm covers pixels 3 to 10 from the centre, leaving the centre itself
				// visible.
				for (int i = 3; i<=10; i++) {
					previewCrop.setPixel(cropSize/2 - i, cropSize/2, 0xffffffff);
					previewCrop.setPixel(cropSize/2 + i, cropSize/2, 0xffffffff);
					previewCrop.setPixel(cropSize/2, cropSize/2 - i, 0xffffffff);
					previewCrop.setPixel(cropSize/2, cropSize/2 + i, 0xffffffff);
				}
			}
		} catch (Exception e) {
			this.previewCrop = null;
			e.printStackTrace();
		}
	}


	/**
	 * Restores the idle shutter bitmap and removes the thumbnail; mode and shutterEnabled are not
	 * touched.
	 */
	void resetShutter() {
		shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shutter1);
		this.previewCrop = null;
	}


	/**
	 * Stores the live distance-slot reading. A distance of -1 is shown as "MAX", and onDraw may
	 * replace distanceText with a unit-converted value.
	 */
	void updateReading(float azimuth, float elevation, float roll, float distance) {
		this.azimuths[0] = azimuth;
		this.elevations[0] = elevation;
		this.rolls[0] = roll;
		this.distance = distance;

		// On tablets the roll is shifted by 90 degrees.
		if (SmartMeasure.isTablet) this.rolls[0] -= 90;

		this.distanceText = (this.distance == -1 ? "MAX" : (""+this.distance));

		// Below 10 degrees of elevation the roll is forced to 0, so the level check never blocks a
		// shot aimed low.
		if (this.elevations[0] < tiltThreshold) this.rolls[0] = 0;
	}


	void updateHeights(float total, float lower, float upper, boolean highlightUpper) {
		this.totalHeight = total;
		this.lowerHeight = lower;
		this.upperHeight = upper;
		this.highlightUpper = highlightUpper;
	}


	void setPreviewSize(int width, int height) {
		this.previewWidth = width;
		this.previewHeight = height;
	}


	public void setCamera(Camera camera) {
		this.camera = camera;
	}


	void setPreviewData(byte[] data) {
		this.previewData = data;	
	}


	/**
	 * Validates and freezes a shot for the current mode (1 or 3). Too much roll steps the mode
	 * back one, an undefined distance resets to 0, and an undefined height returns to 2; otherwise
	 * the thumbnail is built and the shutter greyed. In every case the preview is restarted and
	 * the shutter re-enabled.
	 */
	public void captureMeasurement() {
		try {

			// Mode 1 reads rolls[0] and mode 3 reads rolls[1]; the check only applies while the
			// level bar is shown.
			if ( (Math.abs(this.rolls[SmartMeasure.mode/2]) > tiltThreshold) &&  this.showLevel) {

				// 1 becomes 0 or 3 becomes 2, so mode/2 below still names the same slot for the
				// toast.
				SmartMeasure.mode--;
				MeasureUtils.showToast(this.context, 
						(String) context.getText(R.string.nolevel1_msg) 
						+ MeasureUtils.roundOff(this.rolls[SmartMeasure.mode/2]) 
						+ (String) context.getText(R.string.nolevel2_msg),
						Toast.LENGTH_SHORT);
				shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shutter1); // enable button

			} else {
				if (this.distance == -1) { // undefined

					SmartMeasure.mode = 0;
					MeasureUtils.showToast(this.context, 
							(String) context.getText(R.string.nodistance_msg),
							Toast.LENGTH_SHORT);
					shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shutter1); // enable button

				} else if (this.heightText.equals("MAX") || this.heightText.equals("MIN")) { // undefined

					// The "MAX" and "MIN" sentinels come from updateHeightReading.
					SmartMeasure.mode = 2;
					MeasureUtils.showToast(this.context, 
							(String) context.getText(R.string.noheight_msg),
							Toast.LENGTH_SHORT);
					shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shutter1); // enable button

				} else {  // OK

					// Without a received frame the mode advances but no thumbnail or greyed button
					// appears.
					if (this.previewData != null) {
						buildCrop();
						shutterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shutter0); // grey out button
						postInvalidate();
					} 
				}
			} 

			if (camera != null) {
				camera.startPreview();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after the try block as well, so a failed capture cannot leave the shutter disabled.
		shutterEnabled = true;
	}


	/**
	 * Stores the height-slot reading. Aiming above 165 degrees or below tiltThreshold records the
	 * sentinels "MAX" or "MIN", pins the elevation to 170 or 10 and copies azimuth from slot 0.
	 */
	void updateHeightReading(float azimuth, float elevation, float roll, float height) {

		if (elevation > 165) {
			this.azimuths[1] = this.azimuths[0];
			this.elevations[1] = 180 - tiltThreshold;
			this.rolls[1] = 0;
			this.height = 0;
			this.heightText = "MAX";
		} else if (elevation < tiltThreshold){
			this.azimuths[1] = this.azimuths[0];
			this.elevations[1] = tiltThreshold;
			this.rolls[1] = 0;
			this.height = 0;
			this.heightText = "MIN";
		} else {
			// The tablet roll shift applies only to valid readings; the sentinel branches set roll
			// to 0.
			this.azimuths[1] = azimuth;
			this.elevations[1]  = elevation;
			this.rolls[1] = roll;
			this.height = height;
			this.heightText = (""+this.height);
			if (SmartMeasure.isTablet) this.rolls[1] -= 90;
		}

	}


	/**
	 * Draws the whole overlay on each invalidate; the first pass also fixes the layout.
	 */
	@Override
	public void onDraw(Canvas canvas) {

		if (needsLayout) {
			longSide = Math.max(canvas.getWidth(), canvas.getHeight());
			shortSide = Math.min(canvas.getWidth(), canvas.getHeight());
			densityDpi = getContext().getResources().getDisplayMetrics().densityDpi;

			int side;

			// The zoomed tablet layout applies when screenSize exceeds 150, or when it is unknown
			// (0 or less) and the screen is at least 1280 px on its short side at medium density
			// or lower.
			if (
					SmartMeasure.isTablet && (
							SmartMeasure.screenSize > 150 ||  
							( SmartMeasure.screenSize <= 0 && shortSide >= 1280 && densityDpi <= DisplayMetrics.DENSITY_MEDIUM)
					)
			) {
				this.scale = zoomScale;
				unitMargin = 4 * pixelsPerMm * scale;
				side = (int)(shortSide*0.58f);

			} else  {
				side = (int)(shortSide*2/3f);
			}

			// A centred square; for example, 1280x720 with side 480 gives (400,120,880,600).
			this.frameRect.set((longSide-side)/2, (shortSide-side)/2, (longSide+side)/2, (side+shortSide)/2);

			// At 320 px or less the level bar is hidden, which also disables the roll check in
			// captureMeasurement.
			if (longSide <= 320) this.showLevel = false;

			// The dial is centred at longSide/4 - shortSide/6. With 1280x720 at 320 dpi, the
			// centre is 200, unitMargin is about 50.4, and the radius is 200 - 1.4*50.4 ≈ 129.4.
			this.dialRadius =  (longSide/4 - shortSide/6) - (scale==1 ? 1.4f : 1.6f) * unitMargin;
			this.circleTop = MeasureUtils.getCircleTop(
					true, 
					longSide,
					shortSide,
					SmartMeasure.isTablet
			);

			needsLayout = false;
		}

		// mask the area outside the frame
		paint.setColor(this.maskColor);
		// Four bands (top, left, right, bottom) cover everything outside frameRect; the +1 offsets
		// keep the frame's right and bottom edges undimmed.
		this.clipRect.set(0, 0, longSide, this.frameRect.top);
		canvas.drawRect(this.clipRect, paint);
		this.clipRect.set(0, this.frameRect.top, this.frameRect.left, this.frameRect.bottom + 1);
		canvas.drawRect(this.clipRect, paint);
		this.clipRect.set(this.frameRect.right + 1, this.frameRect.top, longSide, this.frameRect.bottom + 1);
		canvas.drawRect(this.clipRect, paint);
		this.clipRect.set(0, this.frameRect.bottom + 1, longSide, shortSide);
		canvas.drawRect(this.clipRect, paint);

		// draw middle square 
		paint.setColor(this.frameColor);
		paint.setStrokeWidth(2); 
		paint.setStyle(Paint.Style.STROKE);
		this.clipRect.set(this.frameRect.left, this.frameRect.top, this.frameRect.right, this.frameRect.bottom);
		canvas.drawRect(this.clipRect, paint);
		paint.setStrokeWidth(1); 
		paint.setStyle(Paint.Style.FILL);

		
		try {
		// draw middle square cross
		canvas.drawBitmap(
				crossBitmap, 
				(longSide - crossBitmap.getWidth())/2, 
				(shortSide - crossBitmap.getHeight())/2, 
				null);

		// draw shutter button
		canvas.drawBitmap(
				shutterBitmap, 
				longSide * 3/4 + shortSide/6 - shutterBitmap.getWidth()/2, 
				shortSide - shutterBitmap.getHeight() - unitMargin, 
				null);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		// draw camera preview bitmap
		if (this.previewCrop != null) {
			// The thumbnail sits under the distance column at circleTop, outlined with a stroke in
			// the current frame colour.
			canvas.drawBitmap(
					previewCrop, 
					longSide * 3/4 + shortSide/6 - previewCrop.getWidth()/2, 
					circleTop, 
					null);

			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(
					longSide * 3/4 + shortSide/6 - previewCrop.getWidth()/2, 
					circleTop, 
					longSide * 3/4 + shortSide/6 + previewCrop.getWidth()/2, 
					circleTop + previewCrop.getHeight(), 
					paint);
			paint.setStyle(Paint.Style.FILL);
		}

		// draw height button
		if (SmartMeasure.mode == 1) {
			// Shown only in mode 1, at the spot handleTouch tests for the height button.
			canvas.drawBitmap(
					heightButtonBitmap, 
					longSide/4 - shortSide/6 - heightButtonBitmap.getWidth()/2, 
					shortSide/2 + dialRadius - 4*pixelsPerMm - heightButtonBitmap.getHeight()/2, 
					null);
		}

		// dial level size & position
		if (showLevel) {

			// The bar spans the middle half of the frame width along its bottom 4 mm, the same box
			// handleTouch and onLongClick test.
			paint.setColor(levelColor);
			this.clipRect.set(
					(this.frameRect.right + this.frameRect.left * 3)/4,
					(int)(this.frameRect.bottom - 4*pixelsPerMm),
					(this.frameRect.right * 3 + this.frameRect.left)/4, 
					this.frameRect.bottom
					);
			canvas.drawRect(this.clipRect, paint);

			// dial level button
			paint.setColor(this.frameColor);
			// Roll is clamped to ±20 degrees, then scaled so that 20 degrees moves the bubble a
			// quarter of the usable width; the bubble moves opposite to the roll's sign.
			float xOffset = rolls[SmartMeasure.mode/2] > 20 ? 20 : ( rolls[SmartMeasure.mode/2] < -20 ? -20 
					: rolls[SmartMeasure.mode/2]
					);
			xOffset *= (this.frameRect.right - this.frameRect.left - 6*pixelsPerMm - 4)/80f; 
			canvas.drawCircle(longSide/2 - xOffset, this.frameRect.bottom - 2*pixelsPerMm, 1.5f*pixelsPerMm, paint);
			paint.setColor(blackColor);
			canvas.drawLine(
					longSide/2 - 3.5f*pixelsPerMm*scale, 
					this.frameRect.bottom - 4*pixelsPerMm, 
					longSide/2 - 3.5f*pixelsPerMm*scale, 
					this.frameRect.bottom, 
					paint);
			canvas.drawLine(
					longSide/2 - 3.5f*pixelsPerMm*scale - 5, 
					this.frameRect.bottom - 4*pixelsPerMm, 
					longSide/2 - 3.5f*pixelsPerMm*scale - 5, 
					this.frameRect.bottom, 
					paint);
			canvas.drawLine(
					longSide/2 + 3.5f*pixelsPerMm*scale, 
					this.frameRect.bottom - 4*pixelsPerMm, 
					longSide/2 + 3.5f*pixelsPerMm*scale, 
					this.frameRect.bottom, 
					paint);
			canvas.drawLine(
					longSide/2 + 3.5f*pixelsPerMm*scale + 5, 
					this.frameRect.bottom - 4*pixelsPerMm, 
					longSide/2 + 3.5f*pixelsPerMm*scale + 5, 
					this.frameRect.bottom, 
					paint);

			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(maskColor);
			canvas.drawRect(this.clipRect, paint);
			paint.setStyle(Paint.Style.FILL);        	
		}

		// dial size & position
		paint.setColor(maskColor);
		// Filled disc, then outer ring and rings at 2/3 and 1/3 of the radius, then crosshair
		// lines.
		canvas.drawCircle(longSide/4 - shortSide/6, circleTop + dialRadius, dialRadius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(this.frameColor);
		paint.setStrokeWidth(2);
		canvas.drawCircle(longSide/4 - shortSide/6, circleTop + dialRadius, dialRadius, paint);
		paint.setStrokeWidth(1.5f);
		canvas.drawCircle(longSide/4 - shortSide/6, circleTop + dialRadius, dialRadius*2/3f, paint);
		paint.setStrokeWidth(1);
		canvas.drawCircle(longSide/4 - shortSide/6, circleTop + dialRadius, dialRadius/3f, paint);
		canvas.drawLine(
				longSide/4 - shortSide/6 - dialRadius, 
				circleTop + dialRadius, 
				longSide/4 - shortSide/6 + dialRadius, 
				circleTop + dialRadius, 
				paint);
		canvas.drawLine(
				longSide/4 - shortSide/6, 
				circleTop, 
				longSide/4 - shortSide/6, 
				circleTop + 2*dialRadius, 
				paint);

		paint.setStyle(Paint.Style.FILL);

		// cardinal direction text 
		compassText = this.formatBearing(azimuths[SmartMeasure.mode/2]);
		// Small screens (longSide ≤ 480) put the bearing below the dial; others put it at the
		// dial's top.
		paint.setTextSize(shortSide/26f);
		if (longSide <= 480)
			canvas.drawText(compassText,    
					longSide/4 - shortSide/6 - paint.measureText(compassText)/2f,
					circleTop + 2*dialRadius + shortSide/26f,
					paint);
		else
			canvas.drawText(compassText,    
					longSide/4 - shortSide/6 - paint.measureText(compassText)/2f,
					circleTop + shortSide/26f, 
					paint);

		// needle size & position
		paint.setColor(orangeColor);
		// Clamped in place, so the stored reading itself is limited to ±90.
		if (elevations[0] > 90) 
			elevations[0] = 90;
		else if (elevations[0] < -90) 
			elevations[0] = -90;
		// Polar plot: distance from centre is radius*elevation/90, and the angle is azimuth
		// measured clockwise from the top. For example, 45 degrees elevation at azimuth 90 puts
		// the needle half a radius to the right of the centre.
		needleX = (float)(longSide/4 - shortSide/6 + dialRadius*elevations[0]/90*Math.sin(Math.toRadians(azimuths[SmartMeasure.mode/2])));
		needleY = (float)(circleTop + dialRadius - dialRadius*elevations[0]/90*Math.cos(Math.toRadians(azimuths[SmartMeasure.mode/2])));
		// In height modes a bar rises from the needle by the elevation gain from slot 0 to slot 1,
		// in the same radius-per-90-degrees scale, stopping at the top of the view.
		if (SmartMeasure.mode >= 2) {
			needleBarTop = needleY - dialRadius*(elevations[1] - elevations[0])/90;
			if (needleBarTop < 0) needleBarTop = 0;
			canvas.drawRect(
					needleX - 2*pixelsPerMm/3, 
					needleY, 
					needleX + 2*pixelsPerMm/3, 
					needleBarTop, 
					paint);

		} else
			canvas.drawCircle(needleX, needleY, 2*pixelsPerMm/3*scale, paint);

		canvas.drawLine(
				longSide/4 - shortSide/6, 
				circleTop + dialRadius, 
				needleX, 
				needleY, 
				paint);	


		paint.setColor(whiteColor);
		// The message arrays have four entries, so mode must stay between 0 and 3.
		canvas.drawText(
				shutterMessages[SmartMeasure.mode], 
				longSide * 3/4 + shortSide/6 - paint.measureText(shutterMessages[SmartMeasure.mode])/2f, 
				shortSide - unitMargin/2f, 
				paint
		);


		// pointing hint text 
		if (SmartMeasure.showHints) {
			paint.setColor(orangeColor);
			paint.setTextSize(shortSide / 22f);
			canvas.drawText(hintLines1[SmartMeasure.mode], longSide/2 - paint.measureText(hintLines1[SmartMeasure.mode])/2f, shortSide * 8/9, paint);
			canvas.drawText(hintLines2[SmartMeasure.mode], longSide/2 - paint.measureText(hintLines2[SmartMeasure.mode])/2f, shortSide * 17/18, paint);
		}


		// draw height addition group 
		paint.setColor(whiteColor);
		paint.setTextSize(shortSide / 20f);
		canvas.drawText("h : " + this.lowerHeight,   unitMargin, shortSide * 15/18, paint);
		// When highlightUpper is false, the H line uses the frame colour and the colour is
		// restored for h+H; when true, all three lines stay white.
		if (! this.highlightUpper) paint.setColor(frameColor);
		canvas.drawText("H : " + this.upperHeight,   unitMargin, shortSide * 16/18, paint);
		if (! this.highlightUpper) paint.setColor(whiteColor);
		canvas.drawText("h+H = " + this.totalHeight, unitMargin, shortSide * 17/18, paint);


		// imperial units
		if (SmartMeasure.unit == 1) {
			// Imperial: distance/52.8 is hundredths of a mile, truncated to two decimals; for
			// example, 3000 gives 56, shown as 0.56. Below 300 the text set by updateReading stays
			// as it is.
			if (distance >= 2640) {
				distanceText = "" + (int)(distance/52.8f)/100f;
				distanceLabel = context.getString(R.string.distance) + " (mile)";
			} else if (distance >= 300) {
				// Tenths of a yard: 450 / 0.3 = 1500, shown as 150.0.
				distanceText = "" + (int)(distance/0.3f)/10f;
				distanceLabel = context.getString(R.string.distance) + " (yd)";
			} else {
				distanceLabel = context.getString(R.string.distance) + " (ft)";
			}
			// metric units
		} else {
			// Metric: 1234 / 10 = 123, shown as 1.23 km; below 500 the raw value stays. A distance
			// of -1 falls through here, so "MAX" is kept.
			if (distance >= 500) {
				distanceText = "" + (int)(distance/10f)/100f;
				distanceLabel = context.getString(R.string.distance) + " (km)";
			} else {
				distanceLabel = context.getString(R.string.distance) + " (m)";
			}
		}

		canvas.drawText(distanceLabel, longSide * 3/4 + shortSide/6 - paint.measureText(distanceLabel)/2f, shortSide * 19/34 - longSide/24, paint);
		if (SmartMeasure.mode >= 2) {
			if (SmartMeasure.unit == 1)
				distanceLabel = context.getString(R.string.height) + " (ft)";
			else
				distanceLabel = context.getString(R.string.height) + " (m)";

			canvas.drawText(distanceLabel, longSide/4 - shortSide/6 - paint.measureText(distanceLabel)/2f, shortSide * 19/34 - longSide/24, paint);
		}

		// The large readout size comes from both sides; distance is drawn on the right, and in
		// height modes the height is drawn on the left.
		paint.setTextSize(longSide / 6 - shortSide / 9);
		canvas.drawText(distanceText, longSide * 3/4 + shortSide/6 - paint.measureText(distanceText)/2f, shortSide * 15/34 + longSide/8, paint);
		if (distanceText.equals("MAX")) {
			// Alternates every 500 ms, but only changes when something triggers another onDraw.
			if (System.currentTimeMillis() / 500 % 2 == 0) {
				paint.setTextSize(shortSide / 24f);
				paint.setColor(0xffff0000);
				canvas.drawText(this.context.getString(R.string.noaim_msg), (longSide - paint.measureText(this.context.getString(R.string.noaim_msg)))/2f, shortSide * 15/34 + longSide/8, paint);
			}
		}

		if (SmartMeasure.mode >= 2)
			canvas.drawText(heightText, longSide/4 - shortSide/6 - paint.measureText(heightText)/2f, shortSide * 15/34 + longSide/8, paint);
	}
	/**
	 * Handles a hardware key press; the D-pad center key acts as the shutter button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventHandled = true;

		switch (keyCode) {

		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Simulates a tap at the shutter's centre; handleTouch's result is ignored and the key
			// is always reported as handled.
			handleTouch(longSide * 3/4 + shortSide/6, (int)(shortSide - unitMargin - shutterBitmap.getHeight()/2)); 
			eventHandled = true;
			break;

		default:
			eventHandled = super.onKeyDown(keyCode, event);
			break;
		} 

		return eventHandled;
	}


	/**
	 * Acts on the last recorded touch: the height text area opens DialogHeight, and the level bar
	 * sets a new roll zero. Returning true consumes the long click.
	 */
	@Override
	public boolean onLongClick(View v) {

		// height button 
		if (
				touchX > unitMargin && touchX < unitMargin + longSide/7 &&
				touchY > shortSide*15/18 - shortSide/20.0f
		) { 
			context.startActivity(new Intent(context, DialogHeight.class));
		}

		// dial level button 
		else if (
				touchX > (this.frameRect.right + this.frameRect.left*3)/4 &&
				touchX < (this.frameRect.right*3 + this.frameRect.left)/4 &&
				touchY > (int)(this.frameRect.bottom - 4*pixelsPerMm) &&
				touchY < this.frameRect.bottom
		) {

			// The new zero is the current roll plus the existing zero. It is refused when that sum
			// exceeds 20 degrees either way, so calibration only works when the device is near
			// level.
			if (Math.abs((rolls[0] + SmartMeasure.rollZero)) > 20) {
				MeasureUtils.showMessage(context, context.getString(R.string.norollzero_msg));
			} else  {
				SmartMeasure.rollZero = MeasureUtils.roundOff(rolls[0] + SmartMeasure.rollZero);
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("rollzero", "" + SmartMeasure.rollZero);
				// commit() writes the preference synchronously, as a string under "rollzero".
				editor.commit();
				Toast.makeText(context, context.getString(R.string.okrollzero_msg) + " (" + SmartMeasure.rollZero + "˚)", Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}


	/**
	 * Records the press position for onLongClick and passes only the initial down event to
	 * handleTouch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Coordinates are stored on every event for onLongClick. Only action 0 (ACTION_DOWN) goes
		// to handleTouch; later events reach the view, so a short tap cancels the long press.
		int action = event.getAction();
		touchX = (int) event.getX();
		touchY = (int) event.getY();
		if (action == 0)
			return handleTouch(touchX, touchY);
		else
			return false;
	}


}
