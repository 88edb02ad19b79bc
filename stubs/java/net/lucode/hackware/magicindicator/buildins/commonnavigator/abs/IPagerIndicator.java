// Stand-in for MagicIndicator (commonnavigator.abs.IPagerIndicator): the mark under the titles; it
// is given the title views and follows the pager's scroll position.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPositionDataProvide(List<View> titleViews);
}
