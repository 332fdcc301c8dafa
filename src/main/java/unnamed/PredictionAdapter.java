/*
 * Shows Places autocomplete predictions as rows of primary and secondary text, bolding the first
 * case-insensitive occurrence of the current query in the primary text. setQuery and
 * setPredictions only store their values; rows change on the next bind, which the caller triggers
 * with RecyclerView's notify methods. A row tap goes to the listener with the row's current
 * adapter position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dji.store.biz.purchase.R;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;
import java.util.Locale;

/** The Places predictions of the address search: the place's text with the typed query in bold, and its area below. */
public class PredictionAdapter extends RecyclerView.Adapter<PredictionAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private List<AutocompletePrediction> predictions;
    private String query;
    private OnItemClickListener listener;

    public PredictionAdapter(Context context, List<AutocompletePrediction> predictions) {
        this.context = context;
        this.predictions = predictions;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setPredictions(List<AutocompletePrediction> predictions) {
        this.predictions = predictions;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.biz_purchase_item_address_predict, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        AutocompletePrediction prediction = predictions.get(position);
        // A null style gives the text without the library's own match styling, so only the bold
        // span below is applied.
        SpannableString primary = prediction.getPrimaryText(null);
        if (query != null && !query.isEmpty()) {
            // Both sides are lowercased in the root locale so matching ignores case; e.g. query
            // "main" in "12 Main St" gives at 3 and bolds characters 3 to 7, "Main".
            int at = primary.toString().toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
            if (at >= 0) {
                primary.setSpan(new StyleSpan(Typeface.BOLD), at, at + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.primary.setText(primary);
        holder.secondary.setText(prediction.getSecondaryText(null));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than captured at bind, so it stays
                    // right after rows move; it is NO_POSITION (-1) while the row is being
                    // removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return predictions == null ? 0 : predictions.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView primary;
        final TextView secondary;

        Holder(View itemView) {
            super(itemView);
            primary = itemView.findViewById(R.id.txt_predict_primary);
            secondary = itemView.findViewById(R.id.txt_predict_secondary);
        }
    }
}
