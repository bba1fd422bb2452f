// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), which no registry serves.
package cn.droidlover.xdroidmvp.base;

/**
 * Told when an item of a SimpleListAdapter row is acted on; tag says which part of the row.
 */
public abstract class ListItemCallback<T> {

    public void onItemClick(int position, T model, int tag) {
    }
}
