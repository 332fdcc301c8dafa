/*
 * Shows the session's BankItem objects as one RadioButton each. The checked flag lives in the
 * items, not the views, so rebinding a recycled row restores it. A tap moves the flag to the
 * tapped item, enables the bound submit button and redraws every row. getSelection reads the flags
 * back for the caller.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dji.store.biz.payment.views.PaymentSubmitButton;

import java.util.List;

/** The banks as a single-choice list; the submit button is enabled once one is picked. */
public class BankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<BankItem> banks;
    private PaymentSubmitButton submitButton;

    public BankAdapter(Activity activity, List<BankItem> banks) {
        this.activity = activity;
        this.banks = banks;
    }

    public void bindSubmitButton(PaymentSubmitButton button) {
        this.submitButton = button;
        // Starts disabled and is enabled only by a tap, so an item that was already checked leaves
        // it disabled until the user taps a row.
        button.setEnabled(false);
    }

    /** The picked bank; an empty item (no code) before any pick. */
    public BankItem getSelection() {
        for (BankItem bank : banks) {
            if (bank.isChecked()) {
                return bank;
            }
        }
        // Returns an empty BankItem whose name and code are null, rather than null.
        return new BankItem();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RadioButton row = new RadioButton(activity);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BankItem bank = banks.get(position);
        RadioButton row = (RadioButton) holder.itemView;
        row.setText(bank.getName());
        row.setChecked(bank.isChecked());
        row.setOnClickListener(v -> {
            for (BankItem other : banks) {
                // Compares by identity, so only the tapped item stays checked even when two banks
                // share a name.
                other.setChecked(other == bank);
            }
            if (submitButton != null) {
                submitButton.setEnabled(true);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }
}
