/*
 * Lists saved image files from the shared PreviewViewModel in a horizontal list that snaps one
 * page at a time, with left and right buttons and a recommend button. onViewCreated binds the
 * views and sets up the list, then posts the files currently in filesData through ListUpdateTask
 * and observes filesData for later changes. The recommend button is visible only when
 * ProPrompt.showProAd returns true for the poster view.
 */
package app.dorlabex.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.account.ProPrompt;
import app.base.BaseFragment;
import app.preview.render.PreviewViewModel;
import com.cydatra.ycmr.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows saved image files in a horizontal list that snaps one item at a time.
 */
public class SavePicFragment extends BaseFragment {
    public RecyclerView savedPicList;
    public CardView buttonRight;

    public PreviewViewModel editViewModel;

    public SavePicFragment() {
    }

    @Override
    public boolean onBackPressed() {
        // Returns true for every back press.
        return true;
    }


    public CardView buttonLeft;


    public CardView recommendButton;
    public ImageView recommendPosterView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit_panel_save_multiply, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        editViewModel = new ViewModelProvider(requireActivity()).get(PreviewViewModel.class);



        ImageView imageView = view.findViewById(R.id.savePicView);
        savedPicList = view.findViewById(R.id.savePicList);
        buttonLeft = view.findViewById(R.id.buttonLeft);
        buttonRight = view.findViewById(R.id.buttonRight);
        recommendPosterView = view.findViewById(R.id.recommendPosterView);

        Context context = requireContext();

        // Horizontal in the end (the orientation set last wins) and not reversed, so the first file is at the left.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        savedPicList.setLayoutManager(layoutManager);


        // PagerSnapHelper makes each fling or drag settle on a single item, so the list scrolls
        // page by page.
        new PagerSnapHelper().attachToRecyclerView(savedPicList);
        SavePicAdapter adapter = new SavePicAdapter();
        savedPicList.setAdapter(adapter);

        // This reads the LiveData's value at this moment, which may be null if nothing has been
        // set yet.
        ArrayList<File> files = editViewModel.filesData.getValue();

        // Posting defers the first fill until the RecyclerView's message queue runs, which is
        // after this method returns.
        savedPicList.post(new ListUpdateTask(this, files));

        editViewModel.filesData.observe(getViewLifecycleOwner(), new ColorMixListObserver(this));

        buttonRight.setOnClickListener(new OpenMainFragmentClickListener(this));
        buttonLeft.setOnClickListener(new ClearRecommendClickListener(this));

        recommendButton = view.findViewById(R.id.buttonRecommend);
        recommendPosterView = view.findViewById(R.id.recommendPosterView);
        // The call receives the poster view before the visibility is chosen, and its boolean
        // result alone picks VISIBLE or INVISIBLE.
        if (ProPrompt.showProAd(recommendPosterView)) recommendButton.setVisibility(View.VISIBLE);
        else recommendButton.setVisibility(View.INVISIBLE);


    }

    public static class SavePicAdapter extends RecyclerView.Adapter<SavePicAdapter.SavePicHolder> {
        public ArrayList<File> savedPics;

        public SavePicAdapter() {
            // Starts empty, so getItemCount is 0 and nothing binds until the list is filled.
            savedPics = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return savedPics.size();
        }

        @NonNull
        @Override
        public SavePicAdapter.SavePicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_list_color_card_save_pics, parent, false);
            return new SavePicAdapter.SavePicHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull SavePicAdapter.SavePicHolder holder, int position) {
            holder.itemView.setTag(position);
            // The label is one-based out of the total; for example, position 0 in a list of 3
            // shows "1/3".
            holder.indexText.setText((position + 1) + "/" + getItemCount());
            // asBitmap makes Glide decode the file to a Bitmap, which goes to an ImageBitmapTarget
            // built from this adapter and the holder.
            RequestBuilder<Bitmap> request = Glide.with(holder.itemView.getContext()).asBitmap();
            request.load(getFile(position));
            request.into(new ImageBitmapTarget(this, holder));
        }

        /**
         * Returns null when pos is outside the list.
         */
        public File getFile(int pos) {
            if (pos >= 0 && pos < this.savedPics.size()) {
                return this.savedPics.get(pos);
            }
            return null;
        }

        public class SavePicHolder extends RecyclerView.ViewHolder {
            public static final int DEFAULT_INDEX = 0;
            public final ImageView previewImage;
            public final TextView indexText;

            public SavePicHolder(View root) {
                super(root);
                previewImage = root.findViewById(R.id.picPreview);
                indexText = root.findViewById(R.id.picPreviewIndex);

                // Every holder shares the single EmptyClickListener.instance instead of getting
                // its own listener.
                root.setOnClickListener(EmptyClickListener.instance);
            }
        }

    }
}//end Fragment
