// Stand-in for the consent SDK's consent form (not served by any registry here): a loaded form that can be shown over an activity.
package l;

import android.app.Activity;

public interface d_2 {
    void show(Activity activity, c_2 dismissedListener);
}
