package app.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import java.lang.reflect.Field;

/**
 * Forwards each check change to whatever internal listener the chip holds at that moment; while it
 * is null the event is dropped.
 */
public final class ChipCheckListener
        implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    public ChipCheckListener(Chip chip) {
        this.chip = chip;
    }

    @Override  // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CompoundButton.OnCheckedChangeListener listener = internalListener(this.chip);
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked);
        }
    }

    /**
     * Chip keeps this listener in a private field (onCheckedChangeListenerInternal) with no getter
     * in Material 1.4, so it is read by reflection.
     */
    private static CompoundButton.OnCheckedChangeListener internalListener(Chip chip) {
        try {
            Field field = Chip.class.getDeclaredField("onCheckedChangeListenerInternal");
            field.setAccessible(true);
            return (CompoundButton.OnCheckedChangeListener) field.get(chip);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
