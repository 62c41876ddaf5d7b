/*
 * Base fragment that inflates the layout a subclass names, binds its annotated views to that
 * layout, and releases the bindings when the view is destroyed. Subclasses do their view setup in
 * the onViewCreated(Bundle) hook, which runs after binding, so bound fields are already set.
 */
package com.android.wallpaper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class ButterKnifeFragment extends Fragment {
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Passing false leaves the view unattached here; the framework attaches the returned view
        // to the container itself.
        View inflate = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        this.unbinder = ButterKnife.bind(this, inflate);
        onViewCreated(bundle);
        return inflate;
    }

    protected void onViewCreated(Bundle bundle) {
    }

    @Override
    public void onDestroyView() {
        this.unbinder.unbind();
        super.onDestroyView();
    }
}
