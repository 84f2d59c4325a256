/*
 * A base fragment in which each subclass supplies its layout id and a name. The view is inflated
 * and bound in onCreateView and unbound in onDestroyView. The setStatusBarColor hook, empty by
 * default, runs whenever the fragment is both resumed and shown.
 */
package com.welrolio.cloud.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrolio.cloud.core.Session;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected Session mSession = Session.get();
    private Unbinder unbinder;

    public abstract int getContentResouceId();

    public abstract String getFragmentName();

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false argument leaves adding the view to the container to the fragment manager.
        View view = inflater.inflate(getContentResouceId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden skips the hook here; onHiddenChanged calls it once it is
        // shown.
        if (!isHidden()) {
            setStatusBarColor();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a fragment that is not yet resumed skips the hook, because onResume will call
        // it.
        if (!hidden && isResumed()) {
            setStatusBarColor();
        }
    }

    protected void setStatusBarColor() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here, not in onDestroy, matters because the fragment can outlive its view; the
        // next onCreateView binds the new one.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
