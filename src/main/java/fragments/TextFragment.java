/*
 * Shows one product group as a four-column image grid. onCreate copies the products stored under
 * key "2" into items; the fragment lifecycle runs onCreateView after it, and onCreateView builds
 * the grid and hands that same list to a CategoryGridAdapter.
 */
package fragments;

import app.gallery.CategoryGridAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.velsavel.profile.picture.border.all.social.media.content.ScrollableTabsActivity;

import java.util.ArrayList;

import model.ImageItem;

public class TextFragment extends androidx.fragment.app.Fragment {
    /**
     * Raw list of ImageItem entries; it is set in onCreate and read by onCreateView when the
     * adapter is made.
     */
    public ArrayList items;

    public View rootView;
    public RecyclerView recyclerView;

    /**
     * Fills the list once, before it hands it to the adapter; zero products give an empty grid.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList();

        // Both the count and the list are fetched again on each pass. The list for key "2" must
        // hold at least that many entries, or get(i) throws.
        for(int i = 0; i < ScrollableTabsActivity.countProducts("2"); i++){
            // The cast throws ClassCastException if an entry is not an ImageItem.
            ImageItem frame = (ImageItem) ScrollableTabsActivity.getProducts("2").get(i);
            items.add(frame);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_one, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerViewpixabay);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setHasFixedSize(true);

        RecyclerView.Adapter<CategoryGridAdapter.TileViewHolder> gridAdapter = new CategoryGridAdapter(getActivity(), items);
        recyclerView.setAdapter(gridAdapter);

        recyclerView.invalidate();
        gridAdapter.notifyDataSetChanged();
        return rootView;
    }


}
