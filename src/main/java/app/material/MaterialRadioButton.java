/*
 * Radio button that can tint itself from Material theme colors. The constructor wraps the context
 * in the theme overlay, then reads an optional buttonTint and the useMaterialThemeColors flag.
 * onAttachedToWindow applies the theme tint when the flag is set and no tint exists. The theme
 * tint list is built on first use and cached in themeTintList, and the cached list is reused on
 * every later call.
 */
package app.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.velsavel.profile.picture.border.all.social.media.content.R;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * The order matches the colors array below: enabled and checked, enabled and unchecked,
     * disabled and checked, disabled and unchecked. A negated attribute means that state must be
     * absent.
     */
    public static final int[][] CHECKED_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList themeTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);

        // getContext returns the overlay-wrapped context given to super, so attributes resolve
        // against the Material style.
        Context themedContext = getContext();

        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        if (attributes.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attributes, R.styleable.MaterialRadioButton_buttonTint));
        }

        // Read before recycle, because the TypedArray must not be used after it is recycled.
        useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (themeTintList == null) {
            int primaryColor = MaterialColors.getColor(this, R.attr.colorControlActivated);

            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);

            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

            // Each color is layered over the surface color: the activated color at full strength
            // when enabled and checked, onSurface at 0.54 when enabled and unchecked, and 0.38 for
            // both disabled states.
            int[] colors = new int[]{MaterialColors.layer(colorSurface, primaryColor, 1.0F), MaterialColors.layer(colorSurface, colorOnSurface, 0.54F), MaterialColors.layer(colorSurface, colorOnSurface, 0.38F), MaterialColors.layer(colorSurface, colorOnSurface, 0.38F)};

            themeTintList = new ColorStateList(CHECKED_STATES, colors);
        }

        return themeTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme colors are applied on attach, and only when this view has no button tint list of its own.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;

        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears the tint entirely, including a buttonTint that came from
            // attributes.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
