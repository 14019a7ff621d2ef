/*
 * Pins a section header above a RecyclerView whose adapter is a PinnedHeaderAdapter; for any other
 * adapter, the decoration draws nothing. On each onDrawOver, the decoration walks back from the
 * first visible row to find its header. It keeps one ViewHolder, created by the adapter but never
 * attached to the list, binds and measures it at the list's width, and draws it by hand. The
 * cached bound position is cleared by an observer on the adapter, so any data change forces a
 * rebind on the next frame.
 */
package com.pellavex.dralafen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose adapter marks some rows as section headers; with a HeaderItemDecoration
 * added, the header of the first visible row's section stays pinned at the top.
 */
public class PinnedRecyclerView extends RecyclerView {

    public PinnedRecyclerView(@NonNull Context context) {
        super(context);
    }

    public PinnedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adapter whose header rows are the positions for which isPinnedPosition is true.
     */
    public abstract static class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        /**
         * Called for every position from the first visible row back to its header, and for the
         * visible rows below it.
         */
        public abstract boolean isPinnedPosition(int position);
    }

    /**
     * Draws the current section's header row over the list; the next header pushes it up as it
     * scrolls in.
     */
    public static class HeaderItemDecoration extends RecyclerView.ItemDecoration {
        private RecyclerView.ViewHolder headerHolder;
        /**
         * The adapter position currently bound into headerHolder; NO_POSITION forces a rebind and
         * relayout on the next draw.
         */
        private int headerPosition = NO_POSITION;
        private RecyclerView.Adapter<?> observedAdapter;
        /**
         * Every change callback only clears the cached position, so even an unchanged header
         * position is rebound after the data changes.
         */
        private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerPosition = NO_POSITION;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                headerPosition = NO_POSITION;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                headerPosition = NO_POSITION;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                headerPosition = NO_POSITION;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                headerPosition = NO_POSITION;
            }
        };

        public HeaderItemDecoration() {
        }

        // Adapter position of the header that the first visible row belongs to, or NO_POSITION.
        static int findPinnedHeaderPosition(RecyclerView parent) {
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            if (!(adapter instanceof PinnedHeaderAdapter) || parent.getChildCount() == 0) {
                return NO_POSITION;
            }
            // During adapter changes this can be NO_POSITION (-1); the loop then does not run, and
            // nothing is pinned.
            int position = parent.getChildAdapterPosition(parent.getChildAt(0));
            // Example: with headers at 0 and 7 and row 10 at the top, positions 10, 9, 8 and 7 are
            // checked, and 7 is returned.
            for (int i = position; i >= 0; i--) {
                if (((PinnedHeaderAdapter<?>) adapter).isPinnedPosition(i)) {
                    return i;
                }
            }
            return NO_POSITION;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int position = findPinnedHeaderPosition(parent);
            if (position == NO_POSITION) {
                return;
            }
            PinnedHeaderAdapter<RecyclerView.ViewHolder> adapter = (PinnedHeaderAdapter<RecyclerView.ViewHolder>) parent.getAdapter();
            // When the adapter is first seen or has been swapped, the observer moves to the new
            // adapter, and the cache is cleared because the old position refers to other data.
            if (adapter != observedAdapter) {
                if (observedAdapter != null) {
                    observedAdapter.unregisterAdapterDataObserver(dataObserver);
                }
                adapter.registerAdapterDataObserver(dataObserver);
                observedAdapter = adapter;
                headerPosition = NO_POSITION;
            }
            int viewType = adapter.getItemViewType(position);
            // The header view is made once and rebound only when the section or the adapter's data changes.
            if (headerHolder == null || headerHolder.getItemViewType() != viewType) {
                // The holder is given the RecyclerView as its parent for inflation but is never
                // added to it; it is only measured, laid out and drawn here.
                headerHolder = adapter.createViewHolder(parent, viewType);
                headerPosition = NO_POSITION;
            }
            View header = headerHolder.itemView;
            // A width change also triggers a rebind, so the header follows the list's width.
            if (position != headerPosition || header.getWidth() != parent.getWidth()) {
                adapter.bindViewHolder(headerHolder, position);
                headerPosition = position;
                ViewGroup.LayoutParams lp = header.getLayoutParams();
                // A fixed positive layout height is used exactly; match_parent, wrap_content or
                // missing params measure the view unbounded to its content height.
                int heightSpec = lp != null && lp.height > 0
                        ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY), heightSpec);
                // Laying out at the origin lets the canvas translation alone decide where the
                // header is drawn.
                header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            }
            // The next header, once it reaches the pinned one, pushes it up.
            int offset = 0;
            // The search starts at index 1 and requires a position after the pinned one, so the
            // top row, even if it is the header itself, never pushes.
            for (int i = 1; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int childPosition = parent.getChildAdapterPosition(child);
                if (childPosition != NO_POSITION && childPosition > position && adapter.isPinnedPosition(childPosition)) {
                    // Example: with a 48px header, a next header whose top is at 30 gives an
                    // offset of -18, while a top at 60 gives min(0, 12) = 0, so the header stays
                    // put.
                    offset = Math.min(0, child.getTop() - header.getHeight());
                    break;
                }
            }
            // Saving and restoring the canvas keeps the translation from affecting any drawing
            // that follows.
            c.save();
            c.translate(0, offset);
            header.draw(c);
            c.restore();
        }
    }
}
