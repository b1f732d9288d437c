/*
 * Drives a search-as-you-type list. The filter turns typed text into candidate infinitives,
 * conjugates each to get its group summary, and publishes them as VerbItem rows. Candidates come
 * from an exact match in SpanishVerbIndex's prefix table, otherwise from RootAnalyzer's roots of
 * the input, with a fixed list of ten common verbs as fallback. Filtering runs off the main
 * thread, and publishing replaces the adapter's contents.
 */
package app.verb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.jallelin.droidfree.LeConjugueur2Activity;
import com.jallelin.droidfree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class VerbSearchAdapter extends ArrayAdapter<VerbItem> {

    public List<VerbItem> verbs;
    public List<VerbItem> results;
    public Context myContext;

    public VerbSearchAdapter(Context context, int resource, int textViewResourceId, List<VerbItem> objects) {
        super(context, resource, textViewResourceId, objects);
        myContext = context;
        // verbs is the same list handed to the base adapter, so clear and addAll in publishResults
        // change what getView reads.
        verbs = objects;
        results = new ArrayList<VerbItem>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when no recycled view is offered; no holder is kept, so each
            // bind looks its fields up again.
            v = vi.inflate(R.layout.people_row, parent,false);
        }

        // Any exception while binding is swallowed and the row is returned as it stands.
        try {
            VerbItem p = verbs.get(position);
            if (p != null) {

                TextView name = (TextView) v.findViewById(R.id.verbe);
                if(name != null) name.setText(p.verb);

                TextView cat = (TextView) v.findViewById(R.id.groupe);
                if(cat != null) cat.setText(p.group);

                if(LeConjugueur2Activity.mode_nuit) {
                    v.findViewById(R.id.LinearLayoutVerbeSearchRow).setBackgroundColor(0xFF111111);
                    ((TextView) v.findViewById(R.id.verbe)).setTextColor(0xFFCCCCCC);
                    ((TextView) v.findViewById(R.id.groupe)).setTextColor(0xFFCCCCCC);
                } else {
                    v.findViewById(R.id.LinearLayoutVerbeSearchRow).setBackgroundColor(0xFFE9EEF2);
                    ((TextView) v.findViewById(R.id.verbe)).setTextColor(0xFF111111);
                    ((TextView) v.findViewById(R.id.groupe)).setTextColor(0xFF000000);
                }
            }
        } catch (Exception e) {
        }
        return v;
    }

    public Filter verbFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // A chosen result converts to its infinitive alone.
            return ((VerbItem)(resultValue)).verb;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            String[] inputList = null;

            if (constraint != null) {
                // Each filtering run fills a new results list and hands it out as
                // FilterResults.values, so a list still being published is left as it is.
                results = new ArrayList<VerbItem>();
                // Input is lower-cased and trimmed before any lookup, so "  SER " is treated as
                // "ser".
                String input = constraint.toString().toLowerCase().trim();

                VerbConjugator c = new VerbConjugator();
                RootAnalyzer h = new RootAnalyzer();

                int i = 0;
                boolean found = false;

                // i tracks the index of the matching prefix, whose entry in verbMatches is a
                // comma-separated list of infinitives.
                for(String prefix : SpanishVerbIndex.verbPrefixes){
                    if(input.equals(prefix)){
                        inputList = SpanishVerbIndex.verbMatches[i].split(",");
                        found = true;
                        break;
                    }
                    i++;
                }

                if(!found) {
                    // Single-character input skips root analysis and gets the fallback list, as
                    // does input whose analysis yields no roots.
                    if(input.length() > 1) {
                        h.analyze(input);
                        Vector<String> o = h.roots;
                        inputList = o.toArray(new String[o.size()]);

                        if(inputList.length <= 0) {
                            inputList = new String[]{"haber","ser","estar","tener","amar","oír","ir","venir","pedir","dar"};
                        }
                    } else {
                        inputList = new String[]{"haber","ser","estar","tener","amar","oír","ir","venir","pedir","dar"};
                    }
                }
                for(String p: inputList){
                    try {
                        String infinitive = p;
                        // A candidate that fails to conjugate is skipped rather than ending the
                        // search.
                        c.setVerb(infinitive, 1);
                        c.runAnalysis();
                        results.add(new VerbItem(infinitive, c.getSummary()));
                    } catch (Exception e){
                        continue;
                    }
                }
                // Only two or more results are published; a single match yields empty results with
                // count 0, which publishResults ignores, leaving the previous list on screen.
                if(results.size() > 1) {
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = results;
                    filterResults.count = results.size();
                    return filterResults;
                } else {
                    return new FilterResults();
                }
            }
            return new FilterResults();
        }

        @Override
        public void publishResults(CharSequence contraint, FilterResults results) {
            ArrayList<VerbItem> list = (ArrayList<VerbItem>)results.values;
            // Results with count 0, including those for a null constraint, leave the list
            // unchanged.
            if (results.count > 0) {
                clear();
                addAll(list);
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public Filter getFilter() {
        return verbFilter;
    }
}
