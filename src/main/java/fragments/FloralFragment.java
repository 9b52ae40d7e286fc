/*
 * Builds a four-column grid of the ImageItem entries that ScrollableTabsActivity holds under key
 * "6". onCreate copies them into items once per fragment instance. onCreateView, which the
 * framework calls afterwards, inflates the fragment_one layout and binds that same list to a
 * FloralGridAdapter, so a recreated view reuses the copy made at creation.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.FloralGridAdapter;

import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.velsavel.profile.picture.border.all.social.media.content.ScrollableTabsActivity;

import model.ImageItem;

import java.util.ArrayList;

/**
 * Shows the products under key "6" in a grid using FloralGridAdapter.
 */
public class FloralFragment extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    public ArrayList items;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList();
        // Both static calls run on every pass. Each entry is cast to ImageItem, so an entry of any
        // other type throws ClassCastException here.
        for (int i = 0; i < ScrollableTabsActivity.countProducts("6"); i++) {
            ImageItem frame = (ImageItem) ScrollableTabsActivity.getProducts("6").get(i);
            items.add(frame);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_one, container, false);

        recyclerView = rootView
                .findViewById(R.id.recyclerViewpixabay);
        // The span count is 4, so ten items fill two full rows and a third row holding two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        FloralGridAdapter gridAdapter = new FloralGridAdapter(getActivity(), items);

        recyclerView.setAdapter(gridAdapter);
        recyclerView.invalidate();
        gridAdapter.notifyDataSetChanged();

        return rootView;
    }
}
