/*
 * Shows a flat list of live videos as a two-column grid in which each RecyclerView row holds two
 * cells, so row r binds items 2r and 2r+1. Items are added through addItems and removed with
 * clearItems; the item count is derived from the list, and neither method notifies the
 * RecyclerView. The constructor sizes the cover images from the screen width. Each bind sets the
 * cell's text, state icon and background, loads the cover through Glide and connects the cell's
 * click to an optional listener that receives the item's flat index.
 */
package com.pelvatia.financeclient.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.module.LiveDetail4Home;
import com.pelvatia.financeclient.net.module.LiveVideoListResp;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.widget.transform.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认Item有一个点击事件，不用再写BaseQuickAdapter的拓展
 *
 */
public class LivingAdapter2022 extends RecyclerView.Adapter<LivingAdapter2022.MyLivingHolder> {

    /**
     * Flat list of videos, null until addItems or clearItems first runs; while it is null the item
     * count is 0, so no row is bound.
     */
    List<LiveVideoListResp.PageBeanBean.ListBean> items;

    private LayoutInflater mInflater = null;
    /**
     * These defaults are replaced in the constructor: the width becomes 170/375 of the screen
     * width and the height keeps a 16:9 ratio.
     */
    int imageWidth = 160;
    int imageHeight = 90;
    float radius = 15;
    Context context;
    DisplayMetrics dm;

    /**
     * Requires an Activity because the screen metrics come from its window manager.
     */
    public LivingAdapter2022( Activity context) {
        this.context = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division truncates: a screen 1080 pixels wide gives 1080*170/375 = 489, then
        // 489*90/160 = 275.
        imageWidth = dm.widthPixels * 170 / 375;
        imageHeight = imageWidth  * 90 / 160;
        radius = DensityUtil.dp2px(context, 5);
    }

