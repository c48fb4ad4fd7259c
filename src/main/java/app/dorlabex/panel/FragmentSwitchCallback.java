package app.dorlabex.panel;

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
        BaseFragment fragment = activity.fragmentMap.get(name);
        // A tab name with no fragment in fragmentMap commits a transaction on the current panel
        // and then leaves none current.
        if (fragment == null) {
            if (activity.currentFragment != null) {
                a.k.b.r manager = activity.fragmentManager;
                a.k.b.a_2 transaction = new a.k.b.a_2(manager);
                transaction.f(activity.currentFragment);
                transaction.d();
                activity.currentFragment = null;
            }
        } else {
            a.k.b.r manager = activity.fragmentManager;
            (activity.fragmentTransaction = new a.k.b.a_2(manager)).g(R.anim.fragment_edit_panel_fade_enter, R.anim.fragment_edit_panel_fade_exit);
            BaseFragment current = activity.currentFragment;
            if (current != null) {
                activity.fragmentTransaction.f(current);
            }
            activity.fragmentTransaction.h(fragment);
            activity.fragmentTransaction.d();
            // currentFragment is updated so the next switch acts on this panel; onPanelShown is
            // called only on this path.
            activity.currentFragment = fragment;
            fragment.onPanelShown();
        }
    }
}
