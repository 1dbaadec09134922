/*
 * Pads the RecyclerView and every item by half the given spacing, so gaps between items and at the
 * edges both total the full spacing. For example, a spacing of 16 becomes 8 per side: two
 * neighbours sit 8+8=16 apart, and an edge item gets 8 padding plus 8 offset.
 */
package com.lanvirel.indian.army.suit.editor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

//Space items in the recycler
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Padding is set only while it differs, so later calls skip it. Clip-to-padding off lets
        // items scroll through the padded area.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }
        // apply spacing
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;

    }

}
