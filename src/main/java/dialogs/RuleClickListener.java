/*
 * Pressing any button this is set on dismisses that dialog and does nothing else.
 */
package dialogs;

import android.content.DialogInterface;

import com.jallelin.droidfree.LeConjugueur2Activity;

/**
 * Closes the dialog when its button is pressed.
 */
public class RuleClickListener implements DialogInterface.OnClickListener {
    public final LeConjugueur2Activity activity;

    public RuleClickListener(LeConjugueur2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
