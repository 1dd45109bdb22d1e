/*
 * Static wrappers that each pass their arguments straight to one platform call: receiver
 * registration, vibration effects, canvas clipping and a strict-mode check.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.StrictMode;
import android.os.VibrationEffect;

public abstract class ApiHelper
{
    /**
     * With a null receiver nothing is registered. The call returns the current sticky broadcast
     * that matches the filter, or null if there is none, and RECEIVER_NOT_EXPORTED marks it as not
     * receiving broadcasts from other apps.
     */
    public static Intent registerReceiverNotExported(Context context, IntentFilter intentFilter) {
        return context.registerReceiver(null, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * One-shot vibration of 150 ms at the device's default amplitude.
     */
    public static VibrationEffect createShortVibration()
    {
        return VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    /**
     * millis must be positive, because createOneShot rejects zero or negative lengths with an
     * IllegalArgumentException.
     */
    public static VibrationEffect createOneShotVibration(long millis)
    {
        return VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE);
    }
    
	public static void clipOutRect(Canvas rootCanvas, RectF drawBounds) 
	{
		// Later drawing on this canvas skips the area inside drawBounds until the clip is
		// restored.
		rootCanvas.clipOutRect(drawBounds);
	}
	
    /**
     * Only turns the check on in the builder; the caller still builds and installs the policy.
     */
    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder)
    {
        builder.detectUnbufferedIo();
    }
}
