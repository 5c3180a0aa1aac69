package biz.syriro.restaurant;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * An ArrayAdapter over the list a DynamicListView reorders. Each string keeps, as its id, the index it
 * had in the list when the adapter was made, so after a drag getItemId(i) tells which loaded row now
 * sits at position i. The sort screens use that id as an index into their record arrays.
 * Ids are kept per string object, so two rows with the same text still keep their own ids.
 */
public class StableArrayAdapter extends ArrayAdapter<String> {

    private static final long INVALID_ID = -1;

    private final Map<String, Integer> mIdMap = new IdentityHashMap<>();

    public StableArrayAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        for (int i = 0; i < objects.size(); i++) {
            mIdMap.put(objects.get(i), i);
        }
    }

    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= getCount()) {
            return INVALID_ID;
        }
        Integer id = mIdMap.get(getItem(position));
        return id == null ? INVALID_ID : id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