    /**
     * Indexes the flat item list, not the grid rows, and returns null only when no list exists
     * yet; an out-of-range index still throws.
     */
    public LiveVideoListResp.PageBeanBean.ListBean getItem(int i) {
        if (items != null)
            return items.get(i);
        else
            return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    //define interface
    public interface OnItemClickListener {
        /**
         * This adapter always passes null as parent, and position is the item's index in the flat
         * list, not the row index.
         */
        void onItemClick(RecyclerView parent, View view, int position, LiveVideoListResp.PageBeanBean.ListBean liveVideoListResp);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public MyLivingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the XML layout params of the root; RecyclerView
        // supplies default params when it attaches the view.
        return new MyLivingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_video2022, null));
    }

    @Override
    public void onBindViewHolder(final MyLivingHolder holder, int position) {
        // 每行显示两个条目
        final int pos1 = position * 2;
        // For row 2 the cells bind items 4 and 5; with 5 items pos2 is 5, which is past the end,
        // so the right cell is hidden.
        final int pos2= pos1 + 1;

        final LiveVideoListResp.PageBeanBean.ListBean item ;
        // items is non-null here because getItemCount returns 0 while it is null.
        if(pos1 < items.size()) {
            item = items.get(pos1);
        }else{
            item = null;
        }

        if(item != null) {
            holder.ll_1.setVisibility(View.VISIBLE);
            holder.tv_title.setText(item.getNewstitle());
            // A null state matches neither check and falls through to the playback look. The
            // living state shows the speaker in the time line, while booking and playback show the
            // meeting date and start time joined by a space.
            if (item.getVideo_state() !=null && item.getVideo_state().intValue() == LiveDetail4Home.video_state_living) {
                holder.state_imageView.setImageResource(R.mipmap.zbz_icon);
                holder.tv_video_time.setText(item.getSpeaker());
                holder.state_ll.setBackgroundResource(R.drawable.background_state_living);
            } else if (item.getVideo_state() !=null  && item.getVideo_state().intValue() == LiveDetail4Home.video_state_booking) {
                holder.state_imageView.setImageResource(R.mipmap.yyz_icon);
                holder.tv_video_time.setText(item.getMeetingDate()+" "+item.getMeetingStartTime());
                holder.state_ll.setBackgroundResource(R.drawable.background_state_booking);
            } else {
                holder.state_imageView.setImageResource(R.mipmap.hk_icon);
                holder.tv_video_time.setText(item.getMeetingDate()+" "+item.getMeetingStartTime());
                holder.state_ll.setBackgroundResource(R.drawable.background_state_playback);
            }

            // The label comes from the item's state name, not from the state code that chose the
            // icon above.
            holder.tv_live_status.setText(item.getVideo_state_name());
            // Concatenating an empty string makes a String, so the int overload of setText, which
            // takes a resource id, is not used.
            holder.tv_play_people_num.setText(item.getTotalnum() + "");

            RequestOptions options = new RequestOptions();
            // Only the two top corners are rounded, and the same ly_bg image is shown while
            // loading, for a null URL and when the load fails.
            options.optionalTransform(new GlideRoundedCornersTransform(radius, GlideRoundedCornersTransform.CornerType.TOP_LEFT_TOP_RIGHT))
                                .placeholder(R.mipmap.ly_bg)
                                .fallback(R.mipmap.ly_bg)
                                .error(R.mipmap.ly_bg);

            Glide.with(context).load(item.getNewsimg()).apply(options).into(holder.iv_video_image);

            // 点击时如果设置了回调，则回调
            holder.ll_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // pos1 and item are final captures, so the listener reports the values
                        // from this bind; a later bind installs a new listener.
                        onItemClickListener.onItemClick(null, v, pos1,item);
                    }
                }
            });

            final ImageView iv_video_image = holder.iv_video_image;
            // Posted to the view's queue so it runs later on the UI thread. The cast requires the
            // image's parent to be a RelativeLayout, otherwise it throws ClassCastException.
            iv_video_image.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_video_image.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = imageWidth;
                        layoutParams.height = imageHeight;
                        iv_video_image.setLayoutParams(layoutParams);
                    }
                }
            });
        }else{
            // INVISIBLE keeps the cell's space so the other cell stays in its column, and the
            // empty listener replaces any listener left on the recycled holder.
            holder.ll_1.setVisibility(View.INVISIBLE);
            holder.ll_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        final LiveVideoListResp.PageBeanBean.ListBean item2 ;
        if(pos2 < items.size()) {
            item2 = items.get(pos2);
        }else{
            item2 = null;
        }

        // The right cell repeats the left cell's binding using the second set of views and pos2.
        if(item2 != null) {
            holder.ll_2.setVisibility(View.VISIBLE);
            holder.tv_title2.setText(item2.getNewstitle());
            if (item2.getVideo_state() !=null && item2.getVideo_state().intValue() == LiveDetail4Home.video_state_living) {
                holder.state_imageView2.setImageResource(R.mipmap.zbz_icon);
                holder.tv_video_time2.setText(item2.getSpeaker());
                holder.state_ll2.setBackgroundResource(R.drawable.background_state_living);
            } else if (item2.getVideo_state() !=null  && item2.getVideo_state().intValue() == LiveDetail4Home.video_state_booking) {
                holder.state_imageView2.setImageResource(R.mipmap.yyz_icon);
                holder.tv_video_time2.setText(item2.getMeetingDate()+" "+item2.getMeetingStartTime());
                holder.state_ll2.setBackgroundResource(R.drawable.background_state_booking);
            } else {
                holder.state_imageView2.setImageResource(R.mipmap.hk_icon);
                holder.tv_video_time2.setText(item2.getMeetingDate()+" "+item2.getMeetingStartTime());
                holder.state_ll2.setBackgroundResource(R.drawable.background_state_playback);
            }

            holder.tv_live_status2.setText(item2.getVideo_state_name());
            holder.tv_play_people_num2.setText(item2.getTotalnum() + "");

            RequestOptions options = new RequestOptions();
            options.optionalTransform(new GlideRoundedCornersTransform(radius, GlideRoundedCornersTransform.CornerType.TOP_LEFT_TOP_RIGHT))
                    .placeholder(R.mipmap.ly_bg)
                    .fallback(R.mipmap.ly_bg)
                    .error(R.mipmap.ly_bg);

            Glide.with(context).load(item2.getNewsimg()).apply(options).into(holder.iv_video_image2);

            // 点击时如果设置了回调，则回调
            holder.ll_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, v, pos2 ,item2);
                    }
                }
            });

            final ImageView iv_video_image = holder.iv_video_image2;
            iv_video_image.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_video_image.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = imageWidth;
                        layoutParams.height = imageHeight;
                        iv_video_image.setLayoutParams(layoutParams);
                    }
                }
            });
        }else{
            // The cell is hidden but still takes up space, so a lone last item stays in the left
            // column; the empty listener replaces the one from the holder's previous bind.
            holder.ll_2.setVisibility(View.INVISIBLE);
            holder.ll_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Rounds up: 5 items give (5+1)/2 = 3 rows, 4 items give 2 rows, and a null list gives 0.
        return  items == null ?0: (items.size() + 1 )/ 2;
    }

    /**
     * Holds both cells of a row: fields ending in 2 belong to the right cell ll_2, and the others
     * belong to the left cell ll_1.
     */
    public static class MyLivingHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_root_layout;
        private TextView tv_title;
        private TextView tv_video_time;
        private TextView tv_live_status;
        private ImageView iv_video_image;
        private TextView tv_play_people_num;
        private ImageView state_imageView;
        private LinearLayout state_ll;
        private LinearLayout ll_1;

        private TextView tv_title2;
        private TextView tv_video_time2;
        private TextView tv_live_status2;
        private ImageView iv_video_image2;
        private TextView tv_play_people_num2;
        private ImageView state_imageView2;
        private LinearLayout state_ll2;
        private LinearLayout ll_2;

        /**
         * Each view is looked up once per holder, so binds only set content; an id missing from
         * item_live_video2022 leaves its field null.
         */
        public MyLivingHolder(View v) {
            super(v);
            ll_root_layout = (LinearLayout) v.findViewById(R.id.ll_root_layout);
            iv_video_image = (ImageView) v.findViewById(R.id.iv_video_image);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            state_imageView = (ImageView) v.findViewById(R.id.state_imageView);
            tv_live_status = (TextView) v.findViewById(R.id.tv_live_status);
            tv_play_people_num = (TextView) v.findViewById(R.id.tv_play_people_num);
            tv_video_time = (TextView) v.findViewById(R.id.tv_video_time);
            state_ll = (LinearLayout)v.findViewById(R.id.state_ll);
            ll_1 = (LinearLayout)v.findViewById(R.id.ll_1);

            tv_title2 = (TextView) v.findViewById(R.id.tv_title2);
            iv_video_image2 = (ImageView) v.findViewById(R.id.iv_video_image2);
            tv_live_status2 = (TextView) v.findViewById(R.id.tv_live_status2);
            tv_play_people_num2 = (TextView) v.findViewById(R.id.tv_play_people_num2);
            tv_video_time2 = (TextView) v.findViewById(R.id.tv_video_time2);
            state_imageView2 = (ImageView) v.findViewById(R.id.state_imageView2);
            ll_2 = (LinearLayout)v.findViewById(R.id.ll_2);
            state_ll2 = (LinearLayout)v.findViewById(R.id.state_ll2);
        }
    }

    /**
     * Appends to the end of the list and creates the list on first use; rows do not refresh until
     * the caller notifies the adapter.
     */
    public void addItems(List<LiveVideoListResp.PageBeanBean.ListBean> listData) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(listData);
    }

    /**
     * Empties the list, creating it if absent, so afterwards getItemCount returns 0 from an empty
     * list rather than from a null one.
     */
    public void clearItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
    }

}
