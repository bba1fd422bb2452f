// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), which no registry serves.
package cn.droidlover.xdroidmvp.kit;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * ButterKnife binding of the fields of a target to the views it shows.
 */
public class KnifeKit {

    /**
     * Binds an activity, or a view that is itself the root of its bindings.
     */
    public static Unbinder bind(Object target) {
        if (target instanceof Activity) {
            return ButterKnife.bind((Activity) target);
        }
        return ButterKnife.bind((View) target);
    }

    public static Unbinder bind(Object target, View source) {
        return ButterKnife.bind(target, source);
    }
}
