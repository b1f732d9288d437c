/*
 * Item-click handler for the inverse-search results: it reads the clicked row's infinitive and
 * starts LeConjugueur2Activity with it in the aucun extra.
 */
package listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.verb.Conjugation;

import com.jallelin.droidfree.LeConjugueur2Activity;
import com.jallelin.droidfree.display_conjugue_inverse;

/**
 * Opens the main screen on the verb of the clicked result row, through the "aucun" extra.
 */
public class InverseResultClickListener implements AdapterView.OnItemClickListener {
    public final display_conjugue_inverse screen;

    public InverseResultClickListener(display_conjugue_inverse screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be Conjugation objects, or this cast throws ClassCastException.
        Conjugation row = (Conjugation) parent.getItemAtPosition(position);

        Intent intent = new Intent(screen, LeConjugueur2Activity.class);
        intent.putExtra("aucun", row.verb);
        screen.startActivity(intent);
    }
}
