/*
 * Shows a separate empty view in place of the list whenever the attached adapter has no items.
 * setAdapter moves the observer to the new adapter and runs the check at once. Later inserts,
 * removals and full data changes re-run the same check. Call setEmptyView before setAdapter,
 * because setting the view alone does not trigger a check.
 */
package com.bramerel.gallery.pro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;
    public final EmptyViewObserver adapterObserver = new EmptyViewObserver();

    public final class EmptyViewObserver extends AdapterDataObserver {
        @Override
        public final void onChanged() {
            Adapter adapter = EmptyRecyclerView.this.getAdapter();
            // Does nothing until both an adapter and an empty view are set. With 0 items the empty
            // view shows and the list is GONE; otherwise it is the reverse.
            if (adapter != null && EmptyRecyclerView.this.emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    EmptyRecyclerView.this.emptyView.setVisibility(VISIBLE);
                    EmptyRecyclerView.this.setVisibility(GONE);
                    return;
                }
                EmptyRecyclerView.this.emptyView.setVisibility(GONE);
                EmptyRecyclerView.this.setVisibility(VISIBLE);
            }
        }

        /**
         * Item changes and moves are not overridden, so they keep the base no-op and do not
         * re-check.
         */
        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering from the old adapter first keeps it from toggling this view after it has
        // been replaced.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(adapterObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }
        adapterObserver.onChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
