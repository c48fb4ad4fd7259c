/*
 * Deferred work for one navigation row. When run, it logs the row's current tag against the
 * position captured at construction, and if they match it loads the image named by label into the
 * notice icon with Glide and starts the fun-flow animation on that icon.
 */
package app.edit.panel;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cydatra.ycmr.R;

public final class FunFlowAnimationRunnable implements Runnable {
    public final EditNavigationFragment.NavigationAdapter.NavigationViewHolder holder;
    public final int position;
    public final String label;

    public FunFlowAnimationRunnable(EditNavigationFragment.NavigationAdapter.NavigationViewHolder theHolder, int thePos, String theLabel) {
        holder = theHolder;
        position = thePos;
        label = theLabel;
    }

    @Override
    public void run() {
        Log.i("ycm", "onBindViewHolder: " + ((int)(holder.itemView.getTag())) + " -- " + position);
        // Only a row whose tag still equals the captured position gets the image and animation, so
        // a holder whose tag has changed since this task was built is left alone.
        if(((int)(holder.itemView.getTag())) == position) {
            RequestBuilder<Drawable> request = Glide.with(holder.noticeIcon.getContext()).asDrawable();
            request = request.load(label);
            request.into(holder.noticeIcon);
            Animation anim = AnimationUtils.loadAnimation(holder.noticeIcon.getContext(), R.anim.notice_edit_fun_flow);
            holder.noticeIcon.startAnimation(anim);
        }
    }
}
