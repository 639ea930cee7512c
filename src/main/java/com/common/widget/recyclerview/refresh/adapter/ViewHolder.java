package com.common.widget.recyclerview.refresh.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.widget.imageview.image.ImageLoaderUtils;

/**
 * Row holder with a cache of the row's child views and helpers to fill them by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The child view with the given id (looked up once, then cached).
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    /**
     * The row's root view.
     */
    public View getParentView() {
        return itemView;
    }

    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    /**
     * Sets the text and its colour, given as a colour resource id.
     */
    public void setText(int viewId, String text, int colorRes) {
        setText(viewId, text);
        setTextColor(viewId, colorRes);
    }

    /**
     * Sets the text colour, given as a colour resource id.
     */
    public void setTextColor(int viewId, int colorRes) {
        TextView textView = getView(viewId);
        textView.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
    }

    /**
     * Shows the view, or hides it without keeping its space.
     */
    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the click listener of a child view. A {@link CommonAdapter.OnItemChildClickListener}
     * is tied to this row, so that it reports the row's position.
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        if (listener instanceof CommonAdapter.OnItemChildClickListener) {
            ((CommonAdapter.OnItemChildClickListener) listener).setViewHolder(this);
        }
        getView(viewId).setOnClickListener(listener);
    }

    /**
     * Loads the image at url into the ImageView.
     */
    public void setImageStr(int viewId, String url) {
        ImageView imageView = getView(viewId);
        ImageLoaderUtils.display(imageView, url);
    }

    /**
     * Loads the image at url into the ImageView, cut to a circle.
     */
    public void setAvatarStr(int viewId, String url) {
        ImageView imageView = getView(viewId);
        ImageLoaderUtils.displayCircle(imageView, url);
    }
}
