/*
 * Shows the editor's function list as a horizontal RecyclerView built from
 * FunctionOptions.getFunctionOptions(). Each ToggleItem supplies an icon resource, a subtitle, a
 * selected flag, a title that picks the color of the row's line, and an optional tag that starts
 * an animation on the notice icon. Row taps go to FunItemClickListener, the adapter's listener is
 * an EditorItemListener bound to this fragment and its adapter, and scrolling is watched by
 * ScrollStateListener.
 */
package app.edit.panel;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.data.ToggleItem;
import app.editor.EditViewModel;
import app.editor.config.FunctionOptions;

import com.cydatra.ycmr.R;

import java.util.ArrayList;
import java.util.Objects;

public class EditNavigationFragment extends BaseFragment {
    public EditViewModel viewModel;
    public RecyclerView navigationList;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = this.requireActivity();
        // Getting the model from a ViewModelProvider scoped to the activity, not the fragment,
        // makes it the same EditViewModel instance other fragments of that activity get.
        this.viewModel = new ViewModelProvider(activity).get(EditViewModel.class);

        this.navigationList = view.findViewById(R.id.navigationRecyclerView);
        this.requireContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        // The manager is built vertical and then switched, so the list ends up horizontal.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.navigationList.setLayoutManager(linearLayoutManager);
        Objects.requireNonNull(viewModel);
        ArrayList<ToggleItem> items = FunctionOptions.getFunctionOptions();
        final NavigationAdapter adapter = new NavigationAdapter(items);

        // The listener is set before the adapter is attached, so it is in place for the first bind
        // and click.
        adapter.listener = new EditorItemListener(this, adapter);
        this.navigationList.setAdapter(adapter);
        this.navigationList.addOnScrollListener(new ScrollStateListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.navigationList.getAdapter() != null) {
            this.navigationList.getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_panel_navigation, container, false);
    }

    /**
     * A raw RecyclerView.Adapter, so every bind casts the holder back to NavigationViewHolder.
     */
    public static class NavigationAdapter extends RecyclerView.Adapter {
        public ArrayList<ToggleItem> items;
        public OnItemSelectedListener listener;

        public NavigationAdapter(ArrayList<ToggleItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.recycler_list_edit_navigation, parent, false);
            return new NavigationViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            NavigationAdapter.NavigationViewHolder holder = (NavigationAdapter.NavigationViewHolder) viewHolder;
            // The position goes into the row's tag because the click listener is created once per
            // holder and reads the current position from the tag on tap.
            holder.itemView.setTag(position);
            // ToggleItem.position is used here as a drawable resource id, not as a list index.
            holder.iconView.setImageResource((this.items.get(position)).position);
            holder.nameText.setText((this.items.get(position)).subtitle);
            // The divider shows only while the item is selected; GONE also removes its space from
            // the layout.
            holder.dividerArea.setVisibility((this.items.get(position)).selected ? View.VISIBLE : View.GONE);
            ImageView colorLine = holder.colorLine;
            Resources resources = holder.itemView.getResources();
            String title = (this.items.get(position)).title;
            // the color line follows the function group of the item
            int colorRes;
            // A switch on strings calls equals, so a null title throws NullPointerException.
            // Background, mask, template and canvas share one color, tune and filter another; e.g.
            // FUNCTION_LABEL_CROP falls to the default highlight.
            switch (title) {
                case "FUNCTION_LABEL_BACKGROUND":
                case "FUNCTION_LABEL_MASK":
                case "FUNCTION_LABEL_TEMPLATE":
                case "FUNCTION_LABEL_CANVAS":
                    colorRes = R.color.CANVAS_COLOR_VALUE_26;
                    break;
                case "FUNCTION_LABEL_TUNE":
                case "FUNCTION_LABEL_FILTER":
                    colorRes = R.color.CANVAS_COLOR_VALUE_23;
                    break;
                default:
                    colorRes = R.color.edit_panel_main_highlight_200;
            }
            int lineColorRes = colorRes;
            colorLine.setBackgroundColor(resources.getColor(lineColorRes));
            Log.i("ycm", "onBindViewHolder: " + position + " -- "+(this.items.get(position)).title + " -- "+(this.items.get(position)).tag);
            // The notice icon is cleared and its animation stopped on every bind because recycled
            // holders may still show the notice of an earlier item.
            holder.noticeIcon.setImageResource(0);
            holder.noticeIcon.clearAnimation();
            String tag = (this.items.get(position)).tag;
            // Only a non-null, non-empty tag starts a notice; the animation is posted to the item
            // view so it runs after this bind, with the position and tag captured now.
            if (tag != null && !tag.equals("")) {
                View itemView = holder.itemView;
                itemView.post(new FunFlowAnimationRunnable(holder, position, tag));
            }

        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public class NavigationViewHolder extends RecyclerView.ViewHolder {
            /**
             * Holds the enclosing adapter, so anything given this holder can reach the adapter.
             */
            public final NavigationAdapter adapter = NavigationAdapter.this;
            public final ConstraintLayout dividerArea;
            public final ImageView iconView;
            public final TextView nameText;
            public final ImageView colorLine;
            public final ImageView noticeIcon;

            public NavigationViewHolder(View view) {
                super(view);
                this.dividerArea = view.findViewById(R.id.dividerArea);
                this.iconView = view.findViewById(R.id.navigationIcon);
                this.nameText = view.findViewById(R.id.navigationName);
                this.colorLine = view.findViewById(R.id.navigationColorLine);
                this.noticeIcon = view.findViewById(R.id.navigationNotice);
                // The listener is attached once per holder, not per bind, and gets the holder and
                // its view so it can read the tag set in onBindViewHolder.
                this.itemView.setOnClickListener(new FunItemClickListener(this, view));
            }
        }

        /**
         * Declares no methods; the adapter only stores an instance in its listener field.
         */
        public interface OnItemSelectedListener {

        }
    }
}
