/*
 * An entry screen named 辅助检查 that registers itself with AuxiliaryCheckActivity.
 */
package com.symetia.zly.fragments.HealthRecords.Auxiliary;

import com.symetia.zly.activities.HealthRecords.Auxiliary.AuxiliaryCheckActivity;
import com.symetia.zly.fragments.HealthRecords.BackHealthRecordFragment;

/**
 * 辅助检查
 */
public class AuxiliaryCheckFragment extends BackHealthRecordFragment {

    @Override
    protected String screenName() {
        return "辅助检查";
    }

    @Override
    protected void register(boolean on) {
        // True from onInitView stores this fragment; false from onDownK clears it again.
        AuxiliaryCheckActivity.setOneFragment(on ? this : null);
    }
}
