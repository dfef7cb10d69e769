/*
 * Work-order details screen: BaseFragmentActivity places this fragment as the activity's whole
 * content.
 */
package com.symetia.zly.activities;

import android.support.v4.app.Fragment;

import com.symetia.zly.base.BaseFragmentActivity;
import com.symetia.zly.fragments.service.AllServiceDetailsFragment;

/**
 *  工单详情：the fragment reads this activity's "MySeviceListBean" extra.
 **/
public class AllServiceDetailsActivity extends BaseFragmentActivity {
    @Override
    protected Fragment onLoadFragment() {
        // Called only on a fresh start, never after restoring state.
        return new AllServiceDetailsFragment();
    }
}
