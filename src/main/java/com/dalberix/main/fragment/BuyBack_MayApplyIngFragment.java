/*
 * In-progress tab of the buy-back lists. It supplies the SQZ state code and the in-progress row
 * adapter to the shared list base, and hands out one shared instance until that instance is
 * destroyed.
 */
package com.dalberix.main.fragment;

import android.widget.BaseAdapter;

import com.dalberix.main.adapter.BuyBack_MayApplyIngAdapter;
import com.dalberix.main.domain.RepurchaseModel;

import java.util.List;

/**
 * 回购：申请中
 */
public class BuyBack_MayApplyIngFragment extends BuyBack_ListFragment {
    public static BuyBack_MayApplyIngFragment mayApplyIngFragment;

    /**
     * Creates the shared instance lazily; once onDestroy clears it, the next call makes a fresh
     * fragment.
     */
    public static BuyBack_MayApplyIngFragment getInstance() {
        if (mayApplyIngFragment == null) {
            mayApplyIngFragment = new BuyBack_MayApplyIngFragment();
        }
        return mayApplyIngFragment;
    }

    @Override
    protected String applyState() {
        return "SQZ";
    }

    @Override
    protected BaseAdapter createAdapter(List<RepurchaseModel> list) {
        return new BuyBack_MayApplyIngAdapter(list, getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance ends with its screen, so it keeps no views or activity of a gone screen.
        if (mayApplyIngFragment == this) mayApplyIngFragment = null;
    }
}
