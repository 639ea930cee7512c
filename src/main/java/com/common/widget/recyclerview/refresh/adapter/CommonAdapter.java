package com.common.widget.recyclerview.refresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.mvp.RxManager;
import com.common.widget.dialog.CommonDialog;
import com.common.widget.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter: subclasses name a layout per row and fill it in {@link #convert}. The view
 * type of a row is its layout id.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * The rows. This is the list handed to the constructor (an empty one if null), so the caller
     * may change it and then call notifyDataSetChanged().
     */
    public List<T> mData;
    protected Context mContext;
    /**
     * Holds the subscriptions the rows start; released by {@link #clearRxManager()}.
     */
    protected RxManager rxManager = new RxManager();
    private OnRecyclerViewItemChildClickListener onItemChildClickListener;

    public CommonAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Layout resource of the row at position.
     */
    protected abstract int getItemViewLayoutId(int position, T item);

    /**
     * Fills the row at position with item.
     */
    protected abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public int getItemViewType(int position) {
        return getItemViewLayoutId(position, mData.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Appends the items at the end of the list.
     */
    public void addAll(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Removes all rows.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the row at position; the rows after it are bound again with their new positions.
     */
    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    public void showToastMsg(String msg) {
        ToastManager.showShortToast(msg);
    }

    /**
     * Creates the message dialog and shows it.
     */
    public CommonDialog newCommonDialog(String msg) {
        CommonDialog dialog = new CommonDialog(mContext, msg);
        dialog.show();
        return dialog;
    }

    /**
     * Unsubscribes everything the rows added to rxManager.
     */
    public void clearRxManager() {
        rxManager.clear();
    }

    public void setOnItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    /**
     * Receives clicks on row children that were given an {@link OnItemChildClickListener}.
     */
    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(CommonAdapter adapter, View view, int position);
    }

    /**
     * Click listener for a row child (pass it to {@link ViewHolder#setOnClickListener}); a click
     * goes to the adapter's {@link OnRecyclerViewItemChildClickListener} with the row's current
     * position.
     */
    public class OnItemChildClickListener implements View.OnClickListener {

        private ViewHolder viewHolder;

        void setViewHolder(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            if (onItemChildClickListener == null || viewHolder == null) {
                return;
            }
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemChildClickListener.onItemChildClick(CommonAdapter.this, v, position);
            }
        }
    }
}
