/*
 * Reads the item's link and isPro from the owner's items list when tapped, not when bound, and
 * starts the activity from the owner's context. Any exception on the way, such as a stale index or
 * a failing startActivity, is swallowed and the tap does nothing.
 */
package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velsavel.profile.picture.border.all.social.media.content.MainActivity;

/**
 * Opens MainActivity for the tapped NatureGridAdapter item and passes category number 7 with it.
 */
public final class NatureClickListener implements View.OnClickListener {
    public final NatureGridAdapter owner;
    /**
     * This is the adapter index captured when the row was bound. It matches the right item only
     * while the list is unchanged or the row is bound again.
     */
    public final int position;


    public NatureClickListener(NatureGridAdapter adapter, int i) {
        this.owner = adapter;
        this.position = i;
    }


    @Override
    public void onClick(View v) {
        try {
            final Context context = owner.context;
            Intent intent = new Intent(context, MainActivity.class);
            // Concatenation turns a null link into the text "null".
            intent.putExtra("link", "" + owner.items.get(this.position).link);
            intent.putExtra("Position_Category", 7);
            intent.putExtra("isPro", owner.items.get(this.position).isPro);
            context.startActivity(intent);

        } catch (Exception e) {
        }
    }

}
