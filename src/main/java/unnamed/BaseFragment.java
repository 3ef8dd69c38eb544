/*
 * Subclasses get activity once the fragment is attached; rootView is theirs to assign, since
 * nothing here sets it.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

/**
 * A screen panel that keeps its activity (from attach) and its inflated root view.
 */
public class BaseFragment extends Fragment {

    protected Activity activity;
    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast relies on the host Context being an Activity.
        activity = (Activity) context;
    }
}
