/* List adapter base: data rows, then one loading row (type 1 more to load, type 2 no more). */
package com.quaralix.xiangdaijia.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows 0 to size-1 hold data. When the data is not empty and mLoadState is not 0, one extra row at
 * position size shows loading text. Subclasses create and bind data rows only, and their view
 * types must differ from 1 and 2.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> mData = new ArrayList<>();
    private OnItemClickListener<T> mListener;
    private OnLoadMoreListener mLoadMoreListener;
    /**
     * 0, 1 or 2 as set by setLoadState; it is also the view type of the extra row.
     */
    private int mLoadState;
    /**
     * Set when a load-more request goes out and cleared by setLoadState, so one request goes out
     * per page.
     */
    private boolean isLoading;

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder holder, int realPosition, T item);

    @Override
    public int getItemViewType(int position) {
        // Positions past the data take the load state as their type, e.g. with 5 items and state
        // 1, position 5 is type 1.
        return position < mData.size() ? 0 : mLoadState;
    }

    @Override
    public int getItemCount() {
        // Empty data shows no loading row; 5 items give 6 rows in state 1 or 2 and 5 rows in state
        // 0.
        return mData.isEmpty() || mLoadState == 0 ? mData.size() : mData.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1 || viewType == 2) {
            TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.base_list_loading, parent, false);
            view.setText(viewType == 1 ? "正在加载..." : "没有更多了");
            return new Holder(view);
        }
        // Any other type goes to the subclass.
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows have fixed text and need no binding.
        if (getItemViewType(position) == 1 || getItemViewType(position) == 2) return;
        // The data index comes from getRealPosition, which subclasses can override.
        final int realPosition = getRealPosition(holder);
        final T item = mData.get(realPosition);
        onBind(holder, realPosition, item);
        if (mListener != null) {
            // The click listener is set again on each bind, with that bind's position and item; no
            // listener is set when none is registered.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, realPosition, item);
                }
            });
        }
    }

    /** The "more to load" row coming into view asks for the next page (subclasses may override onBindViewHolder). */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only the type-1 row triggers loading; the flag blocks repeat calls when the row
        // re-attaches while a page is still loading.
        if (holder.getItemViewType() == 1 && !isLoading && mLoadMoreListener != null) {
            isLoading = true;
            mLoadMoreListener.onLoadMore();
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }

    public List<T> getData() {
        // Returns the live list; changes made through it need a notify call before they show.
        return mData;
    }

    /**
     * Copies the items into the adapter's own list, so the caller's list is not kept; a null
     * argument fails in addAll.
     */
    public void setData(List<T> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /** 0 no loading row, 1 another page follows, 2 no more pages */
    public void setLoadState(int loadState) {
        mLoadState = loadState;
        // Clearing the flag lets the next type-1 row that attaches request another page.
        isLoading = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Holder for the loading rows, which carry no bound data.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
