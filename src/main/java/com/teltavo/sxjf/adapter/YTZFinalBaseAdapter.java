/*
 * Base list adapter that keeps its items in a list, appends new batches through setData and keeps
 * a parallel list of per-row check-state maps that grows to match the item count. Subclasses build
 * rows with the shared inflater and the get helper. The get helper caches child views in the row
 * view's tag, so each id is looked up only once per row view.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.teltavo.sxjf.YTZApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class YTZFinalBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;
    protected LayoutInflater inflater;
    /**
     * Set by setData: true when the list is empty after the append, false otherwise.
     */
    protected boolean hasNoData; //是否没有数据

    private List<String> listflag = new ArrayList<>();
    /**
     * One map per row index, each added with key "isCheck" set to false; initData grows this list
     * and listflag together so entry i lines up with list position i.
     */
    public List<Map<String,Object>> isCheck = new ArrayList<>();

    public YTZFinalBaseAdapter(Context context) {
        init(context, new ArrayList<T>());
    }

    public YTZFinalBaseAdapter(Context context, List<T> data) {
        init(context, data);
    }

    private void init(Context context, List<T> data) {
        this.list = data;
        // The inflater falls back to the application context when context is null, but the context
        // field still stores null.
        inflater = LayoutInflater.from(context == null ? YTZApplication.appContext : context);
        this.context = context;
    }

    /**
     * 返回列表数据
     *
     * @return
     */
    public List<T> getList() {
        return list;
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * 将获取到的数据传入列表
     *
     * @param list
     */
    public void setData(List<T> list) {
        // setData appends instead of replacing; a null batch only recomputes the flags and
        // notifies.
        if (list != null) {
            this.list.addAll(list);
        }
        initData();
        if (this.list == null || this.list.isEmpty()) {
            hasNoData = true;
        } else {
            hasNoData = false;
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (list != null) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    private void initData() {
        if (list.size() > 0) {
            // Starts at the current isCheck size so existing check states are kept; e.g. with 3
            // entries and 5 items, only indices 3 and 4 get new false entries.
            for (int i = isCheck.size(); i < list.size(); i ++) {
                listflag.add(i + " ");
                Map<String, Object> map = new HashMap<>();
                map.put("isCheck", false);
                isCheck.add(map);
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids change when rows are inserted or removed.
        return position;
    }

    /**
     * The row view's tag must be null or a SparseArray of views, or the cast fails. The first call
     * for an id runs findViewById and stores the result, and later calls return the stored view.
     */
    @SuppressWarnings("unchecked")
    protected <E extends View> E get(View convertView, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (E) childView;
    }
}
