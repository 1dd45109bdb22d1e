/*
 * Maps the model string from Build.MODEL to fixed screen and camera figures, and answers two
 * hardware questions from the same string. The constructor walks one long else-if chain once and
 * stores three values: a long side in millimetres, a pitch counted as 90 degrees and a vertical
 * view angle. Where a branch is silent, the field defaults stay. The getters only return those
 * stored fields. hasCompass mixes a package-manager feature query with two model lists, and
 * isSensorRotated mixes a name-prefix test, the stored long side and the layout size read through
 * the context, so both need the context the constructor keeps.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

/**
 * No method writes a field after the constructor returns, so an instance built once answers every
 * getter the same way for its lifetime. Only isSensorRotated and hasCompass consult the system
 * again on each call, through the stored context.
 */
public final class DeviceScreen {

    /**
     * Not checked for null here. Each of its two readers tests it before use, and with null they
     * fall back to rules based on the model name alone.
     */
    private final Context context;
    /**
     * Read once when the instance is created; hasCompass and isSensorRotated compare against this
     * copy rather than reading Build.MODEL again.
     */
    private final String model = Build.MODEL;
    /**
     * Assigned exactly once by whichever constructor branch matches, including the final else, so
     * it needs no initializer. Listed models get a positive value from 94.6 to 314.5, unlisted
     * ones get -1, and isSensorRotated relies on that sign.
     */
    private float longSideMm;
    /**
     * This is the default for every model whose branch does not assign a pitch90, including models
     * missing from the table. For example, "Pixel 3 XL" reports 127.0 mm with pitch90 89.5.
     */
    private float pitch90 = 89.5f;
    /**
     * -1 marks "no angle". Every branch that assigns an angle also assigns a pitch90, but many
     * branches set a pitch90 without an angle. The "LG-F600K" group, for example, reads back
     * pitch90 89.5 and angle -1.
     */
    private int verticalViewAngle = -1;

