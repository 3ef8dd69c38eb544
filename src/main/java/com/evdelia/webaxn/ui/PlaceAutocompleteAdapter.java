/*
 * Supplies place suggestions to an autocomplete view in one of two modes, chosen from the field
 * type. In address mode the filter fetches suggestions from PlacesService for typed text of at
 * least minLength characters and replaces items. In the other mode it filters the fixed list by
 * case-insensitive substring on description or placeId, writing the result into filtered. getCount
 * and getItem read whichever list the mode uses, and getDetailsUrl builds a details request for a
 * chosen item using the stored API key.
 */
package com.evdelia.webaxn.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import unnamed.InputField;

public class PlaceAutocompleteAdapter extends ArrayAdapter {
    private List<PlaceSuggestion> items;
    private List<PlaceSuggestion> filtered = new ArrayList<>();
    public String query;
    /**
     * The default of 3 is overwritten in the constructor by the field's own minimum length.
     */
    private int minLength = 3;
    private PlacesService placesService;
    /**
     * The template has an empty place_id parameter; the constructor appends the key, and
     * getDetailsUrl fills in the id by text replacement.
     */
    public String detailsUrlPrefix = "https://maps.googleapis.com/maps/api/place/details/json?place_id=&fields=address_component&key=";
    public String detailsUrl;
    private boolean addressMode = false;

    public PlaceAutocompleteAdapter(Context context, int resource, InputField field,
                                    ArrayList<PlaceSuggestion> suggestions) {
        super(context, resource);
        items = suggestions;
        minLength = field.getMinLength();
        // Only the type "autocompleteaddress" switches on address mode and creates the service.
        // detailsUrl stays null when the service has no key, and getDetailsUrl then returns null.
        if (field.getType().equals("autocompleteaddress")) {
            addressMode = true;
            placesService = new PlacesService(field.getServiceConfig());
            if (!TextUtils.isEmpty(placesService.getApiKey()))
                detailsUrl = detailsUrlPrefix + placesService.getApiKey();
        }
    }

    @Override
    public int getCount() {
        return addressMode ? items.size() : filtered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (addressMode) {
                    // Text shorter than minLength, or equal to the stored query, returns results
                    // with null values and zero count, so publishResults keeps the current items
                    // and invalidates the view.
                    if (constraint == null || constraint.length() < minLength)
                        return filterResults;
                    if (query != null && query.equals(constraint))
                        return filterResults;
                    // performFiltering runs on the Filter worker thread, so this blocking lookup
                    // stays off the UI thread, and the lists are swapped in publishResults.
                    List<PlaceSuggestion> found = placesService.getSuggestions(constraint.toString());
                    filterResults.values = found;
                    filterResults.count = found.size();
                } else {
                    List<PlaceSuggestion> matches;
                    // An empty or null constraint shows the whole list. For "par", an item
                    // described as "Paris" matches, as would one whose placeId contains "par".
                    if (constraint != null && constraint.length() > 0) {
                        String search = constraint.toString().toLowerCase();
                        List<PlaceSuggestion> hits = new ArrayList<>();

                        for (PlaceSuggestion data : items) {
                            // && binds tighter than ||, so each side tests its own field for being
                            // non-empty before matching it.
                            if (!TextUtils.isEmpty(data.description) && data.description.toLowerCase().contains(search)
                                    || !TextUtils.isEmpty(data.placeId) && data.placeId.toLowerCase().contains(search))
                                hits.add(data);
                        }
                        matches = hits;
                    } else
                        matches = items;
                    filterResults.values = matches;
                    filterResults.count = matches.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread, so the adapter's lists change only where they are read.
                if (results != null && results.values != null) {
                    if (addressMode)
                        items = (List<PlaceSuggestion>) results.values;
                    else
                        filtered = (List<PlaceSuggestion>) results.values;
                }
                // Zero results call notifyDataSetInvalidated, while any hit calls
                // notifyDataSetChanged.
                if (results != null && results.count > 0)
                    PlaceAutocompleteAdapter.this.notifyDataSetChanged();
                else
                    PlaceAutocompleteAdapter.this.notifyDataSetInvalidated();
            }
        };
    }

    @Override
    public String getItem(int position) {
        if (addressMode) {
            // A position past the end of the active list returns null instead of throwing.
            return position < items.size() ? items.get(position).description : null;
        } else
            return position < filtered.size() ? filtered.get(position).description : null;
    }

    public String getDetailsUrl(int i) {
        // Reads items in either mode, so outside address mode the index refers to the unfiltered
        // list. The id is inserted after "place_id=", so id abc gives place_id=abc.
        if (!TextUtils.isEmpty(items.get(i).placeId) && !TextUtils.isEmpty(detailsUrl))
            return detailsUrl.replace("place_id=", "place_id=" + items.get(i).placeId);
        return null;
    }

    public void setQuery(String query) {
        // performFiltering skips the lookup for text equal to this query.
        this.query = query;
    }

    static class PlaceSuggestion {
        String description;
        String placeId;
    }
}
