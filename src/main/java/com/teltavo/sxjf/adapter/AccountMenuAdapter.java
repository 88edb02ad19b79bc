/*
 * Binds MenuEntity rows in three layouts picked by menuType: 1 is regular, 2 is title and 3 is
 * other. getView inflates a layout only when the list supplies no recycled view. It then looks up
 * the widgets into shared fields and sets the title text. Types 1 and 3 also get a left icon and a
 * right-side value. getItemViewType reports only types 2 and 3 (as 0 and 1), so the list recycles
 * only those two kinds of view.
 */
package com.teltavo.sxjf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.MenuEntity;

public class AccountMenuAdapter extends YTZFinalBaseAdapter<MenuEntity> {
    private TextView tv_title;
    private TextView tv_menu_title;
    private LinearLayout liner_content;
    private TextView tv_menu_content;

    public AccountMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        MenuEntity entity = (MenuEntity) getItem(position);
        // menuType 2 maps to 0 and 3 to 1. Type 1, any other value and a null item give -1, which
        // Android treats as Adapter.IGNORE_ITEM_VIEW_TYPE, so those rows are never handed a
        // recycled view of another layout.
        return entity == null ? -1 : entity.menuType == 2 ? 0
                : entity.menuType == 3 ? 1 : -1;
    }

    @SuppressLint("InflateParams")
    private View createViewByType(MenuEntity item) {
        // 立即赋值，防止View为空时crash
        View view = inflater.inflate(R.layout.item_menu_title, null);
        // Types 1, 2 and 3 choose the regular, title and other layouts; any other menuType keeps
        // the title layout inflated above.
        switch (item.menuType) {
            case 1:
                view = inflater.inflate(R.layout.item_menu_regular, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_menu_title, null);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_menu_other, null);
                break;
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuEntity item = (MenuEntity) getItem(position);
        if (convertView == null) {
            convertView = createViewByType(item);
        }
        // The widget fields hold lookups for the current row only and are overwritten on every
        // call.
        tv_title = get(convertView, R.id.tv_title);
        // Type 2 rows use only tv_title, so the content views are looked up just for the types
        // that fill them below.
        switch (item.menuType) {
            case 1:
                tv_menu_content = get(convertView, R.id.tv_menu_content);
                break;
            case 3:
                liner_content = get(convertView, R.id.liner_content);
                tv_menu_content = get(convertView, R.id.tv_menu_content);
                break;
        }
        MenuEntity menuEntity = getList().get(position);
        tv_title.setText(menuEntity.menuText);
        switch (item.menuType) {
            case 1:
            case 3:
                // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
                // minimum width and height first.
                Drawable drawable = context.getResources().getDrawable(
                        menuEntity.menuIcon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_title.setCompoundDrawables(drawable, null, null, null);
                tv_menu_content.setText(menuEntity.menuRightData);
                break;
        }
        return convertView;
    }
}
