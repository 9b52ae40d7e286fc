/*
 * Handles a tap on one color swatch. It records the swatch as the adapter's selection and, when a
 * listener is set, applies the color to the cut-out activity's main layout. It then rebinds the
 * list.
 */
package com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background;

import android.view.View;

import com.velsavel.profile.picture.border.all.social.media.content.R;

import java.util.List;

public final class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;
    public final int position;
    public final ColorAdapter.ColorViewHolder holder;

    @Override
    public final void onClick(View view) {
        ColorAdapter adapter = this.adapter;
        int i = this.position;
        adapter.selectedPosition = i;
        // Gives the tapped row its border at once; the previously selected row loses its border
        // only when the rebind below runs.
        this.holder.itemContainer.setBackground(adapter.itemLayout.getContext().getResources().getDrawable(R.drawable.item_selection_border));
        ColorAdapter.OnColorSelectListener listener = adapter.listener;
        if (listener != null) {
            List<Integer> list = adapter.colors;
            int color = list.get(i).intValue();
            CutOutColorListener cutOutListener = (CutOutColorListener) listener;
            // The first entry stands for "no background"
            if (i == 0) {
                // 0 is fully transparent in ARGB, which clears the layout's background color.
                cutOutListener.activity.mainLayout.setBackgroundColor(0);
            } else {
                cutOutListener.activity.mainLayout.setBackgroundColor(color);
            }
        }
        // Rebinds every row so that only the new selectedPosition shows the selection border.
        adapter.notifyDataSetChanged();
    }

    public ColorClickListener(ColorAdapter adapter, int position, ColorAdapter.ColorViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
