/*
 * Inflates list_row_item without attaching it to the parent, as RecyclerView requires, and keeps
 * the title and subtitle views so adapters can set their text on each bind without another lookup.
 */
package mobi.evraren.adcash.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adcash.adcashapp.R;

/**
 * One list row: a title over a subtitle.
 */
class RowViewHolder extends RecyclerView.ViewHolder {

    final TextView titleText;
    final TextView subtitleText;

    RowViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_item, parent, false));
        titleText = (TextView) itemView.findViewById(R.id.text_row_title);
        subtitleText = (TextView) itemView.findViewById(R.id.text_row_subtitle);
    }
}
