// Stand-in for MZBannerView (com.zhouwei.mzbanner.holder.MZHolderCreator): not served by any registry.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
