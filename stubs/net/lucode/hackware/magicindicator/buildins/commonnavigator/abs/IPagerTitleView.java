// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView):
// not served by any registry.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * One tab title (a View) of a CommonNavigator.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
