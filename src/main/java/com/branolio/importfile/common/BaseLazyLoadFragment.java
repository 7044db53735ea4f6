/*
 * Defers loading until a fragment is both visible and past onActivityCreated. Each of those
 * callbacks records its half and calls prepareFetchData, which runs fetchData once both conditions
 * hold.
 */
package com.branolio.importfile.common;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class BaseLazyLoadFragment extends BaseFragment {

    private boolean isVisibleToUser;
    private boolean isViewInitiated;
    private boolean isDataInitiated;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    public boolean prepareFetchData(boolean forceUpdate) {
        // For example, setUserVisibleHint(true) before the view exists returns false, and the
        // later onActivityCreated call then fetches. forceUpdate bypasses only the once-only flag,
        // never the visibility or view checks.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            isDataInitiated = true;
            return true;
        } else {
            return false;
        }

    }

    public abstract void fetchData();

}
