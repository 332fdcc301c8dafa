/*
 * Shows payment cards as plain text rows, where entries with pay mode 9 or 10 are blank spacer
 * rows instead of cards. The selection lives on the shared PayViewModel objects: a tap marks one
 * card, clears all others and redraws, then asks the host to go back, and the caller reads the
 * choice through getCardList.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dji.store.biz.payment.models.PayViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved cards between the list's head (pay mode 9) and foot (pay mode 10). A tap on a card
 * makes it the selected one and leaves the page through the host's back action, which returns
 * the list.
 */
public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<PayViewModel> cards;
    private final int bottomPadding;
    /**
     * Set through setItemClickListener; while it is null, a tap still changes the selection but
     * the page stays open.
     */
    private Activity host;

    public CardAdapter(Activity activity, List<PayViewModel> cards, int bottomPadding) {
        this.activity = activity;
        this.cards = cards;
        this.bottomPadding = bottomPadding;
    }

    public void setItemClickListener(Activity host) {
        this.host = host;
    }

    /** The saved cards, head and foot left out. */
    public ArrayList<PayViewModel> getCardList() {
        ArrayList<PayViewModel> list = new ArrayList<>();
        for (PayViewModel card : cards) {
            // Modes 9 and 10 are the spacer rows, so only real cards are copied, in list order,
            // into a new list while their selected flags stay on the shared objects.
            if (card.getPayMode() != 9 && card.getPayMode() != 10) {
                list.add(card);
            }
        }
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(activity);
        row.setPadding(32, 24, 32, 24);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final PayViewModel card = cards.get(position);
        TextView row = (TextView) holder.itemView;
        // Rows are recycled, so a listener left by an earlier card is removed before a spacer row,
        // which takes no taps, reuses the view.
        row.setOnClickListener(null);
        if (card.getPayMode() == 9 || card.getPayMode() == 10) {
            row.setText("");
            // The head gets 96 top padding; the foot gets 24 plus bottomPadding at the bottom, a
            // negative value counting as 0, e.g. bottomPadding 40 gives 64.
            row.setPadding(32, card.getPayMode() == 9 ? 96 : 24, 32, card.getPayMode() == 10 ? 24 + Math.max(0, bottomPadding) : 24);
            return;
        }
        // Resets padding a spacer row may have left on this recycled view.
        row.setPadding(32, 24, 32, 24);
        row.setText((card.isSelected() ? "\u2713 " : "") + card.getDisplayName() + "  " + card.getCardNumber()
                + "  " + card.getExpiredTime());
        row.setOnClickListener(v -> {
            for (PayViewModel other : cards) {
                // Compared by identity, so only the tapped object stays selected even if two cards
                // hold equal data.
                other.setSelected(other == card);
            }
            // Every row is refreshed because the previously selected card must lose its check mark
            // too.
            notifyDataSetChanged();
            if (host != null) {
                host.onBackPressed();
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
