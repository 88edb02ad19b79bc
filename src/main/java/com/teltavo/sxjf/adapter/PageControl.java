/*
 * Switches fragments inside one container as a RadioGroup's checked button changes, tying the i-th
 * child button to the i-th fragment in the list. The constructor adds the default fragment if
 * needed and registers itself as the listener. onCheckedChanged then adds the chosen fragment when
 * needed, calls showTab to show it and hide the rest, and informs the optional extra listener.
 * showTab records the new index in currentTab. The tab with id tab_mine opens only for a logged-in
 * account.
 */
package com.teltavo.sxjf.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.account.LoginAct;

import java.util.List;

/**
 * Fragment和RadioGroup组合时的页面切换控制
 */
public class PageControl implements RadioGroup.OnCheckedChangeListener {
    private List<Fragment> fragmentlist;
    private int defaultShowTabIndex;// 默认显示的tab的index
    private int fragmentContentId;
    private FragmentActivity fragmentActivity;

    private RadioGroup rgs;
    /**
     * Starts at the default tab index and otherwise changes only through showTab.
     */
    public int currentTab;

    /**
     * A plain class with an empty method, so callers override only what they need; it receives the
     * group, the checked id and the matching fragment index.
     */
    public static class OnRgsExtraCheckedChangedListener {
        public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {

        }
    }

    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    public PageControl(FragmentActivity fragmentActivity, List<Fragment> fragmentlist, int fragmentContentId, RadioGroup rgs, int defaultShowTabIndex) {
        super();
        this.fragmentActivity = fragmentActivity;
        this.fragmentlist = fragmentlist;
        this.fragmentContentId = fragmentContentId;
        this.rgs = rgs;
        this.defaultShowTabIndex = defaultShowTabIndex;
        this.currentTab = defaultShowTabIndex;

        //Add the default tab's fragment if it isn't added yet
        Fragment fragment = fragmentlist.get(defaultShowTabIndex);
        // The default tab's fragment is added once, without a back stack entry;
        // commitAllowingStateLoss lets this run even after the activity state is saved.
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = obtainFragmentTransaction(defaultShowTabIndex);
            transaction.add(fragmentContentId, fragment);
            transaction.commitAllowingStateLoss();
        }
        rgs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // When the stored account id is 0, the login screen starts and no fragment changes, so
        // currentTab keeps the previous tab.
        if(checkedId == R.id.tab_mine) {
            //是否登录过
            if(AccountHelper.loadAccount(fragmentActivity).id == 0) {
                Intent intent = new Intent(fragmentActivity, LoginAct.class);
                fragmentActivity.startActivity(intent);
                return;
            }
        }
        // The group's child indices are used as fragment list indices, so the buttons must be in
        // the same order as fragmentlist and no more numerous than the fragments.
        for (int i = 0; i < rgs.getChildCount(); i++) {
            if (rgs.getChildAt(i).getId() == checkedId) {
                Fragment fragment = fragmentlist.get(i);
                FragmentTransaction transaction = obtainFragmentTransaction(i);
                // onPause and onResume are called directly on the fragments, apart from the
                // lifecycle the fragment manager drives.
                getCurrentFragment().onPause();// paused Fragment

                if (fragment.isAdded()) {
                    fragment.onResume();// resume Fragment
                } else {
                    transaction.add(fragmentContentId, fragment);
                    transaction.commitAllowingStateLoss();
                }
                showTab(i);// display Fragment

                if(onRgsExtraCheckedChangedListener != null) {
                    onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
                }
            }
        }
    }

    /**
     * display Fragment
     *
     * @param idx index of the tab to show
     */
    private void showTab(int idx) {
        // Each fragment gets its own transaction and commit, which allows state loss; only the
        // fragment at idx is shown.
        for (int i = 0; i < fragmentlist.size(); i++) {
            Fragment fragment = fragmentlist.get(i);
            FragmentTransaction transaction = obtainFragmentTransaction(idx);

            if (idx == i) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        currentTab = idx; // Update current tab
    }

    /**
     * get FragmentTransaction
     */
    private FragmentTransaction obtainFragmentTransaction(int index) {
        // Each call begins a new transaction on the activity's support fragment manager, and the
        // caller must commit it.
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();

        return ft;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {
        // Reads fragmentlist at currentTab, so it returns the fragment from the last showTab, or
        // the default fragment before any switch.
        return fragmentlist.get(currentTab);
    }

    public OnRgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener() {
        return onRgsExtraCheckedChangedListener;
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

}
