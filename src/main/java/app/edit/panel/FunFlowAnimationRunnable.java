package app.edit.panel;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cydatra.ycmr.R;

/**
 * This runs after the bind. By then the holder may have been reused for another row.
 */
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
        // Only animate while the view's tag still equals the position this task was made for. The
        // tag must hold an Integer.
        if(((int)(holder.itemView.getTag())) == position) {
            b.b.a.i request = b.b.a.c_2.d(holder.noticeIcon.getContext()).m();
            request.h_3 = label;
            request.k = true;
            request.g(holder.noticeIcon);
            Animation anim = AnimationUtils.loadAnimation(holder.noticeIcon.getContext(), R.anim.notice_edit_fun_flow);
            holder.noticeIcon.startAnimation(anim);
        }
    }
}
