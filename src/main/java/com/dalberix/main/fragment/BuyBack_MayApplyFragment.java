package com.dalberix.main.fragment;

import android.widget.BaseAdapter;

import com.dalberix.main.adapter.BuyBack_MayApplyAdapter;
import com.dalberix.main.domain.RepurchaseModel;

import java.util.List;

/**
 * 回购：可申请
 */
public class BuyBack_MayApplyFragment extends BuyBack_ListFragment {
    public static BuyBack_MayApplyFragment mayApplyFragment;

    public static BuyBack_MayApplyFragment getInstance() {
        if (mayApplyFragment == null) {
            mayApplyFragment = new BuyBack_MayApplyFragment();
        }
        return mayApplyFragment;
    }

    @Override
    protected String applyState() {
        return "KSQ";
    }

    @Override
    protected BaseAdapter createAdapter(List<RepurchaseModel> list) {
        return new BuyBack_MayApplyAdapter(list, getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance ends with its screen, so it keeps no views or activity of a gone screen.
        if (mayApplyFragment == this) mayApplyFragment = null;
    }
}
