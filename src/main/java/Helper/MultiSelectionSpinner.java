/*
 * A Spinner that opens a check-box dialog instead of its drop-down. setItems sets the item texts
 * and clears every check. setSelection and the dialog's onClick then change the boolean array in
 * place. After each change showSelection refills the adapter with a single row, the checked texts
 * joined in item order.
 */
package Helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner whose click opens a dialog of check boxes, so that several items can be picked. It
 * shows the picked items joined by commas.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    private String[] items = new String[0];
    /**
     * Parallel to items: selection[i] tells whether items[i] is checked. setItems replaces both
     * arrays together, so their lengths always match.
     */
    private boolean[] selection = new boolean[0];
    private final ArrayAdapter<String> adapter;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    public void setItems(List<String> items) {
        this.items = items.toArray(new String[0]);
        selection = new boolean[this.items.length];
        showSelection();
    }

    /**
     * Checks the items whose text is in the list and unchecks the rest.
     */
    public void setSelection(List<String> selected) {
        for (int i = 0; i < items.length; i++) {
            // Matching is by equal text, so items with the same text are checked or unchecked
            // together.
            selection[i] = selected.contains(items[i]);
        }
        showSelection();
    }

    private List<String> getSelectedStrings() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                selected.add(items[i]);
            }
        }
        return selected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the row's index in items, because the dialog lists the items in that same
        // order.
        selection[which] = isChecked;
        showSelection();
    }

    @Override
    public boolean performClick() {
        // The dialog starts its check boxes from selection, and each tap comes back through
        // onClick, so the shown text updates while the dialog is still open.
        new AlertDialog.Builder(getContext()).setMultiChoiceItems(items, selection, this)
                .setPositiveButton(android.R.string.ok, null).show();
        return true;
    }

    private void showSelection() {
        // The adapter always holds exactly one entry. Example: with items A, B, C and only A and C
        // checked it shows "A, C"; with nothing checked the row is empty.
        adapter.clear();
        adapter.add(TextUtils.join(", ", getSelectedStrings()));
    }
}
