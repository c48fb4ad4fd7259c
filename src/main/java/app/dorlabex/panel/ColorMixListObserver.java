/*
 * Observes a list for SavePicFragment and posts each non-null value to savedPicList as a
 * ListUpdateTask; null values are dropped.
 */
package app.dorlabex.panel;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public class ColorMixListObserver implements Observer {

    public final SavePicFragment target;

    public ColorMixListObserver(SavePicFragment target) {
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        ArrayList list = (ArrayList) value;
        if (list != null) {
            target.savedPicList.post(new ListUpdateTask(target, list));
        }
    }
}
