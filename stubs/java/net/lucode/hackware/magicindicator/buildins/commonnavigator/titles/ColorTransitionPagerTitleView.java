// Stand-in for MagicIndicator (commonnavigator.titles.ColorTransitionPagerTitleView): the app only
// creates it and uses what SimplePagerTitleView offers; the colour switches when a page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
