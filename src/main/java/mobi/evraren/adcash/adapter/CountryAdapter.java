/*
 * Builds the list once in the constructor from Locale.getISOCountries, pairing each two-letter
 * code with its display name, then sorts it by NamedValue's own ordering. The spinner calls
 * getView for its closed state and getDropDownView for the open list, and both go through bindName
 * with the platform's simple spinner layouts. A form calls indexOf to select a saved country by
 * matching its code.
 */
package mobi.evraren.adcash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import mobi.evraren.adcash.account.NamedValue;

/**
 * The countries of the bank wire form: every ISO country code with its name in the default locale,
 * sorted by name.
 */
public class CountryAdapter extends BaseAdapter {

    private final Context context;
    private final List<NamedValue> countries = new ArrayList<>();

    public CountryAdapter(Context context) {
        this.context = context;
        for (String code : Locale.getISOCountries()) {
            // A Locale with an empty language and only this country makes getDisplayCountry return
            // the name in the default locale. The names are fixed when the adapter is created.
            countries.add(new NamedValue(code, new Locale("", code).getDisplayCountry()));
        }
        Collections.sort(countries);
    }

    /**
     * @return the position of the country with the same key, or -1 when it is not listed
     */
    public int indexOf(NamedValue country) {
        // Only the keys are compared, so a NamedValue with the same code but a different name
        // still matches. A null argument throws.
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getKey().equals(country.getKey())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position works as the id because the list never changes after the constructor.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindName(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindName(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    private View bindName(int layout, int position, View convertView, ViewGroup parent) {
        // A recycled view is reused and only its text is replaced. Otherwise the given layout is
        // inflated, and the cast needs that layout's root to be a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(countries.get(position).getName());
        return view;
    }
}
