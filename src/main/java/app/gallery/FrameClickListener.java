package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bramerel.gallery.pro.GlobalAppData;
import com.velsavel.profile.picture.border.all.social.media.content.MainActivity;

import java.util.List;

import model.ImageItem;

/**
 * Opens MainActivity for the tapped frame, like CuteClickListener, with the position of the frame's own
 * category in the loaded categories as "Position_Category".
 */
public class FrameClickListener implements View.OnClickListener {
    public final Context context;
    public final List<ImageItem> items;
    public final int position;

    public FrameClickListener(Context context, List<ImageItem> items, int position) {
        this.context = context;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ImageItem item = items.get(position);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("link", item.link);
        intent.putExtra("Position_Category", GlobalAppData.categoryNames.indexOf(item.category));
        intent.putExtra("isPro", item.isPro);
        context.startActivity(intent);
    }
}
