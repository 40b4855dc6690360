// Stand-in for the LGL mod menu (not served): Start only logs.
package uk.lgl;

import android.content.Context;
import android.util.Log;

public class MainActivity {
    public static void Start(Context context) {
        Log.i("Mod_Menu", "Start");
    }
}
