/*
 * Stateless helpers shared across the app's screens: number formats, network and sensor checks,
 * and pixel heights for the action bar and banner. It also covers the store and video intents and
 * the snackbar, toast and vibration feedback. Each helper takes the Context it needs as an
 * argument. Most catch runtime failures from the platform, log them, and fall back to a default
 * result or an alternative intent. The three settings snackbars route through one private builder,
 * which attaches a SettingsClickListener whose action code picks the settings screen.
 */
package kr.teltevex.measure;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.GregorianCalendar;

public abstract class AppUtils {
    /**
     * Example: 1234.5 formats as "1234.5" and 2.0 as "2".
     */
    public static final DecimalFormat numberFormat = new DecimalFormat("0.##");
    /**
     * Always prints exactly one decimal. For example, 2 gives "2.0" and 1.25 gives "1.2", because
     * DecimalFormat rounds half-even by default.
     */
    public static final DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    /**
     * Always prints two decimals. For example, 3.14159 gives "3.14" and 5 gives "5.00".
     */
    public static final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    public static final GregorianCalendar releaseDate = new GregorianCalendar(2024, 8, 15);

    static {
        new DecimalFormat("#,###");
        new DecimalFormat("0.000");
        new DecimalFormat("0.0000");
        new DecimalFormat("#0.000000");
    }

    /**
     * Returns true only when the active network uses one of the three listed transports. A null
     * manager, no active network, other transports such as Bluetooth, or a runtime exception all
     * yield false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        } else {
            try {
                // Wi-Fi, cellular or ethernet count as connected
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                    if (capabilities == null) {
                        return false;
                    }
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    }
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    }
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true;
                    }
                } else {
                    // Before API 29 the legacy types Wi-Fi, mobile and ethernet are checked; they
                    // match the transports checked in the newer branch.
                    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            return true;
                        }

                        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            return true;
                        }

                        if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                            return true;
                        }
                    }
                }
            } catch (RuntimeException e) {
                // The failure is only logged, and control falls through to the shared false
                // result.
                e.printStackTrace();
            }

            return false;
        }
    }

    public static boolean hasCompassSensor(Context context) {
        // True when the system reports a compass feature or when Build.MODEL matches one of the
        // six listed models. Any other model without the feature gives false.
        return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS) && !Build.MODEL.equals("KFAPWA") && !Build.MODEL.equals("KFTHWA") && !Build.MODEL.equals("KFJWA") && !Build.MODEL.equals("GT-S7562") && !Build.MODEL.equals("GT-I8190") && !Build.MODEL.equals("GT-I9190") ? false : true;
    }

    public static int getActionBarHeight(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        boolean isLarge;
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_LARGE) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            isLarge = true;
        } else {
            isLarge = false;
        }

        boolean isXLarge;
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            isXLarge = true;
        } else {
            isXLarge = false;
        }

        // Uses 64 dp when exactly one of the two size flags is set, and 48 dp otherwise, as for
        // normal or small screens. For example, density 2.0 on a large screen gives 2.0 × 64 = 128
        // px.
        return (int)(density * ((isLarge || !isXLarge) && (!isLarge || isXLarge) ? 48 : 64));
    }

    public static int getSmartBannerHeight(Context context) {
        // A banner height of 20 px or less is treated as unusable, and a fixed dp height is used
        // instead.
        int bannerHeight = AdSize.SMART_BANNER.getHeightInPixels(context);
        if (bannerHeight > 20) {
            return bannerHeight;
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            boolean isLarge;
            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_LARGE) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                isLarge = true;
            } else {
                isLarge = false;
            }

            boolean isXLarge;
            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                isXLarge = true;
            } else {
                isXLarge = false;
            }

            // Large and xlarge screens use 55 dp, all others 50 dp. For example, density 3.0 on a
            // normal screen gives 150 px, and on a large screen 165 px.
            return (int)(density * ((isLarge || isXLarge) ? 55 : 50));
        }
    }

    /**
     * True when the user's locale writes a comma as its decimal separator; the feedback subject
     * then puts ", " before the country code instead of ". ".
     */
    public static boolean useCommaInSubject(Context context) {
        return new DecimalFormatSymbols(context.getResources().getConfiguration().getLocales().get(0))
                .getDecimalSeparator() == ',';
    }

    public static String getCurrentTimeText(Context context) {
        long now = System.currentTimeMillis();
        long time = now;
        if (now <= 0L) {
            time = System.currentTimeMillis();
        }

        String text;
        try {
            // Adds seconds by replacing the minute text with minute plus seconds. At 14:05:32,
            // ":05" becomes ":05:32", so "14:05" reads "14:05:32". Text with no match is left
            // unchanged.
            text = DateUtils.formatDateTime(context, time, 65557).replace(DateFormat.format(":mm", time), DateFormat.format(":mm:ss", time));
        } catch (NullPointerException e) {
            e.printStackTrace();
            // If formatting throws a NullPointerException, the user sees a single dash.
            text = "-";
        }

        return text;
    }

