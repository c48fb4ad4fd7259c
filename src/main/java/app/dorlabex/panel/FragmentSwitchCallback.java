/*
 * Switches the color editor's tool panels when a navigation tab is tapped. The tab's name looks up
 * a fragment in labelFragments. When one is found, a single fade-animated transaction hides the
 * current panel and shows the new one, which becomes colorFragment and gets onPanelShown. When no
 * fragment is registered for the name, the current panel is hidden and colorFragment cleared, so
 * no panel shows.
 */
package app.dorlabex.panel;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

import app.base.BaseFragment;
import ui.model.ColorStyleItem;

/**
 * 列表监听 - 切换标签页
 */
public final class FragmentSwitchCallback implements DorlaBexActivity.NavigationAdapter.NavigationClickListener {
    public final DorlaBexActivity activity;

    public FragmentSwitchCallback(DorlaBexActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(int position, ColorStyleItem item) {
        String name = item.name;
        BaseFragment fragment = activity.labelFragments.get(name);
        if (fragment == null) {
            if (activity.colorFragment != null) {
                FragmentManager manager = activity.fragmentManager;
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.hide(activity.colorFragment);
                transaction.commit();
                activity.colorFragment = null;
            }
        } else {
            FragmentManager manager = activity.fragmentManager;
            (activity.transaction = manager.beginTransaction()).setCustomAnimations(R.anim.fragment_edit_panel_fade_enter, R.anim.fragment_edit_panel_fade_exit);
            BaseFragment current = activity.colorFragment;
            if (current != null) {
                // Hiding makes the fragment manager call the old panel's onHiddenChanged(true),
                // which ColorEnhanceFragment uses to close its bar.
                activity.transaction.hide(current);
            }
            activity.transaction.show(fragment);
            activity.transaction.commit();
            activity.colorFragment = fragment;
            fragment.onPanelShown();
        }
    }
}
