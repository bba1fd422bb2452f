// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), which no registry serves.
package cn.droidlover.xdroidmvp.mvp;

import android.content.Context;
import android.widget.Toast;

/**
 * The view helpers an IView hands to its presenter.
 */
public class VDelegate {

    private final Context context;

    public VDelegate(Context context) {
        this.context = context;
    }

    public void toastShort(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
