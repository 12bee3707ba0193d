/*
 * Caches the child views of one inflated list row in a SparseArray keyed by view id, so each id is
 * searched with findViewById once and later lookups hit the cache. When there is no view to reuse,
 * get or getViewHolder creates a holder and stores it in the row's tag. For a recycled row, the
 * same factory reads the holder back from the tag and updates its position. get uses the plain tag
 * and getViewHolder a tag keyed by the layout id.
 */
package com.pelvatia.financeclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    Context context;

    private final SparseArray<View> mViews;//保存item的控件
    private int mPosition;//position
    private View mConvertView;//view


    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // setTag
        mConvertView.setTag(this);//设置setTag
        this.context = context;
    }

    /**
     * The view argument is not read, and the row is always freshly inflated; the tag key is the
     * layout id, which is a resource id as setTag(int, Object) requires.
     */
    public ViewHolder(Context context, View view, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // setTag
        mConvertView.setTag(layoutId, this);
        this.context = context;
    }

    /**
     * Pairs with the plain-tag constructor. Mixing get and getViewHolder on one view returns null
     * or throws ClassCastException. A reused holder is updated to the given position.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder != null) {
            holder.mPosition = position;
        }
        return holder;
    }

    public static ViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, convertView, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag(layoutId);
        if (holder != null) {
            holder.mPosition = position;
        }
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }


    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A null result from findViewById is stored too, but it reads back as a miss, so a missing
        // id is searched again on every call; the unchecked cast means a wrong target type fails
        // with ClassCastException at the caller.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);//根据控件ID查找控件
            mViews.put(viewId, view);//保存控件
        }
        return (T) view;
    }

    /**
     * 为TextView设置字符串
     */
    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 为ImageView设置图片
     */
    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);

        return this;
    }

    /**
     * 获取position
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * 为ImageView设置图片
     */
    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

}
