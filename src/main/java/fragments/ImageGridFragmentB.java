package fragments;

import app.gallery.GridAdapter2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.velsavel.profile.picture.border.all.social.media.content.ScrollableTabsActivity;

import java.util.ArrayList;

import models.ImageItem;

/**
 * Grid tab for the products returned under key "12".
 */
public class ImageGridFragmentB extends androidx.fragment.app.m_2 {
    public ArrayList items;

    public View rootView;
    public RecyclerView recyclerView;

    /**
     * Fills the list once, before t hands it to the adapter; zero products give an empty grid.
     */
    @Override
    public final void s(Bundle savedInstanceState) {
        super.s(savedInstanceState);
        items = new ArrayList();

        // The count is re-read each pass; a non-ImageItem element makes the cast throw.
        for(int i = 0; i < ScrollableTabsActivity.countProducts("12"); i++){
            ImageItem ii= (ImageItem) ScrollableTabsActivity.getProducts("12").get(i);
            items.add(ii);
        }
    }

    @Override
    public final View t(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With false, the caller attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_one, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewpixabay);

        j();
        recyclerView.setLayoutManager(new GridLayoutManager(4, 0));
        recyclerView.setHasFixedSize(true);

        RecyclerView.e_2<GridAdapter2.GridHolder2> categoryRecycler = new GridAdapter2(j(), items);
        recyclerView.setAdapter(categoryRecycler);

        recyclerView.invalidate();
        categoryRecycler.d();
        return rootView;
    }


}