    /**
     * The context is stored as given and may be null. Only hasCompass and isSensorRotated read it,
     * and each handles null on its own path; the table lookup below never uses it.
     */
    public DeviceScreen(Context context) {
        // Nothing after this line reads the context during construction, so a null context still
        // yields the full table values.
        this.context = context;

        // Values are looked up by Build.MODEL; unknown models end with a long side of -1.
        if (model.equals("SM-X900") || model.equals("SM-X906")) {
            // The chain is tested top to bottom and stops at the first branch whose condition
            // holds. If one model string appeared in two groups, only the earlier group's values
            // would be stored, and adding that string to a later group would have no effect.
            longSideMm = 314.5f;
            // This line and the angle below replace the field defaults of 89.5 and -1. A branch
            // that omits either assignment inherits the default without any warning.
            pitch90 = 91.0f;
            verticalViewAngle = 39;

        } else if (model.equals("SM-X800") || model.equals("SM-X806") || model.equals("SM-T970")
                || model.equals("SM-T976B") || model.equals("SM-T975") || model.equals("SM-T733")
                || model.equals("SM-T730") || model.equals("SM-T736B")) {
            // This group and the one above share pitch90 91.0 and angle 39 and differ only in long
            // side, 266.0 against 314.5. Every member starts with SM-X or SM-T, so the prefix test
            // in isSensorRotated returns false for them although the long side is above 150.
            longSideMm = 266.0f;
            pitch90 = 91.0f;
            verticalViewAngle = 39;

        } else if (model.equals("SM-T870") || model.equals("SM-T875") || model.equals("SM-T876B")
                || model.equals("SM-X700") || model.equals("SM-X706")) {
            // Same pattern at 237.0 mm: every name here matches a tablet prefix, so the long side
            // above 150 never reaches the greater-than-150 test.
            longSideMm = 237.0f;
            pitch90 = 91.0f;
            verticalViewAngle = 39;

        } else if (model.equals("F-04H")) {
            // Branches that set only the long side keep the field defaults. "F-04H" therefore reads
            // back as 226.0 mm, pitch90 89.5 and angle -1.
            longSideMm = 226.0f;

        } else if (model.equals("SM-T720") || model.equals("SM-T725") || model.equals("SM-T860")
                || model.equals("SM-T865") || model.equals("SM-T837T") || model.equals("SM-T590")
                || model.equals("SM-T595") || model.equals("SM-T595N") || model.equals("SM-X200")
                || model.equals("SM-X205")) {
            // Shares 226.0 mm with the single-model branch just above, yet also sets pitch90 90.0
            // and angle 38. Equal long sides therefore do not imply equal values from the other
            // getters.
            longSideMm = 226.0f;
            pitch90 = 90.0f;
            verticalViewAngle = 38;

        } else if (model.equals("SM-T500") || model.equals("SM-T505") || model.equals("SM-P610")
                || model.equals("SM-P615") || model.equals("SM-P613") || model.equals("SM-P619")) {
            // 225.3 mm with angle 39 for names under the SM-T and SM-P prefixes; isSensorRotated
            // still returns false for all of them.
            longSideMm = 225.3f;
            pitch90 = 90.0f;
            verticalViewAngle = 39;

        } else if (model.equals("Nexus 10")) {
            // Angle 32 is the smallest assigned anywhere in the table and is shared only with the
            // SM-F711 group; pitch90 90.0 replaces the default 89.5.
            longSideMm = 216.8f;
            pitch90 = 90.0f;
            verticalViewAngle = 32;

        } else if (model.equals("SM-T510") || model.equals("SM-T515") || model.equals("SM-T515N")
                || model.equals("SM-T580") || model.equals("SM-T585") || model.equals("SM-P585")
                || model.equals("SM-P585N0")) {
            // Members include names beginning with SM-P as well as SM-T, and both prefixes are in
            // the tablet test, so the 217.5 mm long side does not make isSensorRotated return
            // true.
            longSideMm = 217.5f;
            pitch90 = 90.0f;
            verticalViewAngle = 40;

        } else if (model.equals("LM-T600")) {
            // Same 217.5 mm as the group above but nothing else is set, so this model reads back
            // pitch90 89.5 and angle -1. Its name matches none of the tablet prefixes, so with a
            // non-null context isSensorRotated returns true from the long-side test.
            longSideMm = 217.5f;

        } else if (model.equals("SM-T820") || model.equals("SM-T825") || model.equals("SM-T825N0")) {
            // Only the long side is set, giving 196.5 mm, pitch90 89.5 and angle -1. The SM-T
            // prefix keeps isSensorRotated at false despite the size.
            longSideMm = 196.5f;

        } else if (model.equals("SM-T220") || model.equals("SM-T225")) {
            // 189.0 mm with the default pitch90 and angle. As with the group above, the prefix
            // test decides isSensorRotated before the size is looked at.
            longSideMm = 189.0f;

        } else if (model.equals("SM-T307U")) {
            // A single-entry branch. Other strings that share this prefix are not matched here and
            // fall through to later branches or to the else.
            longSideMm = 180.8f;
            pitch90 = 90.0f;
            verticalViewAngle = 39;

        } else if (model.equals("SM-P200") || model.equals("SM-P205")) {
            // 172.2 mm, pitch90 90.0, angle 39; the SM-P prefix makes isSensorRotated return
            // false.
            longSideMm = 172.2f;
            pitch90 = 90.0f;
            verticalViewAngle = 39;

        } else if (model.equals("SM-T395") || model.equals("SM-T380") || model.equals("SM-T290")
                || model.equals("SM-T295") || model.equals("SM-T375S") || model.equals("SM-T377T")
                || model.equals("SAMSUNG-SM-T377A")) {
            // Pitch90 87.5 is the lowest in the table, shared with the SHV-E270S group. The entry
            // "SAMSUNG-SM-T377A" does not start with SM-T, so it passes the prefix test. With a
            // non-null context its 172.0 mm exceeds 150 and isSensorRotated returns true, while
            // the other members of this group return false.
            longSideMm = 172.0f;
            pitch90 = 87.5f;

        } else if (model.equals("SM-F926N") || model.equals("SM-F936U")) {
            // Angle 55 is the largest in the table. At 149.7 mm this is the first branch below
            // 150, and no branch after it assigns 150 or more. For any model matched from here
            // down, isSensorRotated therefore ends at the layout check and returns false because
            // the long side is positive.
            longSideMm = 149.7f;
            pitch90 = 90.5f;
            verticalViewAngle = 55;

        } else if (model.equals("SM-G988N") ||
                   model.equals("SM-G988B") ||
                   model.equals("SM-G988U") ||
                   model.equals("SM-G988U1") ||
                   model.equals("SM-G988W") ) {
            // 144.0 mm, pitch90 90.0, angle 41 for five variant strings. Each variant must be
            // listed separately because equals matches whole strings only.
            longSideMm = 144.0f;
            pitch90 = 90.0f;
            verticalViewAngle = 41;

        } else if (model.equals("SM-N986N") ||
                   model.equals("SM-N986B") ||
                   model.equals("SM-N986U") ||
                   model.equals("SM-N986U1") ||
                   model.equals("SM-N985F") ||
                   model.equals("SM-N986W") ) {
            // Listed after the 144.0 mm group although its 144.6 mm is larger. The table is not
            // sorted by size, and branch order matters only for which group a string reaches
            // first.
            longSideMm = 144.6f;
            pitch90 = 90.5f;
            verticalViewAngle = 42;

        } else if (model.equals("SM-G998N") ||
                   model.equals("SM-G998B") ||
                   model.equals("SM-G998U") ||
                   model.equals("SM-G998U1") ||
                   model.equals("SM-G998W") ) {
            // 143.9 mm with pitch90 89.0 and angle 44.
            longSideMm = 143.9f;
            pitch90 = 89.0f;
            verticalViewAngle = 44;

        } else if (model.equals("SM-S916N") ||
                   model.equals("SM-S918N") ||
                   model.equals("SM-S918B") ||
                   model.equals("SM-S918U") ||
                   model.equals("SM-S911U") ||
                   model.equals("SM-S918W") ||
                   model.equals("SM-S908N") ||
                   model.equals("SM-S908W") ||
                   model.equals("SM-S908U") ||
                   model.equals("SM-S908U1") ||
                   model.equals("SM-S908E") ||
                   model.equals("SM-S908B") ) {
            // Pitch90 is set to 89.5, equal to the field default, so that line does not change the
            // result for these twelve strings. The angle of 46 does change the result, since the
            // default is -1.
            longSideMm = 142.5f;
            pitch90 = 89.5f;
            verticalViewAngle = 46;

        } else if (model.equals("SM-N976N") ||
                model.equals("SM-N976XN") ||
                model.equals("SC-01M") ||
                model.equals("SM-N976B") ||
                model.equals("SM-N975F") ||
                model.equals("SM-N975U") ||
                model.equals("SM-N975U1") ||
                model.equals("SM-N975W") ||
                model.equals("SM-N975C") ||
                model.equals("SM-N9750") ) {
            // Mixes SM- names with "SC-01M". Matching is exact and case-sensitive, so names from
            // different naming schemes can share one row.
            longSideMm = 140.5f;
            pitch90 = 90.5f;
            verticalViewAngle = 40;

        } else if (model.equals("LM-G900N") ||
                   model.equals("LM-Q730") ||
                   model.equals("motorola edge 5G UW (2021)") ) {
            // Only the long side is set. Strings such as "motorola edge 5G UW (2021)" must match
            // character for character, including spaces and parentheses, or the model falls
            // through to later branches.
            longSideMm = 144.5f;

        } else if (model.equals("SM-G986N") ||
                   model.equals("SM-G986B") ||
                   model.equals("SM-G986U1") ||
                   model.equals("SM-G986W") ||
                   model.equals("SM-G985F") ||
                   model.equals("SM-G985B") ) {
            // Long side 141.0 mm. Pitch90 and angle match the 144.0 mm group, so two groups can
            // differ in size alone.
            longSideMm = 141.0f;
            pitch90 = 90.0f;
            verticalViewAngle = 41;

        } else if (model.equals("Pixel 7 Pro") ) {
            // Only the long side is set: 140.0 mm, with pitch90 89.5 and angle -1 from the
            // defaults.
            longSideMm = 140.0f;

        } else if (model.equals("SM-G977N") ||
                   model.equals("SM-G977B") ||
                   model.equals("SM-G977U") ) {
            // 137.3 mm, pitch90 90.0, angle 41. The SM-N960N group further down repeats the same
            // three values as a separate branch, so changing one leaves the other as it is.
            longSideMm = 137.3f;
            pitch90 = 90.0f;
            verticalViewAngle = 41;

        } else if (model.equals("SM-F700N") ||
                   model.equals("SM-F707N") ) {
            // 135.3 mm, pitch90 90.0 and angle 41 for the two listed strings.
            longSideMm = 135.3f;
            pitch90 = 90.0f;
            verticalViewAngle = 41;

        } else if (model.equals("SM-F711N") ||
                   model.equals("SM-F711B") ) {
            // Angle 32 here pairs with a 143.1 mm long side, so in this table the angle does not
            // follow screen size.
            longSideMm = 143.1f;
            pitch90 = 90.0f;
            verticalViewAngle = 32;

        } else if (model.equals("moto g(100)") ) {
            // Long side only; pitch90 and angle keep 89.5 and -1.
            longSideMm = 142.0f;

        } else if (model.equals("SM-G996N") ||
                   model.equals("SM-G996B") ||
                   model.equals("SM-G996U1") ||
                   model.equals("SM-G996W") ) {
            // 140.4 mm, pitch90 89.0, angle 33.
            longSideMm = 140.4f;
            pitch90 = 89.0f;
            verticalViewAngle = 33;

        } else if (model.equals("SM-N981N") ||
                   model.equals("SM-N981B") ||
                   model.equals("SM-N980F") ||
                   model.equals("SM-N770F") ) {
            // 139.9 mm with pitch90 90.5 and angle 34. "SM-N770F" is grouped here by value, not by
            // name prefix.
            longSideMm = 139.9f;
            pitch90 = 90.5f;
            verticalViewAngle = 34;

        } else if (model.equals("SM-A705FN") ||
                   model.equals("SM-A705MN") ||
                   model.equals("SM-A715F") ||
                   model.equals("SM-A725F") ||
                   model.equals("SM-A736B") ||
                   model.equals("SM-M515F") ||
                   model.equals("SM-M625F") ||
                   model.equals("SM-A805F") ||
                   model.equals("SM-A908N") ) {
            // 139.4 mm, pitch90 89.0, angle 33 for nine strings spanning SM-A and SM-M names.
            longSideMm = 139.4f;
            pitch90 = 89.0f;
            verticalViewAngle = 33;

        } else if (model.equals("moto g power (2021)") ||
                   model.equals("moto g82 5G") ) {
            // 138.0 mm only. The same value appears in other long-side-only rows below, which are
            // kept as separate branches.
            longSideMm = 138.0f;

        } else if (model.equals("Redmi Note 9S") ||
                   model.equals("Redmi Note 9 Pro") ||
                   model.equals("Redmi Note 9 Pro Max") ) {
            // 139.3 mm, pitch90 90.0, angle 37.
            longSideMm = 139.3f;
            pitch90 = 90.0f;
            verticalViewAngle = 37;

        } else if (model.equals("Redmi Note 8 Pro") ) {
            // "Redmi Note 8 Pro" gets 135.0 mm here, while "Redmi Note 8" gets 130.0 mm further
            // down. Because equals does not match prefixes, the order of these two branches does
            // not matter.
            longSideMm = 135.0f;
            pitch90 = 90.0f;
            verticalViewAngle = 37;

        } else if (model.equals("SM-A135F") ||
                   model.equals("SM-A235F") ) {
            // 138.0 mm with pitch90 89.0 and angle 33, the same pitch and angle as the SM-A705FN
            // group.
            longSideMm = 138.0f;
            pitch90 = 89.0f;
            verticalViewAngle = 33;

        } else if (model.equals("SM-S906U") ) {
            // A single string with 135.0 mm, pitch90 89.0 and angle 33.
            longSideMm = 135.0f;
            pitch90 = 89.0f;
            verticalViewAngle = 33;

        } else if (model.equals("SM-G781N") ||
                   model.equals("SM-G781B") ||
                   model.equals("SM-G781V") ||
                   model.equals("SM-G781W") ||
                   model.equals("SM-G780F") ||
                   model.equals("SM-G780G") ||
                   model.equals("SM-G7810") ) {
            // 134.6 mm, with pitch90 89.5 set explicitly and angle 42.
            longSideMm = 134.6f;
            pitch90 = 89.5f;
            verticalViewAngle = 42;

        } else if (model.equals("SM-A515F") ||
                   model.equals("SM-A515W") ||
                   model.equals("SM-A516U") ||
                   model.equals("SM-M317F") ||
                   model.equals("SM-A525F") ||
                   model.equals("SM-A526U") ||
                   model.equals("SM-A526W") ||
                   model.equals("SM-A526B") ||
                   model.equals("SM-A528B") ||
                   model.equals("SM-A528N") ||
                   model.equals("SM-A536E") ||
                   model.equals("SM-A536B") ) {
            // 135.4 mm, pitch90 90.5, angle 35 for twelve strings.
            longSideMm = 135.4f;
            pitch90 = 90.5f;
            verticalViewAngle = 35;

        } else if (model.equals("LM-K410") ) {
            // 136.0 mm only. The next group has the same long side but also sets pitch90 90.0 and
            // angle 43.
            longSideMm = 136.0f;

        } else if (model.equals("SM-A326B") ||
                   model.equals("SM-A326U") ||
                   model.equals("SM-A325F") ||
                   model.equals("SM-A325M") ||
                   model.equals("SM-A217N") ||
                   model.equals("SM-A217F") ||
                   model.equals("SM-A217M") ||
                   model.equals("SM-A215U") ||
                   model.equals("SM-A215U1") ||
                   model.equals("SM-A125F") ||
                   model.equals("SM-A125U") ||
                   model.equals("SM-A125M") ||
                   model.equals("SM-A127F") ||
                   model.equals("SM-A022F") ||
                   model.equals("SM-A025U1") ||
                   model.equals("SM-A025G") ||
                   model.equals("SM-A025F") ||
                   model.equals("SM-A032F") ||
                   model.equals("SM-A035M") ||
                   model.equals("SM-A037F") ||
                   model.equals("SM-A037M") ||
                   model.equals("SM-A045F") ||
                   model.equals("SM-A047F") ||
                   model.equals("SM-F127G") ||
                   model.equals("SM-M127G") ) {
            // 136.0 mm, pitch90 90.0 and angle 43 for strings under the SM-A, SM-F and SM-M
            // prefixes. No prefix test is involved here; each string is compared whole.
            longSideMm = 136.0f;
            pitch90 = 90.0f;
            verticalViewAngle = 43;

        } else if (model.equals("moto g(30)") ||
                   model.equals("moto e32(s)") ||
                   model.equals("moto g pure") ||
                   model.equals("moto g 5G (2022)") ||
                   model.equals("moto g play (XT2093DL)") ) {
            // 135.5 mm only, for five strings that include parentheses and spaces and are compared
            // exactly.
            longSideMm = 135.5f;

        } else if (model.equals("SM-A207F") ||
                   model.equals("SM-A207M") ||
                   model.equals("LYA-L29") ||
                   model.equals("LM-V500N") ||
                   model.equals("LM-V500V") ||
                   model.equals("LM-V409V") ||
                   model.equals("LM-V405") ) {
            // 135.0 mm only, grouping strings from several naming schemes by value.
            longSideMm = 135.0f;

        } else if (model.equals("SM-G975N") ||
                   model.equals("SM-G975F") ||
                   model.equals("SM-G975U") ||
                   model.equals("SC-04L") ||
                   model.equals("SM-G975W") ) {
            // 132.8 mm, pitch90 90.0, angle 41; "SC-04L" sits with the SM-G975 names.
            longSideMm = 132.8f;
            pitch90 = 90.0f;
            verticalViewAngle = 41;

        } else if (model.equals("SM-N960N") ||
                   model.equals("SM-N960F") ||
                   model.equals("SM-N9600") ||
                   model.equals("SM-N960U") ||
                   model.equals("SM-N960U1") ||
                   model.equals("SM-N960W") ) {
            // Same three values as the SM-G977N group. Keeping them as two branches means a change
            // to one does not reach the other.
            longSideMm = 137.3f;
            pitch90 = 90.0f;
            verticalViewAngle = 41;

        } else if (model.equals("SM-A315N") ||
                   model.equals("SM-A315F") ||
                   model.equals("SM-A315G") ||
                   model.equals("SM-A336M") ||
                   model.equals("SM-G990U") ) {
            // 135.1 mm, pitch90 91.0, angle 43; "SM-G990U" is in this group by value.
            longSideMm = 135.1f;
            pitch90 = 91.0f;
            verticalViewAngle = 43;

        } else if (model.equals("SM-A505F") ||
                   model.equals("SM-A505FM") ||
                   model.equals("SM-A505FN") ||
                   model.equals("SM-A505G") ||
                   model.equals("SM-A505GT") ||
                   model.equals("SM-A505U") ||
                   model.equals("SM-S506DL") ||
                   model.equals("SM-A507FN") ||
                   model.equals("SM-A305N") ||
                   model.equals("SM-A305F") ||
                   model.equals("SM-A305G") ||
                   model.equals("SM-A305GT") ||
                   model.equals("SM-A305YN") ||
                   model.equals("SM-M215F") ||
                   model.equals("SM-M305F") ||
                   model.equals("SM-M307F") ||
                   model.equals("SM-M315F") ||
                   model.equals("SM-M107F") ||
                   model.equals("SM-M115F") ||
                   model.equals("SM-M115M") ||
                   model.equals("SM-A115F") ||
                   model.equals("SM-A115M") ||
                   model.equals("SM-A307G") ||
                   model.equals("SM-A307GN") ||
                   model.equals("SM-A307GT") ||
                   model.equals("SM-A307FN") ||
                   model.equals("SC-02M") ||
                   model.equals("SM-A205F") ||
                   model.equals("SM-A205G") ||
                   model.equals("SM-A205U") ||
                   model.equals("SM-A205U1") ||
                   model.equals("SM-A205W") ||
                   model.equals("SM-A205YN") ||
                   model.equals("SM-S205DL") ) {
            // 132.7 mm, pitch90 91.0 and angle 40. The equals calls run in turn until one matches,
            // so a model far down the chain, or an unlisted one, costs many string comparisons,
            // paid once per constructor call.
            longSideMm = 132.7f;
            pitch90 = 91.0f;
            verticalViewAngle = 40;

        } else if (model.equals("SM-A225F") ||
                   model.equals("SM-A225M")) {
            // 133.5 mm with the same pitch90 91.0 and angle 40 as the group above.
            longSideMm = 133.5f;
            pitch90 = 91.0f;
            verticalViewAngle = 40;

        } else if (model.equals("moto z4") ||
                   model.equals("motorola one zoom") ||
                   model.equals("moto g power") ||
                   model.equals("moto g power (XT2041DL)") ||
                   model.equals("moto g stylus") ) {
            // 138.0 mm only; pitch90 stays 89.5 and the angle stays -1 for these five strings.
            longSideMm = 138.0f;

        } else if (model.equals("Pixel 4 XL")) {
            // Long side 136.5 mm; the other two values are the defaults.
            longSideMm = 136.5f;

        } else if (model.equals("Pixel 3 XL")) {
            longSideMm = 127.0f;

        } else if (model.equals("motorola one action")) {
            longSideMm = 132.5f;

        } else if (model.equals("SM-N950N") ||
                   model.equals("SM-N950F") ||
                   model.equals("SC-01K") ||
                   model.equals("SM-N950U") ||
                   model.equals("SM-N950U1") ||
                   model.equals("SM-N950W") ||
                   model.equals("SM-N9500") ) {
            // 136.0 mm, pitch90 91.0, angle 40 for seven strings including "SC-01K".
            longSideMm = 136.0f;
            pitch90 = 91.0f;
            verticalViewAngle = 40;

        } else if (model.equals("Redmi Note 7") ||
                model.equals("Redmi Note 7S") ||
                model.equals("Redmi Note 8") ||
                model.equals("Redmi Note 8T")) {
            // 130.0 mm, pitch90 90.0, angle 37. "Redmi Note 8T" and "Redmi Note 8" are separate
            // exact entries in the same branch.
            longSideMm = 130.0f;
            pitch90 = 90.0f;
            verticalViewAngle = 37;

        } else if (model.equals("SM-N971N") ||
                   model.equals("SM-N970F") ||
                   model.equals("SM-N970U1") ||
                   model.equals("SM-N970W") ) {
            // 132.0 mm, pitch90 90.0, angle 41.
            longSideMm = 132.0f;
            pitch90 = 90.0f;
            verticalViewAngle = 41;

        } else if (model.equals("SM-M205F") ||
                   model.equals("SM-M205FN") ||
                   model.equals("SM-M205G") ||
                   model.equals("SM-G715FN") ) {
            // 137.0 mm only, for three SM-M205 strings and "SM-G715FN".
            longSideMm = 137.0f;

        } else if (model.equals("SM-A920F") ||
                   model.equals("SM-G885S") ) {
            longSideMm = 136.0f;

        } else if (model.equals("ONEPLUS A6003") ||
                   model.equals("ONEPLUS A6000") ) {
            // 132.0 mm only, the same long side as the SM-N971N group above but without its
            // pitch90 90.0 and angle 41.
            longSideMm = 132.0f;

        } else if (model.equals("LM-X625N")) {
            longSideMm = 128.5f;

        } else if (model.equals("Redmi 8") ||
                   model.equals("Redmi 8A") ||
                   model.equals("Redmi 8A Dual") ) {
            // 129.0 mm, pitch90 90.0, angle 37; the pitch and angle match the Redmi Note groups.
            longSideMm = 129.0f;
            pitch90 = 90.0f;
            verticalViewAngle = 37;

        } else if (model.equals("SM-G981N") ||
                   model.equals("SM-G980F") ||
                   model.equals("SM-G981B") ||
                   model.equals("SM-G981U1") ) {
            // 130.5 mm, pitch90 90.0, angle 41.
            longSideMm = 130.5f;
            pitch90 = 90.0f;
            verticalViewAngle = 41;

        } else if (model.equals("SM-G965N") ||
                model.equals("SC-03K") ||
                model.equals("SM-G965F") ||
                model.equals("SM-G965U") ||
                model.equals("SM-G965U1") ||
                model.equals("SM-G965W") ||
                model.equals("SM-G9650") ) {
            // 133.8 mm, pitch90 90.5, angle 41.
            longSideMm = 133.8f;
            pitch90 = 90.5f;
            verticalViewAngle = 41;

        } else if (model.equals("SM-G955N") ||
                   model.equals("SC-03J") ||
                   model.equals("SM-G955F") ||
                   model.equals("SM-G955U") ||
                   model.equals("SM-G955U1") ||
                   model.equals("SM-G955W") ||
                   model.equals("SM-G9550") ) {
            // 132.5 mm with pitch90 89.5 written out and angle 41.
            longSideMm = 132.5f;
            pitch90 = 89.5f;
            verticalViewAngle = 41;

        } else if (model.equals("SM-G991N") || model.equals("SM-G991B") || model.equals("SM-G991U") || model.equals("SM-G991U1") || model.equals("SM-G991W")) {
            // 131.0 mm, pitch90 89.0, angle 33. The five strings share one source line, which does
            // not change how they are tested.
            longSideMm = 131.0f;
            pitch90 = 89.0f;
            verticalViewAngle = 33;

        } else if (model.equals("Pixel 4a (5G)") ||
                   model.equals("Pixel 4a") ) {
            longSideMm = 128.5f;

        } else if (model.equals("LM-G810")) {
            longSideMm = 128.0f;

        } else if (model.equals("LM-Q720") || model.equals("LGL722DL")) {
            // 132.5 mm only; "LGL722DL" sits here with "LM-Q720".
            longSideMm = 132.5f;

        } else if (model.equals("moto g(7) plus") ||
                   model.equals("moto g(7) power") ||
                   model.equals("moto e") ||
                   model.equals("SM-A105FN") ||
                   model.equals("SM-A105G") ||
                   model.equals("SM-A105M") ||
                   model.equals("SM-A107F") ||
                   model.equals("SM-A107M") ||
                   model.equals("SM-M105G") ||
                   model.equals("SM-M105F") ||
                   model.equals("SM-M017F") ) {
            // 128.0 mm only, for eleven strings from two naming schemes.
            longSideMm = 128.0f;

        } else if ( model.equals("POCOPHONE F1") ) {
            longSideMm = 126.9f;

        } else if (model.equals("SM-G973N") ||
                   model.equals("SM-G973C") ||
                  model.equals("SM-G973F") ||
                  model.equals("SM-G973U") ||
                  model.equals("SM-G973U1") ||
                  model.equals("SM-G973W") ) {
            // Pitch90 91.5 with a 125.5 mm long side and angle 41.
            longSideMm = 125.5f;
            pitch90 = 91.5f;
            verticalViewAngle = 41;

        } else if (model.equals("SM-A415F") || model.equals("SCV48") ) {
            // 127.0 mm, pitch90 89.0, angle 33; "SCV48" is grouped with "SM-A415F".
            longSideMm = 127.0f;
            pitch90 = 89.0f;
            verticalViewAngle = 33;

        } else if ( model.equals("SM-S901U") || model.equals("SM-S901B") ) {
            // 128.5 mm, pitch90 89.0, angle 33.
            longSideMm = 128.5f;
            pitch90 = 89.0f;
            verticalViewAngle = 33;

        } else if (model.equals("LM-G710N")) {
            longSideMm = 132.5f;

        } else if (model.equals("LM-G821V") ||
                   model.equals("LM-G820N") ||
                   model.equals("LM-Q925L") ) {
            longSideMm = 126.0f;

        } else if (model.equals("Pixel 6a")) {
            longSideMm = 127.0f;

        } else if (model.equals("moto e(6) plus")) {
            longSideMm = 125.5f;

        } else if (model.equals("706SH") ||
                   model.equals("SH-03K") ) {
            // 123.2 mm only. The SM-G960N and SM-G950N groups below have the same length but also
            // set pitch90 and angle.
            longSideMm = 123.2f;

        } else if (model.equals("LM-V350N") ||
                   model.equals("Pixel 2 XL") ||
                   model.equals("SO-01L") ) {
            // 130.0 mm only, for three strings of different naming schemes.
            longSideMm = 130.0f;

        } else if (model.equals("LGM-V300L") ||
                   model.equals("LGM-V300K") ||
                   model.equals("LGM-V300S") ||
                   model.equals("LG-H930") ||
                   model.equals("VS996") ||
                   model.equals("LG-H932") ) {
            // 128.0 mm, pitch90 88.5, angle 37.
            longSideMm = 128.0f;
            pitch90 = 88.5f;
            verticalViewAngle = 37;

        } else if (model.equals("Pixel 5")) {
            longSideMm = 124.0f;

        } else if (model.equals("SM-A730F") ||
                   model.equals("SM-A750F") ||
                   model.equals("SM-A750FN") ||
                   model.equals("SM-A750G") ||
                   model.equals("SM-A750GN") ||
                   model.equals("SM-A750N") ||
                   model.equals("SM-A605FN") ||
                   model.equals("SM-A605G") ||
                   model.equals("SM-A605GN") ) {
            // 130.1 mm, pitch90 91.5, angle 35.
            longSideMm = 130.1f;
            pitch90 = 91.5f;
            verticalViewAngle = 35;

        } else if (model.equals("moto z3") ||
                   model.equals("Pixel 3a XL") ) {
            // 136.8 mm only.
            longSideMm = 136.8f;

        } else if (model.equals("SM-J810Y") ||
                   model.equals("SM-J810F") ||
                   model.equals("SM-J810G") ||
                   model.equals("SM-J610F") ||
                   model.equals("SM-J610FN") ||
                   model.equals("SM-J610G") ||
                   model.equals("SM-J410F") ||
                   model.equals("SM-J410G") ||
                   model.equals("SM-J415F") ||
                   model.equals("SM-J415G") ||
                   model.equals("SM-J415N") ) {
            // 124.0 mm only, the same as "Pixel 5" above, for eleven SM-J strings.
            longSideMm = 124.0f;

        } else if (model.equals("moto e5 plus")) {
            longSideMm = 128.5f;

        } else if (model.equals("KFARWI")) {
            // 129.2 mm, pitch90 90.0, angle 38. This string is not among the six names that
            // hasCompass treats as having a compass. The two lists are independent, so appearing
            // in this table has no effect on hasCompass.
            longSideMm = 129.2f;
            pitch90 = 90.0f;
            verticalViewAngle = 38;

        } else if (model.equals("SM-A405FN")) {
            // 121.2 mm, pitch90 90.0, angle 41.
            longSideMm = 121.2f;
            pitch90 = 90.0f;
            verticalViewAngle = 41;

        } else if (model.equals("moto g(6) plus") ||
                   model.equals("motorola one") ) {
            longSideMm = 119.0f;

        } else if (model.equals("RNE-L21")) {
            longSideMm = 127.5f;

        } else if (model.equals("SO-04K")) {
            longSideMm = 120.5f;

        } else if (model.equals("ANE-LX1") ||
                   model.equals("ANE-LX2J") ||
                   model.equals("ANE-LX3") ) {
            // 119.5 mm, pitch90 90.5, angle 41 for three strings.
            longSideMm = 119.5f;
            pitch90 = 90.5f;
            verticalViewAngle = 41;

        } else if (model.equals("SM-G970N") ||
                   model.equals("SM-G970F") ||
                   model.equals("SM-G970U") ||
                   model.equals("SM-G970U1") ||
                   model.equals("SM-G970X") ) {
            // 116.9 mm, pitch90 90.0, angle 41.
            longSideMm = 116.9f;
            pitch90 = 90.0f;
            verticalViewAngle = 41;

        } else if (model.equals("SM-G960N") ||
                   model.equals("SC-02K") ||
                   model.equals("SM-G960F") ||
                   model.equals("SM-G960U") ||
                   model.equals("SM-G960U1") ||
                   model.equals("SM-G960W") ||
                   model.equals("SM-G9600") ) {
            // 123.2 mm, pitch90 90.0, angle 40. The next group has the same long side but pitch90
            // 89.5 and angle 41.
            longSideMm = 123.2f;
            pitch90 = 90.0f;
            verticalViewAngle = 40;

        } else if (model.equals("SM-G950N") ||
                   model.equals("SC-02J") ||
                   model.equals("SCV36") ||
                   model.equals("SM-G950F") ||
                   model.equals("SM-G950U") ||
                   model.equals("SM-G950U1") ||
                   model.equals("SM-G950W") ||
                   model.equals("SM-G892A") ||
                   model.equals("SM-G892U") ) {
            // Includes "SM-G892A" and "SM-G892U", grouped here by value.
            longSideMm = 123.2f;
            pitch90 = 89.5f;
            verticalViewAngle = 41;

        } else if (model.equals("SM-A102U") ||
                   model.equals("SM-A202F") ) {
            longSideMm = 120.0f;

        } else if (model.equals("SM-N930S") ||
                   model.equals("SM-N930F") ||
                   model.equals("SM-N935S") ||
                   model.equals("SM-N935L") ) {
            // 125.5 mm, pitch90 89.5, angle 40. The next group has the same long side with pitch90
            // 90.0 and angle 41.
            longSideMm = 125.5f;
            pitch90 = 89.5f;
            verticalViewAngle = 40;

        } else if (model.equals("SM-N920S") ||
                   model.equals("SM-N920K") ||
                   model.equals("SM-N920L") ||
                   model.equals("SM-N920C") ||
                   model.equals("SM-N920G") ||
                   model.equals("SM-N920I") ||
                   model.equals("SM-N920P") ||
                   model.equals("SM-N9200") ||
                   model.equals("SM-N9208") ||
                   model.equals("SAMSUNG-SM-N920A") ||
                   model.equals("SM-N920R4") ||
                   model.equals("SM-N920T") ||
                   model.equals("SM-N920V") ) {
            // 125.5 mm, pitch90 90.0, angle 41 for thirteen strings.
            longSideMm = 125.5f;
            pitch90 = 90.0f;
            verticalViewAngle = 41;

        } else if (model.equals("SM-N910S") ||
                   model.equals("SM-N910K") ||
                   model.equals("SM-N910L") ||
                   model.equals("SAMSUNG-SM-N910A") ||
                   model.equals("SM-N910T") ||
                   model.equals("SM-N910C") ||
                   model.equals("SM-N910F") ||
                   model.equals("SM-N910G") ||
                   model.equals("SM-N910H") ||
                   model.equals("SM-N910P") ||
                   model.equals("SM-N910R4") ||
                   model.equals("SM-N910U") ||
                   model.equals("SM-N910V") ||
                   model.equals("SM-N910W8") ||
                   model.equals("SM-N9100") ||
                   model.equals("SM-N9109W") ||
                   model.equals("SM-N916S") ||
                   model.equals("SM-N916K") ||
                   model.equals("SM-N916L") ) {
            // 125.4 mm, pitch90 90.0, angle 40 across nineteen strings.
            longSideMm = 125.4f;
            pitch90 = 90.0f;
            verticalViewAngle = 40;

        } else if (model.equals("SM-G928S") ||
                   model.equals("SM-G928F") ||
                   model.equals("SAMSUNG-SM-G928A") ||
                   model.equals("SM-G928P") ||
                   model.equals("SM-G928V") ||
                   model.equals("SM-G928C") ||
                   model.equals("SM-G928G") ||
                   model.equals("SM-G928T") ||
                   model.equals("SM-G9280") ||
                   model.equals("SM-G9287") ) {
            // 125.4 mm like the group above, but with pitch90 88.0 and angle 42.
            longSideMm = 125.4f;
            pitch90 = 88.0f;
            verticalViewAngle = 42;

        } else if (model.equals("LGM-G600S") ||
                   model.equals("LGM-G600L") ||
                   model.equals("LG-H870") ||
                   model.equals("LG-H870DS") ||
                   model.equals("LG-H871") ) {
            // 120.2 mm, pitch90 90.5, angle 37.
            longSideMm = 120.2f;
            pitch90 = 90.5f;
            verticalViewAngle = 37;

        } else if (model.equals("LG-F600K") ||
                   model.equals("LG-F600L") ||
                   model.equals("VS990") ||
                   model.equals("LG-H900") ||
                   model.equals("LG-H960") ||
                   model.equals("LG-H961N") ||
                   model.equals("LG-F800S") ||
                   model.equals("LG-F800K") ||
                   model.equals("LG-F800L") ||
                   model.equals("VS995") ||
                   model.equals("LG-LS997") ||
                   model.equals("LG-H990") ) {
            longSideMm = 117.5f;
            pitch90 = 89.5f;

        } else if (model.equals("LM-X420")) {
            // 121.5 mm only.
            longSideMm = 121.5f;

        } else if (model.equals("XT1575") ||
                   model.equals("moto e5") ||
                   model.equals("moto g(6)") ||
                   model.equals("moto g(6) (XT1925DL)") ||
                   model.equals("moto g(6) play") ||
                   model.equals("moto g(7) play") ||
                   model.equals("SO-03K") ||
                   model.equals("H8216") ) {
            // 118.0 mm only, for eight strings.
            longSideMm = 118.0f;

        } else if (model.equals("SM-N900") ||
                   model.equals("SM-N900S") ||
                   model.equals("SM-N900K") ||
                   model.equals("SM-N900L") ||
                   model.equals("SM-N900U") ||
                   model.equals("SC-01F") ||
                   model.equals("SCL22") ||
                   model.equals("SAMSUNG-SM-N900A") ||
                   model.equals("SM-N900V") ||
                   model.equals("SM-N900T") ||
                   model.equals("SM-N900P") ||
                   model.equals("SM-N900W8") ||
                   model.equals("GT-N9000") ||
                   model.equals("SM-N9000Q") ||
                   model.equals("SM-N9002") ||
                   model.equals("SM-N9005") ||
                   model.equals("SM-N9006") ||
                   model.equals("SM-N9007") ||
                   model.equals("SM-N9008") ||
                   model.equals("SM-N9009V") ) {
            // 125.8 mm, pitch90 88.0, angle 33 for twenty strings.
            longSideMm = 125.8f;
            pitch90 = 88.0f;
            verticalViewAngle = 33;

        } else if (model.equals("SM-A800F") ||
                   model.equals("SM-A800IZ") ||
                   model.equals("SM-A800S") ||
                   model.equals("SCV32") ) {
            // Same 125.8 mm and pitch90 88.0 as the group above but no angle. These four strings
            // read back -1 from getVerticalViewAngle, where the group above reads 33.
            longSideMm = 125.8f;
            pitch90 = 88.0f;

        } else if (model.equals("SM-A810S") ||
                   model.equals("SM-A720F") ||
                   model.equals("SM-C7000") ||
                   model.equals("SM-G615F") ) {
            // 117.0 mm, pitch90 90.0, angle 41.
            longSideMm = 117.0f;
            pitch90 = 90.0f;
            verticalViewAngle = 41;

        } else if (model.equals("SM-A015F") ||
                   model.equals("SM-A015G") ||
                   model.equals("SM-A015M") ||
                   model.equals("SM-A015T1") ||
                   model.equals("SM-S111DL") ||
                   model.equals("LM-K300") ) {
            // 116.0 mm only.
            longSideMm = 116.0f;

        } else if (model.equals("LGL84VL") ||
                   model.equals("LG-TP450") ||
                   model.equals("LGMP450") ||
                   model.equals("LG-M430") ||
                   model.equals("LG-K535") ||
                   model.equals("LG-K550") ||
                   model.equals("LGMS550") ||
                   model.equals("LG-K520") ||
                   model.equals("LG-LS777") ||
                   model.equals("LG-H630") ||
                   model.equals("LG-H630D") ||
                   model.equals("LG-H540") ||
                   model.equals("LG-H542") ||
                   model.equals("LGMS631") ||
                   model.equals("LGLS770") ) {
            // 117.0 mm only, the long side of the SM-A810S group but with the default pitch90 and
            // angle.
            longSideMm = 117.0f;

        } else if (model.equals("SM-J200BT") ||
                   model.equals("SM-J200G") ||
                   model.equals("SM-J200GU") ||
                   model.equals("SM-J200H") ||
                   model.equals("SM-J200M") ) {
            // 125.8 mm only, for five SM-J200 strings. "SM-J200F" is not here; it reaches its own
            // branch further down with 101.8 mm.
            longSideMm = 125.8f;

        } else if (model.equals("SM-N915S") ||
                   model.equals("SM-N915K") ||
                   model.equals("SAMSUNG-SM-N915A") ||
                   model.equals("SM-N915A") ||
                   model.equals("SM-N915F") ||
                   model.equals("SM-N915T") ||
                   model.equals("SM-N915V") ||
                   model.equals("SM-N915G") ||
                   model.equals("SM-N915FY") ||
                   model.equals("SM-N915R4") ||
                   model.equals("SM-N915W8") ||
                   model.equals("SC-01G") ) {
            // 120.2 mm, pitch90 88.5, angle 40.
            longSideMm = 120.2f;
            pitch90 = 88.5f;
            verticalViewAngle = 40;

        } else if (model.equals("Pixel 3a")) {
            longSideMm = 120.0f;

        } else if (model.equals("SM-A530N") ||
                   model.equals("SM-A530F") ||
                   model.equals("SM-A600N") ||
                   model.equals("SM-A600F") ||
                   model.equals("SM-A600FN") ||
                   model.equals("SM-A600G") ||
                   model.equals("SM-J600FN") ||
                   model.equals("SM-J600F") ||
                   model.equals("SM-J600G") ) {
            // 119.3 mm, pitch90 90.0, angle 41. "SM-A530W" is not in this list; a later branch
            // gives it 113.0 mm with the default pitch90 and angle.
            longSideMm = 119.3f;
            pitch90 = 90.0f;
            verticalViewAngle = 41;

        } else if (model.equals("SM-G935S") ||
                   model.equals("SM-G935K") ||
                   model.equals("SM-G935L") ||
                   model.equals("SC-02H") ||
                   model.equals("SAMSUNG-SM-G935A") ||
                   model.equals("SM-G935F") ||
                   model.equals("SM-G935P") ||
                   model.equals("SM-G935T") ||
                   model.equals("SM-G935U") ||
                   model.equals("SM-G935V") ||
                   model.equals("SM-G935W8") ||
                   model.equals("SM-G9350") ) {
            // 121.5 mm, pitch90 90.0, angle 42.
            longSideMm = 121.5f;
            pitch90 = 90.0f;
            verticalViewAngle = 42;

        } else if (model.equals("LG-F500S") ||
                   model.equals("LG-F500K") ||
                   model.equals("LG-F500L") ||
                   model.equals("LG-H810") ||
                   model.equals("LG-H811") ||
                   model.equals("LG-H812") ||
                   model.equals("LG-H815") ||
                   model.equals("LG-H818") ||
                   model.equals("VS986") ||
                   model.equals("LGLS991") ) {
            // 113.0 mm, pitch90 89.5, angle 44.
            longSideMm = 113.0f;
            pitch90 = 89.5f;
            verticalViewAngle = 44;

        } else if (model.equals("LG-M700") || model.equals("LG-M703") || model.equals("LGM-X600S") || model.equals("LGM-X600K") || model.equals("L-03K") || model.equals("LM-Q610(FGN)")
                || model.equals("SHV43") || model.equals("SH-01L")) {
            longSideMm = 117.0f;

        } else if (model.equals("Pixel XL")) {
            longSideMm = 113.0f;

        } else if (model.equals("Pixel 3")) {
            longSideMm = 117.0f;

        } else if (model.equals("XT1585") || model.equals("XT1650")) {
            // Sets pitch90 but not the angle, so these two strings read back 120.0 mm, 90.0 and
            // -1.
            longSideMm = 120.0f;
            pitch90 = 90.0f;

        } else if (model.equals("SM-A530W")) {
            longSideMm = 113.0f;

        } else if (model.equals("SM-A700S") || model.equals("SM-A700K") || model.equals("SM-A700F")
                || model.equals("SM-A700FD") || model.equals("SM-A700H") || model.equals("SM-A7000")
                || model.equals("SM-A710S") || model.equals("SM-A710L") || model.equals("SM-A710F")
                || model.equals("SM-A710M") || model.equals("SM-A7100") || model.equals("SM-G610S")
                || model.equals("SM-G610K") || model.equals("SM-G610L") || model.equals("SM-G610F")
                || model.equals("SM-G610M") || model.equals("SM-G6100") || model.equals("SM-G611F")
                || model.equals("SM-G611MT")) {
            // 121.3 mm, pitch90 90.0, angle 42 for nineteen strings spread over several source
            // lines.
            longSideMm = 121.3f;
            pitch90 = 90.0f;
            verticalViewAngle = 42;

        } else if (model.equals("XT1635-02") || model.equals("Moto Z (2)") || model.equals("Moto Z2 Play")) {
            // 120.0 mm, pitch90 90.0, angle 40. The XT1585 group has the same long side and
            // pitch90 but no angle.
            longSideMm = 120.0f;
            pitch90 = 90.0f;
            verticalViewAngle = 40;

        } else if (model.equals("XT1562") || model.equals("XT1563") || model.equals("XT1565")
                || model.equals("Moto G (4)") || model.equals("Moto G (4) Plus") || model.equals("Moto G (5S) Plus")) {
            // 112.0 mm, pitch90 90.0, angle 40.
            longSideMm = 112.0f;
            pitch90 = 90.0f;
            verticalViewAngle = 40;

        } else if (model.equals("E5306") || model.equals("E5333") || model.equals("E6853")
                || model.equals("E6883") || model.equals("SO-03H") || model.equals("SO-04J")
                || model.equals("HTC Desire 830 dual sim") || model.equals("SH-01G") || model.equals("SH-03G")
                || model.equals("F-01J") || model.equals("A0001") || model.equals("TG-L800S")) {
            // 112.0 mm only, for twelve strings from several naming schemes.
            longSideMm = 112.0f;

        } else if (model.equals("SM-E700F") || model.equals("SM-E700H") || model.equals("SM-E700M")
                || model.equals("SM-E7000") || model.equals("SM-J700K") || model.equals("SM-J700F")
                || model.equals("SM-J700H") || model.equals("SM-J700M") || model.equals("SM-J700T")
                || model.equals("SM-J700T1") || model.equals("SM-J701F") || model.equals("SM-J701M")
                || model.equals("SM-J710K") || model.equals("SM-J710F") || model.equals("SM-J710FN")
                || model.equals("SM-J710GN") || model.equals("SM-J710MN") || model.equals("SM-J720F")
                || model.equals("SM-S727VL") || model.equals("SM-J727S") || model.equals("SM-J727T")
                || model.equals("SM-J727T1") || model.equals("SAMSUNG-SM-J727A") || model.equals("SM-J727U")
                || model.equals("SM-J727V") || model.equals("SM-J737P") || model.equals("SM-J737T")
                || model.equals("SM-J737T1") || model.equals("SM-J737U") || model.equals("SM-J737V")
                || model.equals("SM-J737R4") || model.equals("SM-S767VL") || model.equals("SM-J400F")
                || model.equals("SM-J400M") || model.equals("SM-J730F") || model.equals("SM-J730G")
                || model.equals("SM-J730GM") || model.equals("SM-J730K") || model.equals("SM-C710F")
                || model.equals("SM-C7108") || model.equals("SM-G600FY")) {
            // 121.6 mm, pitch90 88.5, angle 39.
            longSideMm = 121.6f;
            pitch90 = 88.5f;
            verticalViewAngle = 39;

        } else if (model.equals("LGLS885") || model.equals("LG-X180g") || model.equals("LG-K240")
                || model.equals("LG-M320") || model.equals("LG-M320G") || model.equals("LG-M327")
                || model.equals("LG-SP320") || model.equals("LM-X510K") || model.equals("LM-X510L")
                || model.equals("Moto E (4) Plus")) {
            // 113.0 mm only.
            longSideMm = 113.0f;

        } else if (model.equals("ASUS_X00ID")) {
            longSideMm = 121.0f;

        } else if (model.equals("XT1580")) {
            // 110.0 mm and pitch90 90.0 without an angle. The next branch has the same long side
            // with both defaults.
            longSideMm = 110.0f;
            pitch90 = 90.0f;

        } else if (model.equals("F-02H") || model.equals("605SH") || model.equals("SH-04F")) {
            longSideMm = 110.0f;

        } else if (model.equals("LG-F700S") ||
                   model.equals("LG-F700K") ||
                   model.equals("LG-F700L") ||
                   model.equals("LG-H820") ||
                   model.equals("LG-H831") ||
                   model.equals("LG-H840") ||
                   model.equals("LG-H850") ||
                   model.equals("LG-H860") ||
                   model.equals("VS987") ||
                   model.equals("LGLS992") ||
                   model.equals("LGUS992") ) {
            // 109.2 mm, pitch90 88.5, angle 41. Several later branches reuse 109.2 mm, some with
            // default values.
            longSideMm = 109.2f;
            pitch90 = 88.5f;
            verticalViewAngle = 41;

        } else if (model.equals("SH-03J") ||
                   model.equals("SH-01H") ||
                   model.equals("SH-04H")) {
            longSideMm = 109.2f;

        } else if (model.equals("SM-G525F")) {
            longSideMm = 112.0f;

        } else if (model.equals("LG-K420") ||
                   model.equals("LG-K428") ||
                   model.equals("LG-K430") ||
                   model.equals("LGMS428") ||
                   model.equals("LG-F670K") ||
                   model.equals("LG-M250") ||
                   model.equals("LGMP260") ||
                   model.equals("LG-TP260") ||
                   model.equals("LM-X320") ||
                   model.equals("LM-X410.FGN") ||
                   model.equals("LM-X410L") ||
                   model.equals("LGM-X401S") ||
                   model.equals("LG-F750K") ||
                   model.equals("LGLS755") ||
                   model.equals("LG-K210") ||
                   model.equals("LG-K220") ) {
            longSideMm = 109.2f;

        } else if (model.equals("D5102") ||
                   model.equals("D5103") ||
                   model.equals("D5106") ) {
            // 109.2 mm with pitch90 90.0 but no angle.
            longSideMm = 109.2f;
            pitch90 = 90.0f;

        } else if (model.equals("SM-A510S") ||
                   model.equals("SM-A510F") ||
                   model.equals("SM-A510M") ||
                   model.equals("SM-A510Y") ||
                   model.equals("SM-A5100") ||
                   model.equals("SM-A520S") ||
                   model.equals("SM-A520K") ||
                   model.equals("SM-A520L") ||
                   model.equals("SM-A520F") ||
                   model.equals("SM-A520W") ||
                   model.equals("SM-A520X") ||
                   model.equals("SM-C5000") ||
                   model.equals("SM-C5010") ) {
            // 115.2 mm, pitch90 89.5, angle 40.
            longSideMm = 115.2f;
            pitch90 = 89.5f;
            verticalViewAngle = 40;

        } else if (model.equals("LG-F410S") ||
                   model.equals("LG-F320S") ||
                   model.equals("LG-F320K") ||
                   model.equals("LG-F320L") ||
                   model.equals("LG-D800") ||
                   model.equals("LG-D801") ||
                   model.equals("LG-D802") ||
                   model.equals("LG-D802TR") ||
                   model.equals("LG-D805") ||
                   model.equals("LG-D806") ||
                   model.equals("L-01F") ||
                   model.equals("LGL22C") ||
                   model.equals("LG-LS980") ||
                   model.equals("VS980 4G") ||
                   model.equals("LG VS980") ||
                   model.equals("LG-H735") ||
                   model.equals("LG-H736") ||
                   model.equals("LG-K580") ) {
            // 107.7 mm, pitch90 89.0, angle 38. "Nexus 5X" in the next branch shares only the long
            // side.
            longSideMm = 107.7f;
            pitch90 = 89.0f;
            verticalViewAngle = 38;

        } else if (model.equals("Nexus 5X")) {
            longSideMm = 107.7f;

        } else if (model.equals("D6502") ||
                   model.equals("D6503") ||
                   model.equals("D6543") ||
                   model.equals("SO-03F") ||
                   model.equals("SO-01G") ||
                   model.equals("SOL26") ||
                   model.equals("401SO") ||
                   model.equals("D6603") ||
                   model.equals("D6616") ||
                   model.equals("D6633") ||
                   model.equals("D6653") ||
                   model.equals("D6708") ||
                   model.equals("E6533") ||
                   model.equals("E6553") ||
                   model.equals("SO-03G") ||
                   model.equals("SOV31") ||
                   model.equals("SO-01H") ||
                   model.equals("SOV32") ||
                   model.equals("501SO") ||
                   model.equals("E6603") ||
                   model.equals("E6633") ||
                   model.equals("E6653") ||
                   model.equals("E6683") ||
                   model.equals("SO-01J") ||
                   model.equals("SOV34") ||
                   model.equals("F8332") ||
                   model.equals("SO-03J") ||
                   model.equals("SOV35") ||
                   model.equals("SO-01K") ||
                   model.equals("H3113") ||
                   model.equals("H4113") ) {
            // 107.5 mm with pitch90 90.0 and no angle, for the listed strings.
            longSideMm = 107.5f;
            pitch90 = 90.0f;

        } else if (model.equals("XT1225") || model.equals("XT1093") || model.equals("XT1094")
                || model.equals("XT1095") || model.equals("XT1096") || model.equals("XT1097")
                || model.equals("XT1098")) {
            // Same 107.5 mm as the group above, but with pitch90 92.0 and angle 40.
            longSideMm = 107.5f;
            pitch90 = 92.0f;
            verticalViewAngle = 40;

        } else if (model.equals("Moto G (5) Plus") || model.equals("Moto G (5S)") || model.equals("moto x4")) {
            // 114.0 mm, pitch90 92.0, angle 40.
            longSideMm = 114.0f;
            pitch90 = 92.0f;
            verticalViewAngle = 40;

        } else if (model.equals("moto e5 play") || model.equals("moto e5 cruise")) {
            // 106.4 mm, pitch90 92.0, angle 40.
            longSideMm = 106.4f;
            pitch90 = 92.0f;
            verticalViewAngle = 40;

        } else if (model.equals("701SH")) {
            longSideMm = 111.5f;

        } else if (model.equals("SM-J510S") || model.equals("SM-J510L") || model.equals("SM-J510F")
                || model.equals("SM-J510FN") || model.equals("SM-J510FQ") || model.equals("SM-J510GN")
                || model.equals("SM-J510MN") || model.equals("SM-J5108") || model.equals("SM-J530L")
                || model.equals("SM-J530F") || model.equals("SM-J530FM") || model.equals("SM-J530G")
                || model.equals("SM-J530S") || model.equals("SM-J530Y")) {
            // 115.0 mm, pitch90 89.5, angle 39.
            longSideMm = 115.0f;
            pitch90 = 89.5f;
            verticalViewAngle = 39;

        } else if (model.equals("SM-G930S") || model.equals("SM-G930K") || model.equals("SM-G930L")
                || model.equals("SAMSUNG-SM-G930A") || model.equals("SM-G930F") || model.equals("SM-G930R4")
                || model.equals("SM-G930T") || model.equals("SM-G930T1") || model.equals("SM-G930U")
                || model.equals("SM-G930V") || model.equals("SM-G930VL") || model.equals("SM-G930P")
                || model.equals("SM-G930W8") || model.equals("SM-G9300") || model.equals("SAMSUNG-SM-G891A")) {
            // 112.7 mm, pitch90 91.0, angle 41. The next two groups share this long side but use
            // pitch90 88.0 and 88.5 with angle 42.
            longSideMm = 112.7f;
            pitch90 = 91.0f;
            verticalViewAngle = 41;

        } else if (model.equals("SM-G920S") || model.equals("SM-G920K") || model.equals("SM-G920L")
                || model.equals("SM-G920") || model.equals("SC-05G") || model.equals("SAMSUNG-SM-G920A")
                || model.equals("SM-G920F") || model.equals("SM-G920I") || model.equals("SM-G920R4")
                || model.equals("SM-G920T") || model.equals("SM-G920T1") || model.equals("SM-G920V")
                || model.equals("SM-G920P") || model.equals("SM-G920W8") || model.equals("SM-G9200")
                || model.equals("SM-G9208") || model.equals("SAMSUNG-SM-G890A") || model.equals("SM-S907VL")) {
            longSideMm = 112.7f;
            pitch90 = 88.0f;
            verticalViewAngle = 42;

        } else if (model.equals("SM-G925S") || model.equals("SM-G925K") || model.equals("SCV31")
                || model.equals("SAMSUNG-SM-G925A") || model.equals("SM-G925F") || model.equals("SM-G925I")
                || model.equals("SM-G925P") || model.equals("SM-G925T") || model.equals("SM-G925W8")
                || model.equals("SM-G9250")) {
            longSideMm = 112.7f;
            pitch90 = 88.5f;
            verticalViewAngle = 42;

        } else if (model.equals("SM-G900S") || model.equals("SM-G900K") || model.equals("SM-G900L")
                || model.equals("SC-04F") || model.equals("SCL23") || model.equals("SM-G900")
                || model.equals("SAMSUNG-SM-G900A") || model.equals("SM-G900F") || model.equals("SM-G900FD")
                || model.equals("SM-G900FQ") || model.equals("SM-G900H") || model.equals("SM-G900I")
                || model.equals("SM-G900M") || model.equals("SM-G900MD") || model.equals("SM-G900P")
                || model.equals("SM-G900R4") || model.equals("SM-G900R6") || model.equals("SM-G900V")
                || model.equals("SM-G900T") || model.equals("SM-G900T1") || model.equals("SM-G900T3")
                || model.equals("SM-G900W8") || model.equals("SM-G900X") || model.equals("SM-G9008V")
                || model.equals("SM-G9009W") || model.equals("SC-02G") || model.equals("SAMSUNG-SM-G870A")
                || model.equals("SM-G870W") || model.equals("SM-G870F") || model.equals("SM-G860P")
                || model.equals("SM-G901F") || model.equals("SM-G903F") || model.equals("SM-G903M")
                || model.equals("SM-S903VL") || model.equals("SM-G903W") || model.equals("SM-G9006V")) {
            // Every listed string here ends the constructor with 112.9 mm, pitch90 90.5 and angle
            // 39.
            longSideMm = 112.9f;
            pitch90 = 90.5f;
            verticalViewAngle = 39;
            if (!model.equals("SM-G901F") && !model.equals("SM-G903F") && !model.equals("SM-G903M")
                    && !model.equals("SM-S903VL") && !model.equals("SM-G903W")) {
                model.equals("SM-G9006V");
            }

        } else if (model.equals("SHV-E300S") || model.equals("SHV-E300K") || model.equals("SHV-E300L")
                || model.equals("SC-04E") || model.equals("GT-I9500") || model.equals("GT-I9502")
                || model.equals("GT-I9505") || model.equals("GT-I9506") || model.equals("GT-I9507")
                || model.equals("GT-I9507V") || model.equals("GT-I9508V") || model.equals("SCH-I545")
                || model.equals("SCH-I545L") || model.equals("SCH-I545PP") || model.equals("SAMSUNG-SGH-I337")
                || model.equals("SAMSUNG-SGH-I537") || model.equals("SPH-L720") || model.equals("SPH-L720T")
                || model.equals("SGH-M919") || model.equals("SGH-M919N") || model.equals("SGH-M919V")
                || model.equals("SCH-R970") || model.equals("SCH-R970C") || model.equals("SCH-R970X")
                || model.equals("SM-S975L") || model.equals("SGH-I337") || model.equals("SGH-I337M")
                || model.equals("SHV-E470S") || model.equals("GT-I9295") || model.equals("SHV-E330S")
                || model.equals("SHV-E330K") || model.equals("SHV-E330L") || model.equals("SC-02F")
                || model.equals("GT-I9515") || model.equals("GT-I9515L")) {
            longSideMm = 110.3f;
            pitch90 = 90.5f;
            verticalViewAngle = 34;
            // This must stay after the group assignment above: "SAMSUNG-SGH-I337" first receives
            // the group pitch90 of 90.5 and is then lowered to 90.0. Its long side (110.3) and
            // angle (34) remain the group values.
            if (model.equals("SAMSUNG-SGH-I337")) {
                // Only the exact string "SAMSUNG-SGH-I337" gets here. The group members "SGH-I337"
                // and "SGH-I337M" keep the group pitch90 of 90.5.
                pitch90 = 90.0f;
            }

        } else if (model.equals("Nexus 5")) {
            // 102.4 mm, pitch90 92.0, angle 39. The next branch shares the long side but keeps
            // both defaults.
            longSideMm = 102.4f;
            pitch90 = 92.0f;
            verticalViewAngle = 39;

        } else if (model.equals("Pixel") ||
                   model.equals("Pixel 2") ) {
            longSideMm = 102.4f;

        } else if (model.equals("Moto G (5)")) {
            longSideMm = 110.5f;

        } else if (model.equals("C6902") ||
                   model.equals("C6903") ||
                   model.equals("C6906") ||
                   model.equals("SO-01F") ||
                   model.equals("SOL23") ||
                   model.equals("SOL22") ||
                   model.equals("C6502") ||
                   model.equals("C6503") ||
                   model.equals("C6506") ||
                   model.equals("SOL25") ||
                   model.equals("C6916") ||
                   model.equals("C6943") ||
                   model.equals("D6563") ||
                   model.equals("SO-04H") ||
                   model.equals("E5603") ||
                   model.equals("E5643") ) {
            // 102.9 mm, pitch90 90.0, angle 40. The next group shares the long side with pitch90
            // 91.5 and angle 36.
            longSideMm = 102.9f;
            pitch90 = 90.0f;
            verticalViewAngle = 40;

        } else if (model.equals("C6602") ||
                   model.equals("C6603") ||
                   model.equals("SO-02E") ||
                   model.equals("C6606") ) {
            longSideMm = 102.9f;
            pitch90 = 91.5f;
            verticalViewAngle = 36;
        } else if (model.equals("Archos 50 Diamond") ||
                   model.equals("MI 3") ||
                   model.equals("MI 3W") ||
                   model.equals("MI 4W") ||
                   model.equals("Mi 4i") ) {
            // 110.5 mm only, the same as "Moto G (5)" above.
            longSideMm = 110.5f;

        } else if (model.equals("SM-A500S") ||
                   model.equals("SM-A500L") ||
                   model.equals("SM-A500F") ||
                   model.equals("SM-A500FU") ||
                   model.equals("SM-A500G") ||
                   model.equals("SM-A500H") ||
                   model.equals("SM-A500M") ||
                   model.equals("SM-A500W") ||
                   model.equals("SM-A500Y") ||
                   model.equals("SM-A5000") ) {
            // 110.1 mm, pitch90 90.0, angle 42.
            longSideMm = 110.1f;
            pitch90 = 90.0f;
            verticalViewAngle = 42;

        } else if (model.equals("SM-E500F") ||
                   model.equals("SM-E500H") ||
                   model.equals("SM-E500M") ||
                   model.equals("SAMSUNG-SM-J320A") ||
                   model.equals("SM-J210F") ||
                   model.equals("SM-J3119S") ||
                   model.equals("SM-J3110") ||
                   model.equals("SM-J320F") ||
                   model.equals("SM-J320FN") ||
                   model.equals("SM-J320G") ||
                   model.equals("SM-J320H") ||
                   model.equals("SM-J320M") ||
                   model.equals("SM-J320P") ||
                   model.equals("SM-J320V") ||
                   model.equals("SM-J320W8") ||
                   model.equals("SAMSUNG-SM-J327A") ||
                   model.equals("SM-J327P") ||
                   model.equals("SM-J327T") ||
                   model.equals("SM-J327T1") ||
                   model.equals("SM-J327V") ||
                   model.equals("SM-J327VPP") ||
                   model.equals("SM-J327W") ||
                   model.equals("SAMSUNG-SM-J321AZ") ||
                   model.equals("SM-G390F") ||
                   model.equals("SM-S320VL") ||
                   model.equals("SM-S337TL") ||
                   model.equals("SM-S367VL") ||
                   model.equals("SM-J330N") ||
                   model.equals("SM-J330G") ||
                   model.equals("SM-J330F") ||
                   model.equals("SM-J330FN") ||
                   model.equals("SM-J337T") ||
                   model.equals("SM-J337U") ||
                   model.equals("SM-S327VL") ) {
            // 110.7 mm, pitch90 90.0, angle 39.
            longSideMm = 110.7f;
            pitch90 = 90.0f;
            verticalViewAngle = 39;

        } else if (model.equals("SM-J500N0") ||
                   model.equals("SM-J500F") ||
                   model.equals("SM-J500FN") ||
                   model.equals("SM-J500G") ||
                   model.equals("SM-J500H") ||
                   model.equals("SM-J500M") ||
                   model.equals("SM-J5008") ||
                   model.equals("SM-E5000") ||
                   model.equals("SM-G550FY") ||
                   model.equals("SM-G550T1") ||
                   model.equals("SM-G550T2") ||
                   model.equals("SM-G5510") ||
                   model.equals("SM-G5528") ||
                   model.equals("SM-G5520") ||
                   model.equals("SM-G570F") ||
                   model.equals("SM-G570M") ) {
            // 110.1 mm, pitch90 90.0, angle 39, differing from the SM-A500S group only in the
            // angle.
            longSideMm = 110.1f;
            pitch90 = 90.0f;
            verticalViewAngle = 39;

        } else if (model.equals("LG-K200") ||
                   model.equals("LGK200F") ||
                   model.equals("LG-K350") ||
                   model.equals("LG-F740L") ||
                   model.equals("LG-K500") ||
                   model.equals("LG-K373") ||
                   model.equals("LGUS215") ||
                   model.equals("LG-SP200") ||
                   model.equals("LG-M200") ||
                   model.equals("LG-M210") ||
                   model.equals("LGMS210") ||
                   model.equals("LM-X210(G)") ||
                   model.equals("LM-X210APM") ||
                   model.equals("LM-X220PM") ) {
            // Pitch90 92.5 without an angle, so these strings read 102.6 mm, 92.5 and -1.
            longSideMm = 102.6f;
            pitch90 = 92.5f;

        } else if (model.equals("XT1063") ||
                   model.equals("XT1064") ||
                   model.equals("XT1068") ||
                   model.equals("XT1069") ||
                   model.equals("XT1072") ||
                   model.equals("XT1078") ||
                   model.equals("XT1079") ||
                   model.equals("MotoG3") ||
                   model.equals("MotoG3-TE") ||
                   model.equals("Moto G Play") ||
                   model.equals("XT1700") ||
                   model.equals("XT1706") ||
                   model.equals("Moto E (4)") ) {
            // 103.2 mm, pitch90 92.0, angle 40.
            longSideMm = 103.2f;
            pitch90 = 92.0f;
            verticalViewAngle = 40;

        } else if (model.equals("ALE-L21") || model.equals("ALE-L23")) {
            // 103.1 mm, pitch90 90.5, angle 41. Two later branches, the "PadFone Infinity" list
            // and the SM-A260F pair, reuse 103.1 mm with both defaults.
            longSideMm = 103.1f;
            pitch90 = 90.5f;
            verticalViewAngle = 41;

        } else if (model.equals("PadFone Infinity") ||
                   model.equals("ASUS PadFone X") ||
                   model.equals("305SH") ||
                   model.equals("306SH") ||
                   model.equals("SH-04G") ||
                   model.equals("F-01H") ||
                   model.equals("F-03H") ||
                   model.equals("F-04K") ||
                   model.equals("F-05J") ||
                   model.equals("XT1080") ||
                   model.equals("Aquaris U Plus") ||
                   model.equals("N9515") || model.equals("Lenovo P780") || model.equals("Lenovo P780_ROW")) {
            longSideMm = 103.1f;

        } else if (model.equals("SM-S920L") ||
                model.equals("SM-G530BT") ||
                model.equals("SM-G530F") || model.equals("SM-G530W") ||
                model.equals("SAMSUNG-SM-G530A") || model.equals("SAMSUNG-SM-G530AZ") || model.equals("SM-G530FZ") ||
                model.equals("SM-G530H") ||
                model.equals("SM-G530M") ||
                model.equals("SM-G530MU") ||
                model.equals("SM-G530R4") || model.equals("SM-G530R7") ||
                model.equals("SM-G530T") || model.equals("SM-G530T1") ||
                model.equals("SM-G530Y") || model.equals("SM-G5306W") || model.equals("SM-G5308W") ||
                model.equals("SM-G531BT") ||
                model.equals("SM-G531F") || model.equals("SM-G531H") || model.equals("SM-G531M") ||
                model.equals("SM-J250F") || model.equals("SM-J250G") ||
                model.equals("SM-J260F") || model.equals("SM-J260G") ||
                model.equals("SM-J260A") || model.equals("SM-J260M") || model.equals("SM-J260MU") ||
                model.equals("SM-J260T1") ||
                model.equals("SM-G532F") || model.equals("SM-G532G") || model.equals("SM-G532M") ||
                model.equals("SM-G532MT")) {
            // 110.1 mm, pitch90 89.5, angle 34.
            longSideMm = 110.1f;
            pitch90 = 89.5f;
            verticalViewAngle = 34;

        } else if (model.equals("SM-A260F") ||
                   model.equals("SM-A260G") ) {
            longSideMm = 103.1f;

        } else if (model.equals("C6740")) {
            longSideMm = 110.1f;

        } else if (model.equals("SHV-E270S") || model.equals("SHV-E270K") || model.equals("SHV-E270L") ||
                model.equals("SHV-E275S") || model.equals("SHV-E275K") ||
                model.equals("GT-I9080L") ||
                model.equals("GT-I9082") || model.equals("GT-I9082L") || model.equals("GT-I9082i") ||
                model.equals("GT-I9118") ||
                model.equals("GT-I9060") || model.equals("GT-I9060C") || model.equals("GT-I9060I") ||
                model.equals("GT-I9060L") || model.equals("GT-I9060M") ||
                model.equals("GT-I9063T") ||
                model.equals("SCH-I879")) {
            // 109.4 mm, pitch90 87.5, angle 37.
            longSideMm = 109.4f;
            pitch90 = 87.5f;
            verticalViewAngle = 37;

        } else if (model.equals("LG-D331") || model.equals("LG-D335") || model.equals("LG-D337") || model.equals("LG-X165g") || model.equals("LG-X170g") || model.equals("LGMS330")
                || model.equals("LG-X220") || model.equals("LG-K330")
                || model.equals("LG-X230") || model.equals("LG-M160") || model.equals("LG-M150") || model.equals("LG-M153") || model.equals("LGL58VL")
                || model.equals("LG-D380") || model.equals("LG-D385") || model.equals("LG-D373") || model.equals("LG-D370")) {
            longSideMm = 109.2f;
        } else if (model.equals("Nokia_XL")) {
            longSideMm = 108.0f;
        } else if (model.equals("LM-K500")) {
            longSideMm = 102.0f;
        } else if (model.equals("SHW-M440S") ||
                   model.equals("SC-06D") ||
                   model.equals("GT-I9300") ||
                   model.equals("GT-I9300T") ||
                   model.equals("GT-I9300I") ||
                   model.equals("SCH-I535") ||
                   model.equals("SAMSUNG-SGH-I747") ||
                   model.equals("SGH-I747M") ||
                   model.equals("SGH-T999") ||
                   model.equals("SGH-T999L") ||
                   model.equals("SGH-T999N") ||
                   model.equals("SGH-T999V") ||
                   model.equals("SPH-L710") ||
                   model.equals("SPH-L710T") ||
                   model.equals("SCH-R530") ||
                   model.equals("SCH-R530C") ||
                   model.equals("SCH-R530M") ||
                   model.equals("SCH-R530U") ||
                   model.equals("SCH-R530X") ||
                   model.equals("SCH-S968C") ||
                   model.equals("SCH-L710") ||
                   model.equals("SC-03E") ||
                   model.equals("GT-I9301I") ||
                   model.equals("GT-I9301Q") ) {
            // 106.2 mm, pitch90 91.0, angle 38.
            longSideMm = 106.2f;
            pitch90 = 91.0f;
            verticalViewAngle = 38;
        } else if (model.equals("SH-02H") ||
                model.equals("SHV33") ||
                model.equals("SHV38")) {
            longSideMm = 96.0f;
        } else if (model.equals("SM-G850S") ||
                model.equals("SM-G850K") ||
                model.equals("SM-G850F") ||
                model.equals("SM-G850FQ") ||
                model.equals("SM-G850M") ||
                model.equals("SM-G850W") ||
                model.equals("SM-G850Y") ||
                model.equals("SAMSUNG-SM-G850A") ||
                model.equals("SM-A310N0") ||
                model.equals("SM-A310F") ||
                model.equals("SM-A320FL") ||
                model.equals("SM-A320F") ||
                model.equals("SM-A320Y") ||
                model.equals("SC-04J") )  {
            // 105.0 mm and pitch90 91.0 with no angle.
            longSideMm = 105.0f;
            pitch90 = 91.0f;
        } else if (model.equals("SM-J200F") ) {
            // 101.8 mm only. The next branch shares the long side but also sets pitch90 89.0.
            longSideMm = 101.8f;
        } else if (model.equals("LG-P760") || model.equals("LG-P765") || model.equals("LG-P768") || model.equals("LG-P778") || model.equals("LG-D700") || model.equals("LG-D405") || model.equals("LG-D410") || model.equals("LG-D415") || model.equals("LGLS740") || model.equals("VS876")
                   || model.equals("LG-D610AR") || model.equals("LG-D618") || model.equals("LG-D620") || model.equals("LG-D625") ) {
            longSideMm = 101.8f;
            pitch90 = 89.0f;
        } else if (model.equals("E2003") || model.equals("E2006") || model.equals("HTC Desire 526GPLUS dual sim") || model.equals("HTC Desire 510") || model.equals("0PCV1")) {
            longSideMm = 96.0f;
        } else if (model.equals("SHV-E120S") ||
                   model.equals("SHV-E120K") ||
                   model.equals("SHV-E120L") ||
                   model.equals("SGH-I757M") ||
                   model.equals("ISW11SC") ||
                   model.equals("SHV-E220S") ||
                   model.equals("GT-I9260") ||
                   model.equals("GT-i9268")) {
            // Pitch90 93.0 is the highest in the table; here it pairs with 103.0 mm and angle 35.
            longSideMm = 103.0f;
            pitch90 = 93.0f;
            verticalViewAngle = 35;
        } else if (model.equals("Galaxy Nexus")) {
            // 96.5 mm, pitch90 89.0, angle 34.
            longSideMm = 96.5f;
            pitch90 = 89.0f;
            verticalViewAngle = 34;
        } else if (model.equals("SHV-E500S") || model.equals("GT-I8550E") || model.equals("GT-I8550L") || model.equals("SCH-I869") || model.equals("GT-I8552") || model.equals("GT-I8552B") || model.equals("GT-I8558") ){
            // Same long side and pitch90 as the next branch, but without an angle, so these
            // strings read -1 where the next branch gives 37.
            longSideMm = 101.4f;
            pitch90 = 89.5f;
        } else if (model.equals("SHW-M570S") || model.equals("GT-I8580") ){
            longSideMm = 101.4f;
            pitch90 = 89.5f;
            verticalViewAngle = 37;
        } else if (model.equals("XT1254") ) {
            longSideMm = 102.0f;
        } else if (model.equals("D5803") || model.equals("D5833") || model.equals("SO-02G") || model.equals("E5803") || model.equals("E5823") || model.equals("SO-02H") || model.equals("SO-02J") || model.equals("SO-02K")) {
            // 94.6 mm is the smallest long side in the table. This is the last listed group, so
            // anything not matched by now goes to the else.
            longSideMm = 94.6f;
            pitch90 = 91.0f;
        } else {
            // This is the only place the negative value is set. Callers can tell a missing model
            // by testing for a value at or below 0, as isSensorRotated does. Pitch90 and angle stay
            // at 89.5 and -1 here.
            longSideMm = -1.0f;
        }
    }

