/*
 * Completed tab of the buy-back lists. It supplies the YWC state code and the completed-row
 * adapter to the shared list base, and hands out one shared instance until that instance is
 * destroyed.
 */
package com.dalberix.main.fragment;

import android.widget.BaseAdapter;

import com.dalberix.main.adapter.BuyBack_MayApplyFinishAdapter;
import com.dalberix.main.domain.RepurchaseModel;

import java.util.List;

/**
 * 回购：已完成
 */
public class BuyBack_MayApplyFinishFragment extends BuyBack_ListFragment {
    public static BuyBack_MayApplyFinishFragment mayApplyFinishFragment;

    /**
     * Creates the shared instance lazily; once onDestroy clears it, the next call makes a fresh
     * fragment.
     */
    public static BuyBack_MayApplyFinishFragment getInstance() {
        if (mayApplyFinishFragment == null) {
            mayApplyFinishFragment = new BuyBack_MayApplyFinishFragment();
        }
        return mayApplyFinishFragment;
    }

    @Override
    protected String applyState() {
        return "YWC";
    }

    @Override
    protected BaseAdapter createAdapter(List<RepurchaseModel> list) {
        return new BuyBack_MayApplyFinishAdapter(list, getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance ends with its screen, so it keeps no views or activity of a gone screen.
        if (mayApplyFinishFragment == this) mayApplyFinishFragment = null;
    }
}
