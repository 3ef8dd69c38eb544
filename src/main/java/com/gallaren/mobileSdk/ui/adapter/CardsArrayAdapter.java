/*
 * Keeps two lists: the full saved-card list in cards, and the ArrayAdapter's own shown list, which
 * the filter replaces with the matching subset. performFiltering always scans the full list, so
 * deleting a typed digit brings back cards hidden earlier. removeCard updates both lists, so a
 * removed card does not come back on the next filter pass. Choosing a suggestion writes the masked
 * PAN into the field through convertResultToString.
 */
package com.gallaren.mobileSdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.gallaren.mobileSdk.R;
import com.gallaren.mobileSdk.payment.StringManipulator;
import com.gallaren.mobileSdk.payment.model.inquiry.CardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The payer's saved cards under the card-number field: masked, filtered by the digits typed, each
 * with a remove button that calls the listener.
 */
public class CardsArrayAdapter extends ArrayAdapter<CardModel> {
    private final int layout;
    private final List<CardModel> cards;
    private final CardListener listener;

    public CardsArrayAdapter(Context context, int layout, List<CardModel> cards, CardListener listener) {
        // The superclass gets its own copy, so clear() and addAll() during filtering never touch
        // the full list.
        super(context, layout, new ArrayList<>(cards));
        this.layout = layout;
        this.cards = new ArrayList<>(cards);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        CardModel card = getItem(position);
        ((TextView) view.findViewById(R.id.text_card_pan)).setText(StringManipulator.getInstance(getContext()).maskPan(card.getPan()));
        // The listener is set again on each bind because a recycled view would otherwise keep the
        // previous card's handler.
        view.findViewById(R.id.btn_remove_card).setOnClickListener(button -> listener.onRemove(card));
        return view;
    }

    public void removeCard(CardModel card) {
        cards.remove(card);
        remove(card);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence typed) {
                // Non-digits are stripped, so "6037 99" filters by "603799"; null or empty input
                // keeps every card.
                String digits = typed == null ? "" : typed.toString().replaceAll("\\D", "");
                List<CardModel> found = new ArrayList<>();
                for (CardModel card : cards) {
                    if (card.getPan().startsWith(digits)) {
                        found.add(card);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence typed, FilterResults results) {
                // Turning off auto-notify avoids one refresh for clear and another for addAll; the
                // single notifyDataSetChanged below redraws the list once.
                setNotifyOnChange(false);
                clear();
                addAll((List<CardModel>) results.values);
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object result) {
                return StringManipulator.getInstance(getContext()).maskPan(((CardModel) result).getPan());
            }
        };
    }

    public interface CardListener {
        void onRemove(CardModel card);
    }
}
