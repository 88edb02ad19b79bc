/*
 * Sets a ListView's layout height to the summed height of every adapter row plus the dividers
 * between them. Each row is built fresh from the adapter and measured against the list's current
 * width. The total is then written into the list's existing layout params, so the list needs
 * layout params and a real width before this is called.
 */
package com.teltavo.sxjf.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtil {  
	  
    public static void fitListViewHeight(ListView listView){  
    	ListAdapter adapter = listView.getAdapter();
    	if (adapter != null) {
    		// Rows may be no wider than the list; the height spec 0 passed to measure means
    		// UNSPECIFIED, so each row reports its natural height.
    		int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                    View.MeasureSpec.AT_MOST);
    	int allHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, listView);
            view.measure(width,0);
            allHeight+=view.getMeasuredHeight();
        }
        
        /*列之间的高度*/
        int dividerHeight = listView.getDividerHeight()*Math.max(adapter.getCount()-1, 0);
        // Dividers sit only between rows: 3 rows of 50px with a 2px divider give 150 + 2*2 = 154,
        // and for an empty adapter the max keeps the divider count at 0 instead of -1.
        allHeight += dividerHeight;
        /*设置高度*/
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = allHeight;
        listView.setLayoutParams(params);
        }
    }
   
}
