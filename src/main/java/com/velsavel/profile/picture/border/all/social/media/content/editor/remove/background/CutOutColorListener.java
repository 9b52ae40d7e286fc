/*
 * Carries the ActivityCutOutPhoto whose mainLayout ColorClickListener repaints when a swatch is
 * tapped.
 */
package com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background;

public final class CutOutColorListener implements ColorAdapter.OnColorSelectListener {
    public final ActivityCutOutPhoto activity;

    public CutOutColorListener(ActivityCutOutPhoto activity) {
        this.activity = activity;
    }
}
