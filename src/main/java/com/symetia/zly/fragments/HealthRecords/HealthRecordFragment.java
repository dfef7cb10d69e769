package com.symetia.zly.fragments.HealthRecords;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.symetia.zly.R;
import com.symetia.zly.base.BaseFragment;

/**
 * A health-record entry screen: for now it shows only the screen's name.
 */
public abstract class HealthRecordFragment extends BaseFragment {

    /** The name of the screen, as shown. */
    protected abstract String screenName();

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_health_record;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tvName)).setText(screenName());
    }
}
