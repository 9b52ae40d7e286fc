/*
 * Scroll listener that resets MainActivity's pager selection to the controller's lastPosition on
 * every scroll state change; it never looks at which state was entered.
 */
package peldeRo;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavel.profile.picture.border.all.social.media.content.MainActivity;

public final class MainScrollListener extends RecyclerView.OnScrollListener {
    public final MainActivity activity;

    public MainScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        this.activity.pagerController.selection.setSelectedPosition(this.activity.pagerController.lastPosition);
    }
}
