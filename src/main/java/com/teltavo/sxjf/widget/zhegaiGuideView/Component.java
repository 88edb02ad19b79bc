/*
 * Supplies one view that Guide adds to its mask layer next to the highlighted target.
 */
package com.teltavo.sxjf.widget.zhegaiGuideView;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 蒙层上显示在高亮区域旁边的说明 View
 */
public interface Component {

	View getView(LayoutInflater inflater);
}
