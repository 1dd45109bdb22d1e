/*
 * Exercises the toolbar of SmartMeasure in landscape, with its pitch calibration screen
 * DialogManual and height screen DialogTall. Tests open the activity past its expiry notice and
 * pick menu items by id: 1 calibrate, 2 height, 3 focus and 4 capture. They follow each started
 * screen with TestSupport.startNext and check the preferences it writes. menu() rebuilds the menu
 * for a given launch count, and layout() turns it into short text, so one assertion covers every
 * item's place.
 */
package kr.teltevex.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Environment;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The toolbar menu and its actions, DialogManual and DialogTall. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land") // the manifest holds SmartMeasure in landscape
public class ToolbarTest {
    /**
     * Robolectric gives every test a fresh application, so these preferences start empty in each
     * test.
     */
    private final SharedPreferences prefs = TestSupport.prefs();

    private static SmartMeasure open() {
        SmartMeasure activity = TestSupport.measure();
        // Closes the expiry notice, the latest dialog after each start, so the toolbar is tested
        // on its own.
        TestSupport.press(AlertDialog.BUTTON_NEGATIVE); // the expiry notice: Later
        return activity;
    }

    /** The toolbar's menu as the activity builds it at the given launch count. */
    private static Menu menu(SmartMeasure activity, int launches) {
        // launchCount is written directly and the menu is rebuilt from it. idle(0) lets the
        // rebuild run before getMenu() is read.
        activity.launchCount = launches;
        activity.invalidateOptionsMenu();
        TestSupport.idle(0);
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /** Each item: id, then T icon with text, I icon, o overflow entry, - hidden. */
    private static String layout(Menu menu) {
        // Example: "1T 2I 3- 4I" means item 1 shows with text, items 2 and 4 as icons, and item 3
        // is hidden.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            // The order of checks matters. A hidden item reads - whatever its action flags, and a
            // visible item that needs no action button reads o.
            MenuItemImpl item = (MenuItemImpl) menu.getItem(i);
            s.append(item.getItemId()).append(!item.isVisible() ? "- " : !item.requiresActionButton() ? "o "
                    : item.showsTextAsAction() ? "T " : "I ");
        }
        return s.toString().trim();
    }

    private static int icon(Menu menu, int id) {
        // Icons are compared by the drawable resource id they were created from.
        return shadowOf(menu.findItem(id).getIcon()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) activity.findViewById(id).performClick();
    }

    @Test
    public void toolbarCalibratesEntersHeightFocusesAndCaptures() {
        SmartMeasure activity = open();
        // The surface gives the preview a camera, which the focus step later checks.
        Camera camera = TestSupport.createSurface(activity.findViewById(R.id.preview_measure), 1280, 720);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // DialogManual reads 89.5 and shows it as 105%. One plus step gives 110% and 89.0.
        prefs.edit().putString("pitch90", "89.5").apply();

        // Item 1 only records an intent; startNext builds DialogManual from it, as Android would.
        activity.onOptionsItemSelected(menu.findItem(1));
        DialogManual manual = (DialogManual) TestSupport.startNext(activity);
        click(manual, R.id.calibrate_plus, 1);
        assertEquals("110%", text(manual, R.id.calibrate_text));
        click(manual, R.id.button_ok, 1);
        assertTrue(manual.isFinishing());
        // OK saves the lowered pitch and also marks calibration as done.
        assertEquals("89.0", prefs.getString("pitch90", null));
        assertTrue(prefs.getBoolean("action_calibrate", false));

        activity.onOptionsItemSelected(menu.findItem(2));
        DialogTall tall = (DialogTall) TestSupport.startNext(activity);
        ((EditText) tall.findViewById(R.id.height1)).setText("1.7");
        click(tall, R.id.button_ok, 1);
        assertTrue(tall.isFinishing());
        assertEquals("1.7", prefs.getString("height1", null));

        // No autofocus is requested before item 3, so the later check proves item 3 caused it.
        // idle(500) covers any delay before the request.
        assertFalse(shadowOf(camera).hasRequestedAutoFocus());
        activity.onOptionsItemSelected(menu.findItem(3));
        TestSupport.idle(500);
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());

