/*
 * Shows frame drawables as thumbnails in a RecyclerView and, on a tap, sets the tapped frame on
 * MainActivity.frameImage, the view drawn over the photo. A row's thumbnail and its click target
 * come from the same frameIds entry, so the array's order is the list's order.
 */
package appplay.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dildar.photoframe.lovelocketphotoframe.R;

import imageloader.ImageLoader;

/**
 * The frame list: a tap on a thumbnail puts that frame over the photo.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ThumbHolder> {
    private final Context context;
    private final int[] frameIds;

    public FrameAdapter(Context context, int[] frameIds) {
        this.context = context;
        this.frameIds = frameIds;
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(LayoutInflater.from(context).inflate(R.layout.stck_frame_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, final int position) {
        // A holder can be reused for another position, so both the image and the listener are
        // replaced on every bind.
        ImageLoader.with(context).load(frameIds[position]).into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // frameImage is a static field, so MainActivity must have set it before any tap
                // arrives.
                MainActivity.frameImage.setImageResource(frameIds[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        ThumbHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imageView);
        }
    }
}
