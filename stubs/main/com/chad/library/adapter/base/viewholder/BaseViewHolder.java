// Small working replacement for BaseRecyclerViewAdapterHelper (com.chad.library, not served by a
// registry): the row holder of BaseQuickAdapter, which finds a row's views by id and keeps them.
package com.chad.library.adapter.base.viewholder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    /** The row's view with this id; throws if the row's layout has none. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view == null) {
                throw new IllegalStateException("No view in the row with id " + viewId);
            }
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
