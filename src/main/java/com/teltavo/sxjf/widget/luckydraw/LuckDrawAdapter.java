/*
 * Backs a 3x3 lottery grid in which cell 4 is the centre button and the other eight cells show
 * prize images from the entity list. refreshItem stores the highlighted grid index in pos;
 * isNoClick, countdDown and startTime choose how the centre cell looks. getView reuses item views
 * and caches child lookups through get. setView then copies those children into shared fields that
 * setItemData reads, so the two calls must run back to back for the same view. upDataItem redraws
 * one visible cell in place through the grid given to setmGridView.
 */
package com.teltavo.sxjf.widget.luckydraw;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.LuckDrawMsgEntity;
import com.teltavo.sxjf.util.ImageLoader2;
import com.teltavo.sxjf.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class LuckDrawAdapter extends BaseAdapter {

    private Context context;
    private List<LuckDrawMsgEntity> list;

    public LuckDrawAdapter(Context context) {
        this.context = context;
        list = new ArrayList<LuckDrawMsgEntity>();
    }

    @Override
    public int getCount() {
        // With no data yet, nine empty cells are reported so the 3x3 grid keeps its shape;
        // setItemData skips image loading while the list is empty.
        return list.size() == 0 ? 9 : list.size();

    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isNoClick = true;


    /**
     * pos is a grid index from 0 to 8, not a step in the spin order; the initial -1 means no cell
     * is highlighted.
     */
    public void refreshItem(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    /**
     * 设置中间按钮的背景,true不可以点击，false显示为“开始抽奖”
     */
    public void setCenterBg(boolean isNoClick) {
        this.isNoClick = isNoClick;
        notifyDataSetChanged();
    }

    /**
     * A null list keeps the previous items but still refreshes; a non-null list is copied, so
     * later changes to the caller's list don't reach the adapter.
     */
    public void setData(List<LuckDrawMsgEntity> list) {
        if (list != null) {
            this.list = new ArrayList<>();
            this.list.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView)
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_luck_draw, parent, false);
        // setView overwrites the shared view fields with this cell's children, and setItemData
        // reads them, so no other view may be bound in between.
        setView(convertView);
        setItemData(position);
        return convertView;
    }


    private RelativeLayout choujiangBg;
    private ImageView imageView;
    private LinearLayout linear;
    private TextView tv_startLuckDraw_time;

    private void setView(View view) {
        choujiangBg = (RelativeLayout) get(view, R.id.rela_choujiang);
        imageView = (ImageView) get(view, R.id.image);
        linear = (LinearLayout) get(view, R.id.linear_coutent);
        tv_startLuckDraw_time = (TextView) get(view, R.id.tv_startLuckDraw_time);
    }

    /**
     * Later background assignments win: for cell 4 the highlight and btn_lucky_draw steps are
     * followed by ic_start_lucky_draw, which only the end-state branch at the bottom replaces.
     */
    private void setItemData(int i) {
        // Hidden first so a recycled view that was once the centre cell doesn't keep showing the
        // time text.
        tv_startLuckDraw_time.setVisibility(View.GONE);
        if (i != 4 && list != null && list.size() > 0) {
            LuckDrawMsgEntity entity = list.get(i);
            // The loaded URL is kept as a tag on the ImageView, so a view already showing this
            // prize isn't reloaded on every notifyDataSetChanged during a spin.
            if (!entity.drawImg.equals(imageView.getTag(R.id.image))){
                ImageLoader2.load(list.get(i).drawImg, imageView, 0);
                imageView.setTag(R.id.image, entity.drawImg);
            }
        }

        // Cells that aren't highlighted are reset to the plain background, also when no cell is
        // highlighted; while the centre is highlighted they keep their current background.
        if (pos == i)
            choujiangBg.setBackgroundResource(R.mipmap.ic_lucky_draw_check);
        else if (pos != i && pos != 4)
            choujiangBg.setBackgroundResource(R.mipmap.ic_lucky_draw);

        if (isNoClick && i == 4)
            choujiangBg.setBackgroundResource(R.drawable.btn_lucky_draw);

        if (i == 4) {
            linear.setVisibility(View.GONE);
            choujiangBg.setBackgroundResource(R.mipmap.ic_start_lucky_draw);
        }

        // End state: a negative countdown while the centre is clickable shows startTime and the
        // end background instead of the start button.
        if (i == 4 && countdDown < 0 && !isNoClick) {
            linear.setVisibility(View.GONE);
            tv_startLuckDraw_time.setVisibility(View.VISIBLE);
            tv_startLuckDraw_time.setText(TextUtils.isEmpty(startTime) ? "" : startTime);
            choujiangBg.setBackgroundResource(R.mipmap.ic_end_lucky_draw);
        }
    }



    /**
     * The first lookup of an id calls findViewById and stores the child in a SparseArray kept as
     * the parent's tag; later lookups return the cached child, so the item root's tag must not be
     * used for anything else.
     */
    protected <E extends View> E get(View parent, int id) {

        SparseArray<View> viewHolder = (SparseArray<View>) parent.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            parent.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);

        if (childView == null) {
            childView = parent.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (E) childView;
    }

    private int pos = -1;

    public void setCountdDown(int countdDown) {
        this.countdDown = countdDown;
        notifyDataSetChanged();
    }

    private int countdDown;

    /**
     * 更新第pos个Item
     */
    public void upDataItem(int pos) {
        // getChildAt counts visible children, so this matches the grid position only while the
        // first visible child is cell 0; before layout the child is absent and nothing happens.
        View view = mGridView.getChildAt(pos);
        if (view == null) return;
        setView(view);
        setItemData(pos);
    }

    private NoScrollGridView mGridView;

    public void setmGridView(NoScrollGridView mGridView) {
        this.mGridView = mGridView;
    }

    private String startTime;

    /**
     * Only stored: the text appears at the next redraw of cell 4, not immediately.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
