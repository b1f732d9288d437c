/*
 * Shows a list of VerbItem rows, each with the verb, its group and a favourite icon visible only
 * when the verb appears in the activity's semicolon-separated favourites string. The favourites
 * are split once at construction, so later changes to that string show only in a newly built
 * adapter. Row views are recycled through a holder stored in the tag.
 */
package app.verb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallelin.droidfree.LeConjugueur2Activity;
import com.jallelin.droidfree.R;

import java.util.List;

public class VerbAdapter extends BaseAdapter {
    public List<VerbItem> verbs;
    public LayoutInflater inflater;
    public Context context;
    public String favorites[];

    public VerbAdapter(Context c, List<VerbItem> _verbs) {
        inflater = LayoutInflater.from(c);
        verbs = _verbs;
        context = c;
        // Example: "ser;ir" splits into "ser" and "ir"; an empty string yields one empty entry,
        // which matches no non-empty verb.
        favorites = LeConjugueur2Activity.favoriteVbs.split(";");
    }

    @Override
    public int getCount() {
        return verbs.size();
    }

    @Override
    public Object getItem(int i) {
        return verbs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class VerbHolder{
        public TextView verb;
        public TextView group;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        VerbHolder holder;
        View v = view;

        if(v == null) {
            holder = new VerbHolder();
            v = inflater.inflate(R.layout.verbe_row, null);

            holder.verb = (TextView) v.findViewById(R.id.verbe);
            holder.group = (TextView) v.findViewById(R.id.groupe);

            v.setTag(holder);
            // Colours and icon are applied only when a row is first inflated, so a recycled row
            // keeps the mode that was in force when it was created.
            if(LeConjugueur2Activity.mode_nuit) {
                v.findViewById(R.id.LinearLayoutVerbeRow).setBackgroundColor(0xFF111111);

                ((TextView) v.findViewById(R.id.verbe)).setTextColor(0xFFCCCCCC);
                ((TextView) v.findViewById(R.id.groupe)).setTextColor(0xFFCCCCCC);

                ((ImageView) v.findViewById(R.id.vbFavoriImg)).setImageDrawable(context.getResources().getDrawable(R.drawable.ic_menu_favorite_white));

            } else {
                v.findViewById(R.id.LinearLayoutVerbeRow).setBackgroundColor(0xFFE9EEF2);

                ((TextView) v.findViewById(R.id.verbe)).setTextColor(0xFF111111);
                ((TextView) v.findViewById(R.id.groupe)).setTextColor(0xFF000000);

                ((ImageView) v.findViewById(R.id.vbFavoriImg)).setImageDrawable(context.getResources().getDrawable(R.drawable.ic_menu_favorite));
            }
        } else {
            holder = (VerbHolder) v.getTag();
        }

        String vbName = verbs.get(position).verb;

        holder.verb.setText(vbName);
        holder.group.setText(verbs.get(position).group);

        boolean isFavorite = false;
        // Matching is a linear, exact and case-sensitive scan against the displayed name.
        for(int i = 0; i < favorites.length; i ++){ 
            if(favorites[i].equals(vbName)) {
                isFavorite = true;
                break;
            }
        }

        ImageView vbFavoriImg = (ImageView) v.findViewById(R.id.vbFavoriImg);
        // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned.
        vbFavoriImg.setVisibility(isFavorite ? ImageView.VISIBLE : ImageView.INVISIBLE);

        return v;
    }
}
