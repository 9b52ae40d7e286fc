package app.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.activity.y;
import androidx.appcompat.widget.c0_2;

import com.google.android.gms.internal.ads.pu1;
import com.velsavel.profile.picture.border.all.social.media.content.R;

import g6.l_2;

import j6.c_2;

import q0.b_2;

public final class MaterialRadioButton extends c0_2 {
    /**
     * Order matters: ColorStateList uses the first state set that matches, and each entry pairs
     * with the color at the same index. A negative attribute means that state is absent.
     */
    public static final int[][] CHECKED_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList themeTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(t6.a_2.a(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);

        Context context2 = getContext();

        TypedArray attributes = l_2.d(context2, attrs, y.U, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        if (attributes.hasValue(0)) {
            b_2.a_2.c(this, c_2.a(context2, attributes, 0));
        }

        // Read every attribute before recycle(), since the TypedArray must not be used after it is
        // recycled.
        useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached, so later theme changes are not picked up by this list.
        if (themeTintList == null) {
            int primaryColor = pu1.h(this, R.attr.colorControlActivated);

            int colorOnSurface = pu1.h(this, R.attr.colorOnSurface);

            int colorSurface = pu1.h(this, R.attr.colorSurface);

            // The weights 1.0, 0.54, 0.38 and 0.38 go with the four CHECKED_STATES entries in that
            // order.
            int[] colors = new int[]{pu1.k(1.0F, colorSurface, primaryColor), pu1.k(0.54F, colorSurface, colorOnSurface), pu1.k(0.38F, colorSurface, colorOnSurface), pu1.k(0.38F, colorSurface, colorOnSurface)};

            themeTintList = new ColorStateList(CHECKED_STATES, colors);
        }

        return themeTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme colors are applied on attach, and only when b_2.a_2.a returns null for this view.
        if (useMaterialThemeColors && b_2.a_2.a(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Turning the flag off passes null instead of the list, and the cached list is kept for reuse.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;

        if (useMaterialThemeColors) {
            b_2.a_2.c(this, getMaterialThemeColorsTintList());
        } else {
            b_2.a_2.c(this, null);
        }
    }
}
