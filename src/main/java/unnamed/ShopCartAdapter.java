/*
 * Shows the cart's rows in a ListView. Taps on the check box, minus, plus and delete go to
 * ShopCartPresenter with the row's position, and a tap on the row goes to itemListener. A
 * main-thread Runnable runs once a second between startCountdown and cancelCountdown. It marks
 * items whose expiry time has passed as expired and unselected, and redraws only when some item
 * changed. getSelectedItems and getSelectedQuantity use the selected and expired flags that this
 * timer keeps current. items and promotions are public and can also be replaced with setData.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dji.store.basic.ladder.model.CartPromotionList;
import com.dji.store.basic.ladder.model.Commodity;
import com.dji.store.biz.purchase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's rows: select box, title, price, quantity with minus and plus, and in edit mode a
 * delete button. Items that expire are marked expired once their time has passed (the countdown
 * runs while the screen is started).
 */
public class ShopCartAdapter extends BaseAdapter {

    /** Told of taps on a row. */
    public interface ItemListener {
        /**
         * Has a default empty body, so implementers override it only when needed.
         */
        default void onItemClick(Commodity item) {
        }
    }

    /**
     * Stored as the row view's tag, so getViewHolder can find a shown row's views without
     * rebinding it.
     */
    public static class ViewHolder {
        public ImageView checkIcon;
        TextView title;
        TextView price;
        TextView quantity;
        View minus;
        View plus;
        View delete;
    }

    public List<Commodity> items;
    public List<CartPromotionList.Item> promotions;
    public boolean editMode;
    public ItemListener itemListener;
    private final Context context;
    private final ShopCartPresenter presenter;
    /**
     * Bound to the main looper, so each tick runs on the UI thread and may touch the items and
     * redraw the list.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            boolean changed = false;
            // Whole seconds, the same unit the item's expiry timestamp is compared in. An item
            // with expired_timestamp 1000 expires on the tick where now reaches 1000.
            long now = System.currentTimeMillis() / 1000;
            for (Commodity item : items) {
                // A timestamp of zero or less means the item never expires. Items already expired
                // are skipped, so each item changes only once.
                if (!item.is_expired && item.expired_timestamp > 0 && item.expired_timestamp <= now) {
                    item.is_expired = true;
                    // Expired items are unselected too, so the select box no longer shows them as
                    // checked.
                    item.selected = false;
                    changed = true;
                }
            }
            if (changed) {
                notifyDataSetChanged();
            }
            // The tick posts itself again every second until cancelCountdown removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public ShopCartAdapter(Context context, List<Commodity> items, List<CartPromotionList.Item> promotions, ShopCartPresenter presenter) {
        this.context = context;
        this.items = items;
        this.promotions = promotions;
        this.presenter = presenter;
    }

    public void setData(List<Commodity> items, List<CartPromotionList.Item> promotions) {
        this.items = items;
        this.promotions = promotions;
        notifyDataSetChanged();
    }

    public List<Commodity> getSelectedItems() {
        List<Commodity> selected = new ArrayList<>();
        for (Commodity item : items) {
            // Expired items are left out even while still flagged as selected.
            if (item.selected && !item.is_expired) {
                selected.add(item);
            }
        }
        return selected;
    }

    public int getSelectedQuantity() {
        int quantity = 0;
        for (Commodity item : getSelectedItems()) {
            // This is the sum of quantities, not the number of rows. Two selected items with
            // quantities 1 and 3 give 4.
            quantity += item.quantity;
        }
        return quantity;
    }

    /** The holder of a row on screen, or null when the row is not shown. */
    public ViewHolder getViewHolder(ListView listView, int position) {
        // ListView children hold only the rows on screen. With the first visible position at 5,
        // position 7 is child 2.
        int index = position - listView.getFirstVisiblePosition();
        if (index < 0 || index >= listView.getChildCount()) {
            return null;
        }
        Object tag = listView.getChildAt(index).getTag();
        return tag instanceof ViewHolder ? (ViewHolder) tag : null;
    }

    public void startCountdown() {
        // Any pending tick is removed first, so calling this again never starts a second timer.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void cancelCountdown() {
        handler.removeCallbacks(tick);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Commodity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item's own id is used, not its position.
        return items.get(position).item_id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per new row and then read back from the tag on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.biz_purchase_item_shop_cart, parent, false);
            holder = new ViewHolder();
            holder.checkIcon = convertView.findViewById(R.id.ivCartCheck);
            holder.title = convertView.findViewById(R.id.tvCartTitle);
            holder.price = convertView.findViewById(R.id.tvCartPrice);
            holder.quantity = convertView.findViewById(R.id.tvCartQuantity);
            holder.minus = convertView.findViewById(R.id.tvCartMinus);
            holder.plus = convertView.findViewById(R.id.tvCartPlus);
            holder.delete = convertView.findViewById(R.id.tvCartDelete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Commodity item = items.get(position);
        holder.checkIcon.setImageResource(item.selected ? R.drawable.ic_cart_choose : R.drawable.ic_cart_unchoose);
        holder.title.setText(item.title);
        holder.price.setText(ShopCartPresenter.formatCents(item.price_cents, null));
        holder.quantity.setText(String.valueOf(item.quantity));
        // The delete button shows only in edit mode. Changing editMode needs a redraw, such as
        // notifyDataSetChanged, to take effect.
        holder.delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The listeners capture the position at bind time. They are set again on every bind, so a
        // recycled row never keeps an earlier row's listeners.
        holder.checkIcon.setOnClickListener(v -> presenter.toggleSelected(position));
        holder.minus.setOnClickListener(v -> presenter.changeQuantity(position, -1));
        holder.plus.setOnClickListener(v -> presenter.changeQuantity(position, 1));
        holder.delete.setOnClickListener(v -> presenter.deleteItem(position));
        convertView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(item);
            }
        });
        return convertView;
    }
}
