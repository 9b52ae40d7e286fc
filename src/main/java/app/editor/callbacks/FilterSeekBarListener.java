/*
 * Turns the editor's adjustment seek bar into a rendered preview. While the user drags,
 * onProgressChanged only forwards the value to the editor. On release, onStopTrackingTouch stores
 * the value in the editor field that effectIndex selects. applyFilters then rebuilds a GPUImage
 * filter group from all six stored values, not just the one being edited. The filtered bitmap is
 * read back from the static gpuImageView, stored in GlobalAppData.placeholderBitmap and shown in
 * the editor's maskImage, so those three hold the current result.
 */
package app.editor.callbacks;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.velsavel.profile.picture.border.all.social.media.content.editor.ActivityProfilePictureEditor;
import com.bramerel.gallery.pro.GlobalAppData;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Holds no state of its own; every value it reads or writes lives on the editor activity or in
 * static fields.
 */
public final class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Activity whose adjustment fields are written on release and read back by applyFilters.
     */
    public final ActivityProfilePictureEditor editor;

    /**
     * Rebuilds the filter chain from scratch on every call and adds a filter only for an
     * adjustment that is away from its neutral value: 6 for exposure and temperature, 0 for the
     * others. The group runs its filters in the order they were added. Any exception thrown while
     * building or rendering is caught and dropped, which leaves the preview as it was.
     */
    private void applyFilters() {
        try {
            // Check if any filter value changed
            Boolean filterAdded = false;
            // Create filter list
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

            // Exposure filter
            if (this.editor.exposureValue != 6) {
                filterAdded = true;
                // Each step away from 6 moves exposure by 0.1, so progress 8 gives 1.2 and gamma
                // 0.8, and progress 3 gives 0.7 and gamma 1.3.
                float exposure = 1.0F + (this.editor.exposureValue - 6) * 0.1F;
                // Gamma: 1 is neutral, so 2 - exposure darkens below the middle and brightens above it.
                GPUImageGammaFilter exposureFilter = new GPUImageGammaFilter();
                exposureFilter.setGamma(2.0f - exposure);
                filterGroup.addFilter(exposureFilter);
            }

            // Contrast filter
            if (this.editor.contrastValue != 0) {
                filterAdded = true;
                // Progress 5 gives contrast 1.5; progress 0 would give the neutral 1.0, which is
                // why it is skipped.
                float contrast = 1.0F + this.editor.contrastValue * 0.1F;
                GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
                contrastFilter.setContrast(contrast);
                filterGroup.addFilter(contrastFilter);
            }

            // Sharpen filter
            if (this.editor.sharpenValue != 0) {
                filterAdded = true;
                // Sharpness grows by 0.1 per step, so progress 5 gives 0.5.
                float sharpness = this.editor.sharpenValue * 0.1F;
                GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
                sharpenFilter.setSharpness(sharpness);
                filterGroup.addFilter(sharpenFilter);
            }

            // Highlight/Shadow filter
            if (this.editor.highlightValue != 0 || this.editor.shadowValue != 0) {
                // One filter covers both sliders, so it is added when either is nonzero.
                // Highlights fall from 1.0 by 0.08 per step while shadows rise from 0, so progress
                // 5 on each gives highlights 0.6 and shadows 0.4.
                filterAdded = true;
                float highlights = 1.0F - this.editor.highlightValue * 0.08F;
                float shadows = this.editor.shadowValue * 0.08F;

                GPUImageHighlightShadowFilter highlightShadowFilter = new GPUImageHighlightShadowFilter();
                highlightShadowFilter.setHighlights(highlights);
                highlightShadowFilter.setShadows(shadows);
                filterGroup.addFilter(highlightShadowFilter);
            }

            // Temperature filter
            if (this.editor.temperatureValue != 6) {
                filterAdded = true;
                // Below 6 each step cools by 200 and above 6 each step warms by 400 around 5000,
                // so progress 3 gives 4400 and progress 10 gives 6600.
                float tempMultiplier = this.editor.temperatureValue < 6 ? 200 : 400;
                float temperature = 5000.0F + (this.editor.temperatureValue - 6) * tempMultiplier;

                GPUImageWhiteBalanceFilter temperatureFilter = new GPUImageWhiteBalanceFilter();
                temperatureFilter.setTemperature(temperature);
                filterGroup.addFilter(temperatureFilter);
            }

            // Apply filters if any
            if (filterAdded) {
                // The view renders with the group before the filtered bitmap is read back, so
                // placeholderBitmap and maskImage match what the GPU view shows.
                ActivityProfilePictureEditor.gpuImageView.setFilter(filterGroup);
                ActivityProfilePictureEditor.gpuImageView.requestRender();
                Bitmap filteredBitmap;
                if (ActivityProfilePictureEditor.gpuImageView != null) {
                    filteredBitmap = ActivityProfilePictureEditor.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                    GlobalAppData.placeholderBitmap = filteredBitmap;
                    editor.maskImage.setImageBitmap(filteredBitmap);
                }
            } else {
                // No filters - reset to original
                ActivityProfilePictureEditor.gpuImageView.setFilter(new NoEffectFilter());
                // The same read-back as above runs here, so placeholderBitmap and maskImage are
                // refreshed even when every adjustment is neutral.
                ActivityProfilePictureEditor.gpuImageView.requestRender();
                Bitmap filteredBitmap;
                if (ActivityProfilePictureEditor.gpuImageView != null) {
                    filteredBitmap = ActivityProfilePictureEditor.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                    GlobalAppData.placeholderBitmap = filteredBitmap;
                    editor.maskImage.setImageBitmap(filteredBitmap);
                }
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // effectIndex 1 to 6 selects exposure, contrast, sharpen, highlight, shadow and
        // temperature. Any other index stores nothing, but the value is still forwarded and the
        // filters are still reapplied.
        ActivityProfilePictureEditor activity = this.editor;
        // Save the current slider value for the selected effect
        if (activity.effectIndex == 1) {
            activity.exposureValue = seekBar.getProgress();
        } else if (activity.effectIndex == 2) {
            activity.contrastValue = seekBar.getProgress();
        } else if (activity.effectIndex == 3) {
            activity.sharpenValue = seekBar.getProgress();
        } else if (activity.effectIndex == 4) {
            activity.highlightValue = seekBar.getProgress();
        } else if (activity.effectIndex == 5) {
            activity.shadowValue = seekBar.getProgress();
        } else if (activity.effectIndex == 6) {
            activity.temperatureValue = seekBar.getProgress();
        }
        // Pass the released value on to the editor
        activity.updateSeekValue(seekBar.getProgress());
        // Apply the selected filters after releasing the seek bar
        applyFilters();
    }

    public FilterSeekBarListener(final ActivityProfilePictureEditor activity) {
        this.editor = activity;
    }

    /**
     * setProgress calls from code also fire this, and the fromUser check keeps them from reaching
     * updateSeekValue. Filters are not rerendered here; that waits until the thumb is released.
     */
    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Update progress while dragging
        if (fromUser) {
            editor.updateSeekValue(progress);
        }
    }
}
