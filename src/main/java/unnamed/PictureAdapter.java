/*
 * Binds a list of pictures to grid cells, each showing the picture's file through ImageLoader and
 * a toggle set from the picture's selected flag. The adapter never changes that flag: a tap only
 * reaches the listener with the toggle's new state, so what a cell shows on its next bind depends
 * on the listener updating the picture.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.dji.store.basic.ladder.model.Picture;
import com.dji.store.biz.plus.R;

import java.util.List;

/** The picker's grid: each picture with a check toggle; a tap on the toggle is told to the listener. */
public final class PictureAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(ToggleButton button, int position, Picture picture, boolean isCheck);
    }

    private final Activity activity;
    private List<Picture> pictures;
    private OnItemClickListener listener;

    public PictureAdapter(Activity activity, List<Picture> pictures) {
        this.activity = activity;
        this.pictures = pictures;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows these pictures (none for null). */
    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public Picture getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Cells are recycled, so each bind resets the image, the toggle state and its click
        // listener; otherwise a reused cell would keep the previous picture's check and report the
        // previous position.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.biz_plus_item_picture, parent, false);
        final Picture picture = pictures.get(position);
        ImageView image = cell.findViewById(R.id.item_image);
        final ToggleButton toggle = cell.findViewById(R.id.toggle_btn);
        ImageLoader.display(activity, picture.getFilePath(), image);
        toggle.setChecked(picture.isSelected());
        toggle.setOnClickListener(v -> {
            if (listener != null) {
                // A ToggleButton flips before onClick runs, so isChecked here is the state after
                // the tap.
                listener.onItemClick(toggle, position, picture, toggle.isChecked());
            }
        });
        return cell;
    }
}
