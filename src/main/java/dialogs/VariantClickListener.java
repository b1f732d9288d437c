/*
 * Handles a pick in the variants list: the row index and its label decide which flag is set on
 * both the activity and its VerbConjugator, then advertOrRefresh redraws. Labels are compared with
 * equals in order, so the strings passed to the constructor must match the texts in
 * activity.currentItems.
 */
package dialogs;

import android.content.DialogInterface;

import app.verb.VerbConjugator;

import com.jallelin.droidfree.LeConjugueur2Activity;

/**
 * Applies the variant chosen in the dialog. Rows 0 and 1 are always the question and the
 * negation; the others are known by their labels. The page is then redrawn.
 */
public class VariantClickListener implements DialogInterface.OnClickListener {
    public final LeConjugueur2Activity activity;
    public final String femelle;
    public final String deux;
    public final String obligation;
    public final String pronominal;
    public final String normal;

    public VariantClickListener(LeConjugueur2Activity activity, String femelle, String deux, String obligation, String pronominal, String normal) {
        this.activity = activity;
        this.femelle = femelle;
        this.deux = deux;
        this.obligation = obligation;
        this.pronominal = pronominal;
        this.normal = normal;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VerbConjugator verb = activity.verb;
        // which indexes activity.currentItems, so the list shown must be built from that array.
        String choice = activity.currentItems[which];

        if (which == 0) {
            activity.question = true;
            verb.setInterrogative(true);
        } else if (which == 1) {
            activity.negation = true;
            verb.setNegated(true);
        } else if (choice.equals(femelle)) {
            activity.feminin = true;
            verb.setFeminine(true);
        } else if (choice.equals(deux)) {
            // The second conjugation, loaded as onNewIntent does; setVerb clears the flags, so the
            // chosen ones are applied again.
            activity.DF = true;
            // Stage 2 selects the verb's second model line; a verb with only one gets its first
            // line back.
            verb.setVerb(verb.getVerb(), 2);
            verb.runAnalysis();
            verb.setFeminine(activity.feminin);
            verb.setInterrogative(activity.question);
            verb.setNegated(activity.negation);
            verb.setPronominal(activity.pronominal);
        } else if (choice.equals(obligation)) {
            // Only the activity flag changes; nothing in the verb is recomputed.
            activity.oblige = true;
        } else if (choice.equals(pronominal)) {
            // A new analysis with the flag set makes the forms take "se".
            activity.pronominal = true;
            verb.setPronominal(true);
            verb.runAnalysis();
        } else if (choice.equals(normal)) {
            // Every activity flag is cleared and the verb is reloaded at stage 1, and setVerb also
            // clears the verb's own flags.
            activity.feminin = false;
            activity.negation = false;
            activity.question = false;
            activity.oblige = false;
            activity.pronominal = false;
            activity.DF = false;
            verb.setVerb(verb.getVerb(), 1);
            verb.runAnalysis();
        }

        // Runs for every choice, including a row that matches no label.
        activity.advertOrRefresh();
    }
}
