/*
 * Gives a row a top gap of 12dp when it opens a group, meaning the first row or a row whose type
 * differs from the row above it in the shared items list.
 */
package com.special.home.card;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A gap above each group of the Mine menu: above the first row and above a row of another type. */
public class MineItemDecoration extends RecyclerView.ItemDecoration {

    private final int gap;
    private final List<MineItem> items;

    public MineItemDecoration(Context context, List<MineItem> items) {
        // 12dp is converted to pixels and truncated, so a density of 2.625 gives 31.5, stored as
        // 31.
        this.gap = (int) (12 * context.getResources().getDisplayMetrics().density);
        this.items = items;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1) and positions past the list fail both tests, so a row being removed, or
        // out of step with items, gets no gap.
        if (position == 0 || (position > 0 && position < items.size()
                && items.get(position).getType() != items.get(position - 1).getType())) {
            outRect.top = gap;
        }
    }
}
