/*
 * Supplies the rows of a list: for each position it inflates list_item anew, puts that position's
 * string into the row's list_itemText view, and returns the new row.
 */
package solrotec.de.ytp_masseffect;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class EigenerAdapter extends ArrayAdapter<String> {

    public EigenerAdapter (@NonNull Context context, @LayoutRes int resource,
    String[] items)
    {
        super(context, resource, items);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        LayoutInflater layoutM = LayoutInflater.from(getContext());
        // The resource passed to the constructor is not used here; every row comes from list_item,
        // and convertView is not reused, so each call builds a new view.
        View meinView = layoutM.inflate(R.layout.list_item, parent, false );
        String item = getItem(position);
        TextView meinText = meinView.findViewById(R.id.list_itemText);
        meinText.setText(item);
        return meinView ;
    }
}
