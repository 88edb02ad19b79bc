/*
 * Backs a RecyclerView of captioned images built from KeyEntity items: each entity's name becomes
 * the caption, and its value is passed to ImageLoaderHelper.displayBanner as the image source.
 * setData replaces the whole list and refreshes the view. An optional click listener receives the
 * row view and its position.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.core.KeyEntity;
import com.teltavo.sxjf.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class ShowImageAdapter extends RecyclerView.Adapter<ShowImageAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<KeyEntity> mList;
    private  Context mContext;

    /**
     * Stays null until setOnItemClickLitener is called; row click handlers are attached only while
     * it is set.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Handlers are attached in onBindViewHolder, so rows already bound before this call get no
     * handler until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public ShowImageAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets layout params that suit
        // the RecyclerView.
        View view = mInflater.inflate(R.layout.item_showimage, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // The child views are looked up once and cached on the holder, so binding does no
        // findViewById calls.
        viewHolder.tv_showname = (TextView) view.findViewById(R.id.tv_itemshow);
        viewHolder.im_showValue = (ImageView) view.findViewById(R.id.im_itemshow);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if(mOnItemClickLitener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed is the one captured when the row was bound, not read
                    // again at click time.
                    mOnItemClickLitener.onItemClick(holder.itemView,position);

                }
            });
        }

        KeyEntity keyEntity = mList.get(position);
        holder.tv_showname.setText(keyEntity.name);
        ImageLoaderHelper.displayBanner(keyEntity.value, holder.im_showValue);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(List<KeyEntity> list) {
        if (null == mList) {
            mList = new ArrayList<KeyEntity>();
        }
        // mList is cleared and refilled, not replaced, so later changes to the caller's list do
        // not affect this adapter.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_showname;
        private ImageView im_showValue;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