    /**
     * Long side of the screen in millimetres from the table, or -1 when the model is not listed; a
     * result of 0 never occurs.
     */
    public final float getLongSideMm() {
        // Reads the value fixed by the constructor and does no lookup of its own, so repeated
        // calls are cheap.
        return longSideMm;
    }

    /**
     * Returns whether to treat the device as having a compass, by one of two paths. With a
     * non-null context whose package manager does not report the compass feature, the answer is
     * true only for the six names in the first list. Otherwise, including with a null context, the
     * answer is true unless the name is in the second list. Names in the first list get true on
     * both paths, and names in the second list get false on both. For example, "Redmi 5A" returns
     * false, and "GT-I9190" returns true with or without a context.
     */
    public final boolean hasCompass() {
        // The && stops when the context is null, so getPackageManager is not called and the method
        // goes straight to the second list. The feature query runs on every call; nothing is
        // cached.
        if (context != null && !context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_SENSOR_COMPASS)) {
            // Models treated as having a compass although the feature is not reported.
            return (model.equals("KFAPWA") ||
                    model.equals("KFTHWA") ||
                    model.equals("KFJWA")  ||
                    model.equals("GT-S7562") ||
                    model.equals("GT-I8190") ||
                    model.equals("GT-I9190"));
        }

        // Models treated as having no usable compass.
        return !(model.equals("Redmi 4") ||
                model.equals("Redmi 4A") ||
                model.equals("TECNO L8 Lite") ||
                model.equals("1201") ||
                model.equals("351D") ||
                model.equals("5025G") ||
                model.equals("A502_Aurum") ||
                model.equals("ALCATEL ONE TOUCH 7040D") ||
                model.equals("ALCATEL ONE TOUCH 7047A") ||
                model.equals("Alfa 4") ||
                model.equals("Alfa L") ||
                model.equals("Andi4.5M Enigma") ||
                model.equals("Andi5U_Platino") ||
                model.equals("Aqua E4") ||
                model.equals("Aqua Q4") ||
                model.equals("AquaSense5.0") ||
                model.equals("ARK Benefit A3") ||
                model.equals("ARK Benefit M2") ||
                model.equals("BLU STUDIO MINI LTE") ||
                model.equals("BQS-5065") ||
                model.equals("Celkon A 85") ||
                model.equals("Cheers-C8") ||
                model.equals("Cloud V") ||
                model.equals("COOLFIVE") ||
                model.equals("DASH X PLUS") ||
                model.equals("Diamond_II") ||
                model.equals("Diamond_X") ||
                model.equals("Elegance_5_5") ||
                model.equals("Elite Power") ||
                model.equals("ERGO A500 Best") ||
                model.equals("Fire_Plus_LTE") ||
                model.equals("GEO 401q+") ||
                model.equals("GFIVE President G6 Plus") ||
                model.equals("Glory 2") ||
                model.equals("Gravity 6") ||
                model.equals("HT16") ||
                model.equals("ILIUM S520") ||
                model.equals("Infinix NOTE 2 LTE") ||
                model.equals("Infinix-X600") ||
                model.equals("IQ456") ||
                model.equals("iris 820") ||
                model.equals("iris702") ||
                model.equals("it1453") ||
                model.equals("itel IT1351E") ||
                model.equals("itel it1452") ||
                model.equals("itel_it1701") ||
                model.equals("Ixion E150") ||
                model.equals("K6000") ||
                model.equals("KENEKSI_Sigma") ||
                model.equals("KENEKSI-Fire 2") ||
                model.equals("LC0808B") ||
                model.equals("LENNY") ||
                model.equals("LENNY2") ||
                model.equals("Lenovo A390") ||
                model.equals("Lenovo A390_ROW") ||
                model.equals("MACHFIVE") ||
                model.equals("mTab 7G") ||
                model.equals("Optima Prime 3G TT7000PG") ||
                model.equals("Orange Rono") ||
                model.equals("Q54+") ||
                model.equals("Q600s") ||
                model.equals("Redmi 5A") ||
                model.equals("SlimTab7_3GR") ||
                model.equals("Spice Xlife-M5+") ||
                model.equals("SpiceMI-520") ||
                model.equals("SUNSET2") ||
                model.equals("TECNO F6") ||
                model.equals("TECNO-J8") ||
                model.equals("TU-7981B") ||
                model.equals("Turbo C5") ||
                model.equals("ultrafone_501") ||
                model.equals("V.45") ||
                model.equals("verykool s4510") ||
                model.equals("Videocon A54") ||
                model.equals("Vodafone 985N") ||
                model.equals("VS415PP") ||
                model.equals("X5max") ||
                model.equals("XT712") ||
                model.equals("Z933"));
    }

    /**
     * The pitch in degrees that counts as 90˚. Returns the branch value, or 89.5 when the model's
     * branch did not set one or the model is not listed.
     */
    public final float getPitch90() {
        // Returns the stored value. The table places it between 87.5 and 93.0.
        return pitch90;
    }

    /**
     * Whether the sensor roll reads 90˚ off, so the measuring view subtracts 90˚ from the roll
     * (and uses its tablet layout). Returns true in only two cases: a known long side above 150 mm
     * on a model outside the tablet prefixes, or an unknown long side on an XLARGE layout.
     * Examples: "Nexus 10" (216.8 mm) returns true before the layout is read. "Pixel 5" (124.0 mm)
     * returns false on any layout. A model missing from the table returns true only when the
     * layout is XLARGE.
     */
    public final boolean isSensorRotated() {
        // This name check runs before anything else, so these models return false even when
        // context is null or the long side is above 150. The "SM-T", "SM-P" and "SM-X" prefixes
        // match whole families, including entries of the constructor table such as "SM-X900"
        // (314.5 mm).
        boolean isTablet = model.startsWith("SM-T")
                || model.startsWith("SM-P")
                || model.startsWith("SM-X")
                || model.equals("ASUS_P00I")
                || model.equals("Nexus 9")
                ;
        if (isTablet) {
            return false;
        }
        // Without a context the configuration cannot be read, so a null context gives false even
        // for a model whose table long side would have returned true.
        if (context == null) {
            return false;
        } else if (longSideMm > 150.0f) {
            // The test is strictly greater than 150, so a long side of exactly 150.0 falls through
            // to the layout check. Values such as 149.7 for "SM-F926N" also fall through.
            return true;
        }
        // This is reached only with a non-null context and a long side of 150 or less, which
        // includes the -1 for unknown models.
        Configuration configuration =
                context.getResources().getConfiguration();
        // The configuration is read on each call rather than stored, so this part of the result
        // follows the resources at call time. Masking with SCREENLAYOUT_SIZE_MASK keeps only the
        // size bits, and the equality test accepts XLARGE alone; a LARGE or NORMAL size gives
        // false.
        boolean isScreenLarge =
                (configuration.screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        // Any model with a table long side (greater than 0) that reached this line gets false
        // regardless of layout; the layout decides only when the constructor stored the -1 for an
        // unknown model.
        return (longSideMm <= 0.0f && isScreenLarge)
                ;
    }

    /**
     * Vertical camera view angle in degrees. Returns -1 unless the matched branch assigned one;
     * unknown models always give -1.
     */
    public final int getVerticalViewAngle() {
        // Returns the stored angle. Assigned values run from 32 to 55.
        return verticalViewAngle;
    }

}
