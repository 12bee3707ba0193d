/*
 * Base RecyclerView adapter that shows rows in a fixed order: an optional header, the data items,
 * an optional footer, then an optional load-more row. getItemCount and getItemViewType apply the
 * same placement rules. onCreateViewHolder wraps the single header, footer or loading View, or
 * inflates the subclass layout. onBindViewHolder turns an adapter position into a data index for
 * onConvert. Binding the load-more row calls the listener; the loading flag blocks repeat calls
 * until loadComplete, and noMoreData blocks them until clearDatas or replaceItems.
 */
package com.pelvatia.financeclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.listener.OnSkyItemClickListener;
import com.pelvatia.financeclient.listener.OnSkyLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCommonAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types for the extra rows. Data rows take their type from getViewType, which returns 0
     * unless overridden, so an override must not return 1, 2 or 3 or its rows would be treated as
     * header, footer or loading rows.
     */
    public static final int S_HEADER_VIEW = 1;
    public static final int S_FOOTER_VIEW = 2;
    public static final int S_FOOTER_LOADING_VIEW = 3;

    /**
     * Load-more state: enabled adds the loading row, loading-now is set while a request is out,
     * and no-more-data stops requests after noMoreData.
     */
    private boolean mIsLoadMoreEnable = false;
    private boolean mIsLoadingNow = false;
    private boolean mIsNoMoreData = false;

    public Context mContext;
    public List<T> mDatas;
    private OnSkyItemClickListener mItemClickListener;

    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;

    private View mHeaderView;
    private View mFooterView;
    private View mLoadingView;

    private TextView mLoadingDesc;
    private ImageView mLoadingIcon;

    private OnSkyLoadMoreListener mLoadMoreListener;

    protected abstract int onGetLayoutResId();

    protected abstract void onConvert(BaseCommonViewHolder holder, T item);

    /**
     * Position-aware hook used by onBindViewHolder; by default it drops the position. The position
     * passed is the adapter position, so it counts the header row.
     */
    protected void onConvert(BaseCommonViewHolder holder, T item, int position) {
        onConvert(holder, item);
    }

    public BaseCommonAdapter(Context context) {
        this(context, null);
    }

    public BaseCommonAdapter(Context context, List<T> datas) {
        // Runs before the subclass constructor body, so an implementation of onGetLayoutResId
        // cannot rely on subclass fields set there.
        mLayoutResId = onGetLayoutResId();
        // A non-null list is kept by reference, so clearDatas later empties the caller's own list.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        int count = mDatas.size();

        if (mHeaderView != null) {
            count++;
        }

        if (mFooterView != null) {
            count++;
        }

        // The loading row is counted only while load-more is on and another row exists. An empty
        // adapter shows nothing and never binds it. Example: header, 3 items and loading view gives 5.
        if (mLoadingView != null && mIsLoadMoreEnable && count > 0) {
            count++;
        }
        return count;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {

        // Example with a header, 3 items, a footer and load-more on: the count is 6, so 0 is the
        // header, 5 the loading row, 4 the footer, and 1 to 3 map to getViewType(0) to
        // getViewType(2).
        if (mHeaderView != null && position == 0) {
            return S_HEADER_VIEW;
        }

        // When the loading row is present, the footer moves up to the second-to-last slot.
        if (mLoadingView != null && mIsLoadMoreEnable) {
            if (position == getItemCount() - 1) {
                return S_FOOTER_LOADING_VIEW;
            } else if (mFooterView != null && position == getItemCount() - 2) {
                return S_FOOTER_VIEW;
            }
        } else if (mFooterView != null && position == getItemCount() - 1) {
            return S_FOOTER_VIEW;
        }

        return getViewType(position - getHeaderViewsCount());

    }

    protected int getViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Holds only the most recently created holder; each call to onCreateViewHolder overwrites it.
     */
    private BaseCommonViewHolder mBaseViewHolder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case S_HEADER_VIEW:
                // Header, footer and loading rows reuse the one View the adapter holds instead of
                // inflating a new one.
                mBaseViewHolder = new BaseCommonViewHolder(mHeaderView);
                break;
            case S_FOOTER_VIEW:
                mBaseViewHolder = new BaseCommonViewHolder(mFooterView);
                break;
            case S_FOOTER_LOADING_VIEW:
                mBaseViewHolder = new BaseCommonViewHolder(mLoadingView);
                break;
            default:
                mBaseViewHolder = getViewHolder(parent, viewType);
                // Only data rows get the click handler, and only if setOnItemClickListener ran
                // before this holder was created.
                initClickListener(mBaseViewHolder);
        }
        return mBaseViewHolder;

    }

    protected BaseCommonViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(mLayoutResId, parent, false);
        return new BaseCommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case S_HEADER_VIEW:
                break;
            case S_FOOTER_VIEW:
                break;
            case S_FOOTER_LOADING_VIEW:
                // Scrolling to the end binds this row, and that bind is what requests the next
                // page.
                loadMoreData();
                break;
            default:
                // Layout position minus the header count gives the data index; with a header,
                // layout position 3 reads mDatas.get(2).
                onConvert((BaseCommonViewHolder) holder, mDatas.get(holder
                        .getLayoutPosition() - getHeaderViewsCount()), position);
                break;
        }

    }

    public View getHeaderView() {
        return this.mHeaderView;
    }

    /**
     * There is one header slot, so a second call replaces the first. Width is forced to match the
     * parent and height to wrap the content.
     */
    public void addHeaderView(View headerView) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
        this.mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return this.mFooterView;
    }

    public void addFooterView(View footerView) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(layoutParams);
        this.mFooterView = footerView;
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaderView == null ? 0 : 1;
    }

    public int getFooterViewsCount() {
        return mFooterView == null ? 0 : 1;
    }


    public T getItem(int position) {
        return mDatas.get(position);
    }

    public List<T> getData() {
        return mDatas;
    }

    /**
     * Swaps the list without a notify call, so the view reflects it only after a later notify.
     * Unlike replaceItems, it keeps mIsNoMoreData.
     */
    public void setData(List<T> datas) {
        this.mDatas = datas;
    }

    public void clearDatas() {
        mIsNoMoreData = false;
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> newItems) {
        mIsNoMoreData = false;
        mDatas = newItems == null ? new ArrayList<T>() : newItems;
        notifyDataSetChanged();
    }

    public void addItemsToFooter(List<T> newItems) {
        int i;

        if (newItems == null) {
            newItems = new ArrayList<T>();
        }

        // i starts at the adapter position of the first appended row. With a header and 3 items, i
        // is 4, and adding 2 items notifies 4 then 5.
        if (mHeaderView != null) {
            i = mDatas.size() + 1;
        } else {
            i = mDatas.size();
        }

        addItemList(mDatas.size(), newItems);

        for (T item : newItems) {
            notifyItemInserted(i);
            i++;
        }
    }

    private void addItem(int position, T item) {
        if (mDatas == null || mDatas.size() == 0) {
            mDatas = new ArrayList<T>();
            mDatas.add(item);
        } else {
            mDatas.add(position, item);
        }
    }

    private void addItemList(int position, List<T> newItems) {
        // An empty list is replaced by a fresh ArrayList, which detaches any list the caller
        // passed in. addItemsToFooter then passes position 0, which is valid for it.
        if (mDatas == null || mDatas.size() == 0) {
            mDatas = new ArrayList<T>();
        }
        mDatas.addAll(position, newItems);
    }

    public void removeItem(int position) {

        // Positions past the last item are ignored.
        if (position > mDatas.size() - 1) {
            return;
        }

        int adapterPosition;

        if (mHeaderView != null) {
            adapterPosition = position + 1;
        } else {
            adapterPosition = position;
        }
        mDatas.remove(position);
        notifyItemRemoved(adapterPosition);
        // The range covers the rows that slid up. With a header and 5 items, removing index 2
        // removes row 3, and with 4 items left, 2 rows from position 3 are rebound.
        notifyItemRangeChanged(adapterPosition, mDatas.size() - position);
    }

    public void setOnItemClickListener(OnSkyItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * The loading view is created on the first call, even when disabling, and is kept afterwards.
     */
    public void enableLoadMore(boolean isEnable) {
        mIsLoadMoreEnable = isEnable;
        createLoadingView();
        notifyDataSetChanged();
    }

    /**
     * Call this when a page has arrived so the next bind of the loading row can request again.
     */
    public void loadComplete() {
        mIsLoadingNow = false;
    }

    /**
     * The loading view must already exist (enableLoadMore or setOnLoadMoreListener), otherwise
     * mLoadingIcon is null. clearDatas and replaceItems clear mIsNoMoreData.
     */
    public void noMoreData() {
        mIsLoadingNow = false;
        mIsNoMoreData = true;
        mLoadingIcon.setVisibility(View.GONE);
    }

    private void createLoadingView() {

        if (mLoadingView == null) {
            // Inflating with no parent drops the XML root's layout params, so explicit params are
            // set below.
            mLoadingView = mLayoutInflater.inflate(R.layout.rt_sky_load_more_item, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mLoadingView.setLayoutParams(layoutParams);
            mLoadingDesc = (TextView) mLoadingView.findViewById(R.id.tv_loading_desc);
            mLoadingIcon = (ImageView) mLoadingView.findViewById(R.id.iv_loading_icon);
        }
    }

    private void loadMoreData() {
        if (mIsLoadingNow || mLoadMoreListener == null || mIsNoMoreData) {
            return;
        }
        // Shows the icon again after noMoreData hid it, once clearDatas or replaceItems has reset
        // the flag.
        if (mLoadingIcon.getVisibility() == View.GONE) {
            mLoadingIcon.setVisibility(View.VISIBLE);
        }
        // The flag is set before the callback so that another bind of the loading row does not
        // request a second page.
        mIsLoadingNow = true;
        mLoadMoreListener.loadMoreData();
    }

    public void setOnLoadMoreListener(OnSkyLoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
        // Setting a listener turns load-more on; if it was already on, only the listener changes.
        if (!mIsLoadMoreEnable) {
            enableLoadMore(true);
        }
    }

    private void initClickListener(final BaseCommonViewHolder baseViewHolder) {
        if (mItemClickListener != null) {
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The reported position is the layout position, which counts the header row;
                    // subtract getHeaderViewsCount before calling getItem.
                    mItemClickListener.onItemClick(view, baseViewHolder.getLayoutPosition());

                }
            });
        }
    }
}
