/*
 * Stand-in for androidx.fragment.app.FragmentActivity (androidx.fragment:fragment is served only as
 * an AAR, which Maven puts on no class path): a plain Activity whose support fragment manager is
 * the platform one, which finds a layout's fragment by id.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
