/*
 * Generic RecyclerView adapter that places a single optional header first, then the items of
 * mData, then a single optional footer and, when load-more is enabled, a trailing loading row.
 * getItemCount and getItemViewType share the rules that decide which slot each row takes.
 * onCreateViewHolder either reuses the fixed extra Views or inflates onGetLayoutResId's layout.
 * onBindViewHolder hands data rows to onConvert. The loading row's bind calls the load-more
 * listener, gated by a loading flag that loadComplete clears and a no-more flag that clearDatas
 * and replaceItems clear.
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
import com.pelvatia.financeclient.listener.OnRetailItemClickListener;
import com.pelvatia.financeclient.listener.OnRetailLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMutilAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Types 1 to 3 are reserved for the extra rows. getViewType returns 0 for data rows unless a
     * subclass overrides it, and an override has to stay clear of these values.
     */
    public static final int S_HEADER_VIEW = 1;
    public static final int S_FOOTER_VIEW = 2;
    public static final int S_FOOTER_LOADING_VIEW = 3;

    /**
     * The loading row exists only while mIsLoadMoreEnable is true. mIsLoadingNow prevents
     * overlapping requests, and mIsNoMoreData stops them entirely.
     */
    private boolean mIsLoadMoreEnable = false;
    private boolean mIsLoadingNow = false;
    private boolean mIsNoMoreData = false;

    protected Context mContext;
    protected List<T> mData;
    private OnRetailItemClickListener mItemClickListener;

    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;

    private View mHeaderView;
    private View mFooterView;
    private View mLoadingView;

    private TextView mLoadingDesc;
    private ImageView mLoadingIcon;

    private OnRetailLoadMoreListener mLoadMoreListener;

    protected abstract int onGetLayoutResId();

    /**
     * Called for each data row with the item alone; no position is passed.
     */
    protected abstract void onConvert(BaseMutilViewHolder holder, T item);

    public BaseMutilAdapter(Context context) {
        this(context, null);
    }

    public BaseMutilAdapter(Context context, List<T> datas) {
        // Called from the base constructor, before any subclass field initialisers run, so it
        // should return a value that does not depend on them.
        mLayoutResId = onGetLayoutResId();
        // The caller's list is held directly, and later edits go into that same list.
        this.mData = datas == null ? new ArrayList<T>() : datas;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        int count = mData.size();

        if (mHeaderView != null) {
            count++;
        }

        if (mFooterView != null) {
            count++;
        }

        // The loading row counts only while load-more is on and some other row exists, so an empty
        // adapter never binds it. Example: 2 items, footer and loading view gives 4.
        if (mLoadingView != null && mIsLoadMoreEnable && count > 0) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        // Example: with a header, 2 items, a footer and load-more enabled, the count is 5, so
        // position 0 is the header, 4 the loading row, 3 the footer, and 1 and 2 become data
        // indexes 0 and 1.
        if (mHeaderView != null && position == 0) {
            return S_HEADER_VIEW;
        }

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
     * Only remembers the last holder created.
     */
    private BaseMutilViewHolder mBaseViewHolder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case S_HEADER_VIEW:
                // The header, footer and loading rows each wrap the one View held by the adapter.
                mBaseViewHolder = new BaseMutilViewHolder(mHeaderView);
                break;
            case S_FOOTER_VIEW:
                mBaseViewHolder = new BaseMutilViewHolder(mFooterView);
                break;
            case S_FOOTER_LOADING_VIEW:
                mBaseViewHolder = new BaseMutilViewHolder(mLoadingView);
                break;
            default:
                mBaseViewHolder = getViewHolder(parent, viewType);
                // A click handler is attached only to data rows, using whatever listener is set at
                // creation time.
                initClickListener(mBaseViewHolder);
        }
        return mBaseViewHolder;

    }

    protected BaseMutilViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(mLayoutResId, parent, false);
        return new BaseMutilViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case S_HEADER_VIEW:
                break;
            case S_FOOTER_VIEW:
                break;
            case S_FOOTER_LOADING_VIEW:
                // Binding the loading row is the trigger for fetching the next page.
                loadMoreData();
                break;
            default:
                // Subtracting the header count converts the layout position into an index into
                // mData.
                onConvert((BaseMutilViewHolder) holder, mData.get(holder
                        .getLayoutPosition() - getHeaderViewsCount()));
                break;
        }

    }

    public View getHeaderView() {
        return this.mHeaderView;
    }

    /**
     * A later call replaces the earlier header. The layout params make the header span the full
     * width.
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
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * No notification is sent, and mIsNoMoreData is left as it was.
     */
    public void setData(List<T> data) {
        this.mData = data;
    }

    public void clearDatas() {
        mIsNoMoreData = false;
        mData.clear();
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> newItems) {
        mIsNoMoreData = false;
        mData = newItems == null ? new ArrayList<T>() : newItems;
        notifyDataSetChanged();
    }

    public void addItemsToFooter(List<T> newItems) {
        int i;

        if (newItems == null) {
            newItems = new ArrayList<T>();
        }

        // The adapter position of the first new row is the current item count plus one when a
        // header exists. With 4 items and no header, 3 new items notify positions 4, 5 and 6.
        if (mHeaderView != null) {
            i = mData.size() + 1;
        } else {
            i = mData.size();
        }

        addItemList(mData.size(), newItems);

        for (T item : newItems) {
            notifyItemInserted(i);
            i++;
        }
    }

    private void addItem(int position, T item) {
        if (mData == null || mData.size() == 0) {
            mData = new ArrayList<T>();
            mData.add(item);
        } else {
            mData.add(position, item);
        }
    }

    private void addItemList(int position, List<T> newItems) {
        // When mData is empty it is replaced by a new ArrayList, so a caller's original list stops
        // being shared.
        if (mData == null || mData.size() == 0) {
            mData = new ArrayList<T>();
        }
        mData.addAll(position, newItems);
    }

    public void removeItem(int position) {

        // An index beyond the last item does nothing.
        if (position > mData.size() - 1) {
            return;
        }

        int adapterPosition;

        if (mHeaderView != null) {
            adapterPosition = position + 1;
        } else {
            adapterPosition = position;
        }
        mData.remove(position);
        notifyItemRemoved(adapterPosition);
        // After a removal, every later row shifts up by one, so they are rebound. Example: no
        // header, 4 items, remove 1: row 1 goes, 2 items remain after it, and positions 1 and 2
        // refresh.
        notifyItemRangeChanged(adapterPosition, mData.size() - position);
    }

    public void setOnItemClickListener(OnRetailItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * createLoadingView only inflates on the first call, so toggling reuses the same loading view.
     */
    public void enableLoadMore(boolean isEnable) {
        mIsLoadMoreEnable = isEnable;
        createLoadingView();
        notifyDataSetChanged();
    }

    /**
     * Clears the loading flag so that binding the loading row again can fetch another page.
     */
    public void loadComplete() {
        mIsLoadingNow = false;
    }

    /**
     * Needs the loading view created first, or mLoadingIcon is null. clearDatas and
     * replaceItems reset mIsNoMoreData.
     */
    public void noMoreData() {
        mIsLoadingNow = false;
        mIsNoMoreData = true;
        mLoadingIcon.setVisibility(View.GONE);
    }

    private void createLoadingView() {

        if (mLoadingView == null) {
            // The root is inflated without a parent, so width and height params are assigned by
            // hand right after.
            mLoadingView = mLayoutInflater.inflate(R.layout.rt_mutil_load_more_item, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mLoadingView.setLayoutParams(layoutParams);
            mLoadingDesc = (TextView) mLoadingView.findViewById(R.id.tv_loading_desc);
            mLoadingIcon = (ImageView) mLoadingView.findViewById(R.id.iv_loading_icon);
        }
    }

    private void loadMoreData() {
        // No request is made while one is pending, when no listener is set, or after noMoreData.
        if (mIsLoadingNow || mLoadMoreListener == null || mIsNoMoreData) {
            return;
        }
        if (mLoadingIcon.getVisibility() == View.GONE) {
            mLoadingIcon.setVisibility(View.VISIBLE);
        }
        // Marked as loading before calling out, so repeated binds do not fire duplicate requests.
        mIsLoadingNow = true;
        mLoadMoreListener.loadMoreData();
    }

    public void setOnLoadMoreListener(OnRetailLoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
        // Registering a listener implies load-more; enableLoadMore runs only if it is currently
        // off.
        if (!mIsLoadMoreEnable) {
            enableLoadMore(true);
        }
    }

    private void initClickListener(final BaseMutilViewHolder baseViewHolder) {
        if (mItemClickListener != null) {
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position passed to the listener includes the header offset.
                    mItemClickListener.onItemClick(view, baseViewHolder.getLayoutPosition());

                }
            });
        }
    }

    /**
     * Ids equal adapter positions, so a row's id changes whenever rows above it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
