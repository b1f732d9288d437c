/*
 * Binds a list of Conjugation objects to rows of a list view, reusing row views through a holder
 * kept in each view's tag. The row layout has three fields for translation, tense and person. When
 * a Conjugation has no translation, the values shift so tense and person fill the first two fields
 * and the last is blanked. Colours follow the activity's static night-mode flag, which is read on
 * every bind.
 */
package app.verb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallelin.droidfree.LeConjugueur2Activity;
import com.jallelin.droidfree.R;

import java.util.List;

public class ConjugationAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<Conjugation> conjugations;

    public ConjugationAdapter(Context c, List<Conjugation> _conjugations) {
        inflater = LayoutInflater.from(c);
        conjugations = _conjugations;
    }

    @Override
    public int getCount() {
        return conjugations.size();
    }

    @Override
    public Object getItem(int i) {
        return conjugations.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids do not stay with an item if the list
        // changes.
        return i;
    }

    public class ConjugationHolder{
        public TextView verb;
        public TextView conjugated;
        public TextView tense;
        public TextView person;
        public TextView translation;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ConjugationHolder holder;
        View v = view;
        // A row is inflated only when no recycled view is offered; its TextViews are cached in the
        // tag so later binds skip findViewById.
        if(v == null) {
            holder = new ConjugationHolder();
            v = inflater.inflate(R.layout.inverse_row, null);

            holder.verb = (TextView) v.findViewById(R.id.verbe);
            holder.conjugated = (TextView) v.findViewById(R.id.conjug);
            holder.translation = (TextView) v.findViewById(R.id.traduction);
            holder.tense = (TextView) v.findViewById(R.id.temps);
            holder.person = (TextView) v.findViewById(R.id.personne);

            v.setTag(holder);
        } else {
            holder = (ConjugationHolder) v.getTag();
        }

        holder.verb.setText(conjugations.get(position).verb);
        holder.conjugated.setText(conjugations.get(position).conjugated);

        // Example: a row with an empty translation shows its tense in the translation field and
        // its person in the tense field.
        if(conjugations.get(position).translation.equals("")) {
            holder.translation.setText(conjugations.get(position).tense);
            holder.tense.setText(conjugations.get(position).person);
            holder.person.setText("");
        } else {
            holder.translation.setText(conjugations.get(position).translation);
            holder.tense.setText(conjugations.get(position).tense);
            holder.person.setText(conjugations.get(position).person);

        }

        // Colours are set on every bind, recycled rows included, so a row inflated under one mode
        // picks up the other when the flag changes.
        if(LeConjugueur2Activity.mode_nuit) {
            v.findViewById(R.id.linearLayoutInverseRow).setBackgroundResource(R.color.colorNightBackground);
            ((TextView) v.findViewById(R.id.verbe)).setTextColor(0xFFCCCCCC);
            ((TextView) v.findViewById(R.id.conjug)).setTextColor(0xFFCCCCCC);
            ((TextView) v.findViewById(R.id.temps)).setTextColor(0xFFCCCCCC);
            ((TextView) v.findViewById(R.id.personne)).setTextColor(0xFFCCCCCC);
        } else {
            v.findViewById(R.id.linearLayoutInverseRow).setBackgroundColor(0xFFE9EEF2);
            ((TextView) v.findViewById(R.id.verbe)).setTextColor(0xFF000000);
            ((TextView) v.findViewById(R.id.conjug)).setTextColor(0xFF000000);
            ((TextView) v.findViewById(R.id.temps)).setTextColor(0xFF000000);
            ((TextView) v.findViewById(R.id.personne)).setTextColor(0xFF000000);
        }

        return v;
    }
}