    public static void openDeveloperPage(Context context) {
        try {
            // Tries the store app's scheme first, then the web store page. If neither resolves,
            // the failure is only logged and nothing is shown.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Example Publisher\"")));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        }

    }

    public static void showVideoDialog(Context context, String videoId) {
        try {
            // Any exception while building or showing the in-app player falls back to an external
            // VIEW intent for the same video id.
            createVideoDialog(context, videoId).show();
        } catch (Exception e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoId)));
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        }

    }

    private static AlertDialog createVideoDialog(final Context context, String videoId) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        float scale;
        // Landscape uses the full short side, portrait 85 percent of it.
        if (width > height) {
            scale = 1.0F;
        } else {
            scale = 0.85F;
        }

        // Converts pixels to dp. For example, 1080×2340 at density 3.0 is portrait, so 0.85 × 1080
        // / 3.0 = 306.
        int frameWidth = (int)(scale * Math.min(width, height) / context.getResources().getDisplayMetrics().density);
        String url = "https://www.youtube.com/embed/" + videoId + "?autoplay=1&mute=1&rel=0";
        // The iframe height is the width divided by 1.78. For example, a width of 306 gives (int)
        // 171.9 = 171.
        String html = new StringBuilder("<html><body style=\"background-color: rgb(00,00,00);\"><center><iframe width=\"").append(frameWidth).append("\" height=\"").append((int)(frameWidth / 1.78F)).append("\" src='").append(url).append("' frameborder=\"0\"></iframe></center></body></html>").toString();

        ScrollView scrollView = new ScrollView(context);
        scrollView.setContentDescription("YouTube");
        RelativeLayout layout = new RelativeLayout(context);
        layout.setPadding(0, 0, 0, 0);
        scrollView.addView(layout);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Black_NoTitleBar);
        builder.setView(scrollView);
        WebView webView = new WebView(context);
        webView.setWebViewClient(new NoRedirectWebClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.loadData(html, "text/html", "utf-8");
        layout.addView(webView);
        // The close button uses DismissListener mode 0, which dismisses the dialog and logs an
        // IllegalArgumentException from dismiss.
        builder.setPositiveButton(R.string.close, new DismissListener(0));
        return builder.create();
    }

    /**
     * A null view is ignored.
     */
    public static void showSnackbar(View view, String message) {
        if (view != null) {
            try {
                Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Does nothing if context or view is null. When indefinite, it uses LENGTH_INDEFINITE and red
     * action text. Otherwise it uses LENGTH_LONG.
     */
    private static void showSnackbarWithAction(Context context, View view, String message, int action, boolean indefinite) {
        if (context != null) {
            if (view != null) {
                int duration;
                if (indefinite) {
                    duration = Snackbar.LENGTH_INDEFINITE;
                } else {
                    duration = Snackbar.LENGTH_LONG;
                }

                try {
                    // The action button is labelled with the settings string. Its
                    // SettingsClickListener opens the screen chosen by the action code.
                    Snackbar snackbar = Snackbar.make(view, message, duration).setAction(context.getString(R.string.menu_settings), new SettingsClickListener(action, context));
                    ((TextView)snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(4);
                    if (indefinite) {
                        snackbar.setActionTextColor(Color.RED);
                    }

                    snackbar.show();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public static void showNavigationSnackbar(Context context, NavigationView view, String message) {
        // Action code 2 makes the button open the Wi-Fi settings.
        showSnackbarWithAction(context, view, message, 2, false);
    }

    public static void showMeasureSnackbar(Context context, String message, MeasureView view) {
        // Action code 1 makes the button open this app's details settings.
        showSnackbarWithAction(context, view, message, 1, false);
    }

    public static void showWarningSnackbar(Context context, String message, MeasureView view) {
        // Same target as the measure snackbar, but it stays until dismissed and has red action
        // text.
        showSnackbarWithAction(context, view, message, 1, true);
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
        // Every toast from here is paired with a 150 ms vibration.
        vibrateDevice(150, context);
    }

    public static void vibrateDevice(int duration, Context context) {
        try {
            // API 26 and above pass a one-shot effect from the helper; older releases use the
            // duration overload. Any RuntimeException, such as a null service or a denied
            // permission, is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(com.google.android.gms.common.wrappers.ApiHelper.createOneShotVibration(duration));
            } else {
                ((Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(duration);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }
}