        // With storage mounted, capture goes through the content resolver: a pending insert, then
        // an update that sets is_pending to 0, MediaStore's two-step write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.onOptionsItemSelected(menu.findItem(4));
        TestSupport.idle(0);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        String name = values.getAsString("_display_name");
        // The name carries the capture time as eight date digits and six time digits.
        assertTrue(name, name.matches("measure_\\d{8}_\\d{6}\\.jpg"));
        assertEquals("Pictures/smart-tools image/jpeg",
                values.getAsString("relative_path") + " " + values.getAsString("mime_type"));
        ShadowContentResolver.UpdateStatement done = resolver.getUpdateStatements().get(0);
        assertEquals(0, (int) done.getContentValues().getAsInteger("is_pending"));
        assertTrue(text(activity, R.id.meter_capturepath).endsWith("Pictures/smart-tools/" + name));
        assertEquals(activity.getString(R.string.capture_done), ShadowToast.getTextOfLatestToast());
        // The saved path stays on screen past 7 s and is cleared by 8 s.
        TestSupport.idle(7000);
        assertFalse(text(activity, R.id.meter_capturepath).isEmpty());
        TestSupport.idle(1000);
        assertEquals("", text(activity, R.id.meter_capturepath));
    }

    @Test
    public void menuFollowsLaunchCountFirstCalibrationAutofocusAndStorage() {
        SmartMeasure activity = open();
        // The flag is set before the menu is built, so item 3, focus, is hidden.
        ReflectionHelpers.setStaticField(Preview.class, "autoFocusSupported", false);
        Menu menu = menu(activity, 10);
        assertEquals("1T 2I 3- 4I", layout(menu));
        // The new-mark calibration icon shows because calibrate was never chosen; the dark capture
        // icon shows because storage is not mounted.
        assertEquals(R.drawable.action_calibration_new, icon(menu, 1));
        assertEquals(R.drawable.action_capture_off_dark, icon(menu, 4));
        // Capture on unmounted storage only shows a toast and inserts nothing.
        activity.onOptionsItemSelected(menu.findItem(4));
        assertEquals(activity.getString(R.string.save_unmounted), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());

        // Choosing calibrate once drops its new-mark icon from later menus; the DialogManual it
        // starts is not followed.
        activity.onOptionsItemSelected(menu.findItem(1));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReflectionHelpers.setStaticField(Preview.class, "autoFocusSupported", true);
        // From 11 to 20 launches the layout stays the same: height moves to the overflow with its
        // toolbar copy hidden, and calibrate loses its text. At 21 calibrate moves to the overflow
        // too.
        for (int launches : new int[] {11, 20}) {
            menu = menu(activity, launches);
            assertEquals("2o 1I 2- 3I 4I", layout(menu));
        }
        assertEquals(R.drawable.action_calibration, icon(menu, 1));
        assertEquals(R.drawable.action_capture, icon(menu, 4));
        assertEquals("1o 2o 1- 2- 3I 4I", layout(menu(activity, 21)));
    }

    @Test
    public void manualCalibrationStepsByHalfWithin85To95AndSavesOnlyOnOk() {
        // 89.7 shows as 105%, the figure for 89.5, so the start value lands on a half step. The
        // assertions fit percent = 100 + (90 − pitch90) × 10.
        prefs.edit().putString("pitch90", "89.7").apply();
        DialogManual dialog = Robolectric.buildActivity(DialogManual.class).setup().get();
        assertEquals("105%", text(dialog, R.id.calibrate_text));
        // Ten plus steps from 89.5 would reach 84.5, or 155%, but the value stops at 85.0, or
        // 150%.
        click(dialog, R.id.calibrate_plus, 10);
        assertEquals("150%", text(dialog, R.id.calibrate_text));
        // Cancel leaves pitch90 as it was.
        click(dialog, R.id.button_cancel, 1);
        assertTrue(dialog.isFinishing());
        assertEquals("89.7", prefs.getString("pitch90", null));

        dialog = Robolectric.buildActivity(DialogManual.class).setup().get();
        // Twelve minus steps from 89.5 would pass 95.0, or 50%, where the value stops. One plus
        // step then gives 94.5, or 55%, which OK saves.
        click(dialog, R.id.calibrate_minus, 12);
        assertEquals("50%", text(dialog, R.id.calibrate_text));
        click(dialog, R.id.calibrate_plus, 1);
        assertEquals("55%", text(dialog, R.id.calibrate_text));
        click(dialog, R.id.button_ok, 1);
        assertEquals("94.5", prefs.getString("pitch90", null));
    }

    /** Types H, then h into a fresh DialogTall (H reformats as the focus moves on) and presses OK. */
    private static DialogTall enter(String h, String bigH) {
        // Focusing big, setting it, then focusing small makes big lose focus with its text in
        // place. h reaches OK as typed.
        DialogTall dialog = Robolectric.buildActivity(DialogTall.class).setup().get();
        EditText small = dialog.findViewById(R.id.height1), big = dialog.findViewById(R.id.height2);
        big.requestFocus();
        big.setText(bigH);
        small.requestFocus();
        small.setText(h);
        click(dialog, R.id.button_ok, 1);
        return dialog;
    }

    private String saved() {
        return prefs.getString("height1", null) + " " + prefs.getString("height2", null);
    }

    @Test
    public void heightInputKeepsEmptyReplacesBadReadsCommasAndReformatsOnFocus() {
        prefs.edit().putString("height1", "1.6").putString("height2", "0").apply();
        DialogTall dialog = Robolectric.buildActivity(DialogTall.class).setup().get();
        EditText small = dialog.findViewById(R.id.height1), big = dialog.findViewById(R.id.height2);
        assertEquals("1.6 0", small.getText() + " " + big.getText());
        big.requestFocus();
        // Once the focus moves, the comma is read as a decimal point, giving 2.25.
        small.setText("2,25");
        small.requestFocus();
        assertEquals("2.25", small.getText().toString());
        // A focus change rounds to two decimals and turns bad text into 0: 1,756 becomes 1.76 and
        // x becomes 0.
        small.setText("1,756");
        big.setText("x");
        big.requestFocus();
        small.requestFocus();
        assertEquals("1.76 0", small.getText() + " " + big.getText());
        // An empty h keeps the stored 1.6 on OK, and H is read with its comma as 2.5. The checkbox
        // stores addheight2.
        small.setText("");
        big.setText("2,5");
        click(dialog, R.id.checkbox, 1);
        click(dialog, R.id.button_ok, 1);
        assertTrue(dialog.isFinishing());
        assertEquals("1.6 2.5", saved());
        assertTrue(prefs.getBoolean("addheight2", false));

        // Unreadable h is saved as 1.5 rather than the stored value, and empty H as 0.0. Both are
        // accepted.
        assertTrue(enter("abc", "").isFinishing());
        assertEquals("1.5 0.0", saved());
    }

    @Test
    public void heightInputRefusesOutOfRangeValuesPerUnit() {
        String range = RuntimeEnvironment.getApplication().getString(R.string.dialog_range);
        // A refused value keeps the dialog open and names the unit's allowed range in a toast.
        assertFalse(enter("2.6", "0").isFinishing());
        assertEquals(range + "(h) : 0.5 - 2.5 m", ShadowToast.getTextOfLatestToast());
        assertFalse(enter("0.4", "1000").isFinishing());
        // 2.5 is accepted as the inclusive upper bound for h, so this toast names H.
        assertFalse(enter("2.5", "1000").isFinishing());
        assertEquals(range + "(H) : 0.0 ~ 999.9 m", ShadowToast.getTextOfLatestToast());
        // Nothing from a refused entry was saved.
        assertEquals(null, prefs.getString("height1", null));

        // Unit 1 shows feet, with its own ranges.
        prefs.edit().putString("distanceunit", "1").apply();
        // 8.1 ft is above 8.0. enter() returns the dialog so its unit label can be read.
        DialogTall dialog = enter("8.1", "0");
        assertEquals(" ft  ", text(dialog, R.id.unit1));
        assertEquals(range + "(h) : 1.0 - 8.0 ft", ShadowToast.getTextOfLatestToast());
        assertFalse(enter("1", "3001").isFinishing());
        assertEquals(range + "(H) : 0.0 ~ 3000.0 ft", ShadowToast.getTextOfLatestToast());
        // 8 and 1500 ft fit and are saved with one decimal.
        assertTrue(enter("8", "1500").isFinishing());
        assertEquals("8.0 1500.0", saved());
    }
}
