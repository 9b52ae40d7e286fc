package app.editor.callbacks;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.velsavel.profile.picture.border.all.social.media.content.editor.ActivityProfilePictureEditor;
import com.bramerel.gallery.pro.GlobalAppData;

public final class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final ActivityProfilePictureEditor editor;

    private void applyFilters() {
        try {
            // Check if any filter value changed
            Boolean categoryFilterAdded = false;
            // Create filter list
            m9.d_2 filterList = new m9.d_2();

            // Exposure filter
            if (this.editor.exposureValue != 6) {
                categoryFilterAdded = true;
                float exposure = 1.0F + (this.editor.exposureValue - 6) * 0.1F;
                m9.e_2 exposureFilter = new m9.e_2();
                exposureFilter.j = 2.0f - exposure;
                exposureFilter.h(exposureFilter.i, exposureFilter.j);
                filterList.i(exposureFilter);
            }

            // Contrast filter
            if (this.editor.contrastValue != 0) {
                categoryFilterAdded = true;
                float contrast = 1.0F + this.editor.contrastValue * 0.1F;
                m9.b_2 contrastFilter = new m9.b_2();
                contrastFilter.j = contrast;
                contrastFilter.h(contrastFilter.i, contrastFilter.j);
                filterList.i(contrastFilter);
            }

            // Sharpen filter
            if (this.editor.sharpenValue != 0) {
                categoryFilterAdded = true;
                float sharpness = this.editor.sharpenValue * 0.1F;
                m9.j_2 sharpenFilter = new m9.j_2();
                sharpenFilter.j = sharpness;
                sharpenFilter.h(sharpenFilter.i, sharpenFilter.j);
                filterList.i(sharpenFilter);
            }

            // Highlight/Shadow filter
            if (this.editor.highlightValue != 0 || this.editor.shadowValue != 0) {
                categoryFilterAdded = true;
                float highlights = 1.0F - this.editor.highlightValue * 0.08F;
                float shadows = this.editor.shadowValue * 0.08F;

                m9.f highlightShadowFilter = new m9.f();
                highlightShadowFilter.l = highlights;
                highlightShadowFilter.h(highlightShadowFilter.k, highlightShadowFilter.l);
                highlightShadowFilter.j = shadows;
                highlightShadowFilter.h(highlightShadowFilter.i, highlightShadowFilter.j);
                filterList.i(highlightShadowFilter);
            }

            // Temperature filter
            if (this.editor.temperatureValue != 6) {
                categoryFilterAdded = true;
                float tempMultiplier = this.editor.temperatureValue < 6 ? 200 : 400;
                float temperature = 5000.0F + (this.editor.temperatureValue - 6) * tempMultiplier;

                m9.k_2 temperatureFilter = new m9.k_2();
                temperatureFilter.i(temperature);
                filterList.i(temperatureFilter);
            }

            // Apply filters if any
            if (categoryFilterAdded) {
                ActivityProfilePictureEditor.gpuImageView.setFilter(filterList);
                ActivityProfilePictureEditor.gpuImageView.a.requestRender();
                Bitmap bitmap1;
                if (ActivityProfilePictureEditor.gpuImageView != null) {
                    bitmap1 = ActivityProfilePictureEditor.gpuImageView.getGPUImage().a();
                    GlobalAppData.placeholderBitmap = bitmap1;
                    editor.maskImage.setImageBitmap(bitmap1);
                }
            } else {
                // No filters - reset to original
                ActivityProfilePictureEditor.gpuImageView.setFilter(new NoEffectFilter());
                ActivityProfilePictureEditor.gpuImageView.a.requestRender();
                Bitmap bitmap1;
                if (ActivityProfilePictureEditor.gpuImageView != null) {
                    bitmap1 = ActivityProfilePictureEditor.gpuImageView.getGPUImage().a();
                    GlobalAppData.placeholderBitmap = bitmap1;
                    editor.maskImage.setImageBitmap(bitmap1);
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

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int seekOrder, final boolean fromUser) {
        // Update progress while dragging
        if (fromUser) {
            editor.updateSeekValue(seekOrder);
        }
    }
}
