// Stand-in for the in-house library com.nhdata.common: written from the app's calls.
package com.nhdata.common.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BiFragment extends Fragment {
    protected Activity mActivity;
    private View mContentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = createAndInitView(inflater, container, savedInstanceState);
        return mContentView;
    }

    protected abstract View createAndInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public View getContentView() {
        return mContentView;
    }
}
