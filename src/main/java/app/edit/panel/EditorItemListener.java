/*
 * Links item selection in an EditNavigationFragment's NavigationAdapter back to that fragment,
 * keeping both as final references.
 */
package app.edit.panel;

public final class EditorItemListener implements EditNavigationFragment.NavigationAdapter.OnItemSelectedListener {

    public final EditNavigationFragment owner;
    public final EditNavigationFragment.NavigationAdapter holder;

    public EditorItemListener(EditNavigationFragment owner, EditNavigationFragment.NavigationAdapter holder) {
        this.owner = owner;
        this.holder = holder;
    }
}
