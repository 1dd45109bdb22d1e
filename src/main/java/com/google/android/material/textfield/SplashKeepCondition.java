/*
 * Returns false on every call whatever kind was passed, so the splash leaves as soon as the app is
 * ready; kind is only kept as a public field.
 */
package com.google.android.material.textfield;

import androidx.core.splashscreen.SplashScreen;

/**
 * Keep-on-screen condition of the splash screen: it keeps nothing on screen, so the splash gives
 * way to the intro layout at once.
 */
public final class SplashKeepCondition implements SplashScreen.KeepOnScreenCondition
{
    public final int kind;

    public SplashKeepCondition(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final boolean shouldKeepOnScreen()
    {
        return false;
    }
}
