// Stand-in for the XRecyclerView library of the XDroidMvp fork (cn.droidlover.xrecyclerview), which no registry serves.
package cn.droidlover.xrecyclerview;

/**
 * Told when an item of a SimpleRecAdapter row is acted on; tag says which part of the row.
 */
public abstract class RecyclerItemCallback<T, F> {

    public void onItemClick(int position, T model, int tag, F holder) {
    }
}
