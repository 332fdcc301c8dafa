/*
 * Shows one 32 dp square logo for each accepted card type, loading each picture with Glide.
 * setData replaces the adapter's own list with the resources whose type is not "bank" and redraws
 * the whole list.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dji.store.basic.ladder.model.PayStaticResourceModel;

import java.util.ArrayList;
import java.util.List;

/** The logos of the card types the checkout takes. */
public class CardTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * The adapter keeps its own copy, so later changes to the list given to setData show only
     * after setData is called again.
     */
    private final List<PayStaticResourceModel> cards = new ArrayList<>();

    public CardTypeAdapter(Activity activity) {
        this.activity = activity;
    }

    /** The card resources of the list (banks left out). */
    public void setData(List<PayStaticResourceModel> resources) {
        cards.clear();
        for (PayStaticResourceModel model : resources) {
            // Compared from the constant's side, so a resource with a null type is kept instead of
            // throwing.
            if (!"bank".equals(model.getType())) {
                cards.add(model);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView logo = new ImageView(activity);
        int size = DensityUtils.dpToPx(activity, 32);
        logo.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(logo) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PayStaticResourceModel card = cards.get(position);
        // The card's code becomes the content description, giving accessibility services a label
        // for a cell that holds only an image.
        holder.itemView.setContentDescription(card.getCode());
        Glide.with(activity).load(card.getLogo()).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
