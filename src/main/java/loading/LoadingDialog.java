/*
 * Builds a dialog in code with no layout file: a horizontal row of an indeterminate spinner and a
 * text message, configured from public fields that must be set before the framework calls
 * onCreateDialog.
 */
package loading;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

/** A dialog with a spinner in the given colour and a message. */
public class LoadingDialog extends DialogFragment {
    public String message;
    public int colorRes;
    public boolean cancelable = true;
    public Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 24 dp converted to pixels, for example 72 px at density 3.0.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar spinner = new ProgressBar(requireContext());
        // Zero means no colour resource was given, so the spinner keeps its default tint.
        if (colorRes != 0) {
            spinner.getIndeterminateDrawable().setTint(ContextCompat.getColor(requireContext(), colorRes));
        }
        layout.addView(spinner);
        TextView text = new TextView(requireContext());
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        dialog = new Dialog(requireContext());
        dialog.setContentView(layout);
        setCancelable(cancelable);
        return dialog;
    }
}
