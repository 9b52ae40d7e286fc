/*
 * On tap, passes the path at the bound index to Activity_Creation.openShare. Any exception, such
 * as from an index past the list's end, is swallowed and the tap does nothing.
 */
package app.gallery;

import android.view.View;

public final class CreationClickListener implements View.OnClickListener {
    public final CreationGridAdapter owner;
    public final int position;

    public CreationClickListener(CreationGridAdapter adapter, int i) {
        this.owner = adapter;
        this.position = i;
    }


    @Override
    public void onClick(View v) {
        try {
            owner.activity.openShare(owner.paths.get(this.position));
        } catch (Exception e) {
        }
    }
}
