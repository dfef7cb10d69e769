package com.symetia.zly.fragments.HealthRecords;

import android.os.Bundle;
import android.view.View;

/**
 * A health-record entry screen that takes its activity's back presses: it registers itself
 * with its activity once its view is set up, and onDownK unregisters it and closes the activity.
 */
public abstract class BackHealthRecordFragment extends HealthRecordFragment {

    /** Registers this fragment with its activity's static setter (on), or clears it (off). */
    protected abstract void register(boolean on);

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        register(true);
    }

    /** The back handler that the activity calls: unregisters this fragment and closes the activity. */
    public void onDownK() {
        register(false);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
