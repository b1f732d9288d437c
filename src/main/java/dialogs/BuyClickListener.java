/*
 * A dialog button handler that asks the system to view the store_url string resource as a URI,
 * starting from the given activity, whichever button it is attached to.
 */
package dialogs;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jallelin.droidfree.LeConjugueur2Activity;
import com.jallelin.droidfree.R;

/**
 * Opens the store page of the full version. Nothing is bought or checked here.
 */
public class BuyClickListener implements DialogInterface.OnClickListener {
    public final LeConjugueur2Activity activity;

    public BuyClickListener(LeConjugueur2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // ACTION_VIEW lets the system choose the app that handles the link's scheme.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.store_url))));
        } catch (ActivityNotFoundException ignored) {
            // No store app on the device: nothing to open.
        }
    }
}
