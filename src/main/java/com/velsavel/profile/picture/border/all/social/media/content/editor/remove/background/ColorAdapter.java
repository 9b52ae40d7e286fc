/*
 * Lists a fixed set of background colors as selectable swatches and marks one of them as selected.
 * Binding paints each swatch and its selection border, then gives the row a ColorClickListener.
 * That listener updates selectedPosition and passes the color on through the listener field.
 * itemLayout, the last row inflated, supplies the Context that both binding and clicks use to load
 * drawables.
 */
package com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavel.profile.picture.border.all.social.media.content.R;

import java.util.ArrayList;
import java.util.List;

public final class ColorAdapter extends RecyclerView.Adapter {
    /**
     * Overwritten by every onCreateViewHolder call. Only its Context is used, and it is null until
     * the first row is created.
     */
    public View itemLayout;
    /**
     * Holds eleven entries. Index 0 is the transparent entry, which binding and clicks treat
     * specially.
     */
    public final List<Integer> colors = new ArrayList();
    /**
     * Must be a CutOutColorListener when set, because ColorClickListener casts it.
     */
    public OnColorSelectListener listener;
    /**
     * Starts at 0, so the transparent swatch is marked as selected before any click.
     */
    public int selectedPosition = 0;

    /**
     * Declares no methods; the click handler reaches the activity through a cast instead.
     */
    public interface OnColorSelectListener {

    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public final View colorView;
        public final View itemContainer;

        public ColorViewHolder(View view) {
            super(view);
            this.colorView = view.findViewById(R.id.auto_cut_color_view);
            this.itemContainer = view.findViewById(R.id.auto_cut_item_container);
        }
    }

    public ColorAdapter(Context context) {
        this.colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.transparent)));
        this.colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.black)));
        this.colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.colorAccent)));
        this.colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.cut_out_bg_color_1)));
        this.colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.cut_out_bg_color_2)));
        this.colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.cut_out_bg_color_3)));
        this.colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.cut_out_bg_color_4)));
        this.colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.cut_out_bg_color_5)));
        this.colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.cut_out_bg_color_6)));
        this.colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.cut_out_bg_color_7)));
        this.colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.cut_out_bg_color_8)));
        LayoutInflater.from(context);
        LayoutInflater.from(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.itemLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.autocutoutbgcoloritems, viewGroup, false);
        return new ColorViewHolder(this.itemLayout);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        View view = holder.colorView;
        // Position 0 gets a drawable instead of its color value. Every other position is filled
        // with the color at the same index.
        if (i == 0) {
            view.setBackground(this.itemLayout.getContext().getResources().getDrawable(R.drawable.cut_out_background_transparent));
        } else {
            view.setBackgroundColor(this.colors.get(i).intValue());
        }
        // Each bind sets one border or the other, so a recycled row never keeps a stale selection.
        if (i == this.selectedPosition) {
            holder.itemContainer.setBackground(this.itemLayout.getContext().getResources().getDrawable(R.drawable.item_selection_border));
        } else {
            holder.itemContainer.setBackground(this.itemLayout.getContext().getResources().getDrawable(R.drawable.item_unselection_border));
        }
        // Captures the bind-time position, which the RecyclerView lint check warns about. The
        // color list never changes after construction, so captured positions stay valid.
        holder.itemView.setOnClickListener(new ColorClickListener(this, i, holder));
    }

    @Override
    public final int getItemCount() {
        return this.colors.size();
    }
}
