// Stand-in for MZBannerView (com.zhouwei.mzbanner.holder.MZViewHolder): not served by any registry.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes one banner page and binds an item to it.
 */
public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
