package unnamed;

import android.view.View;

import com.dji.store.basic.ladder.model.CartFreeShippingModel;
import com.dji.store.basic.ladder.model.Commodity;
import com.dji.store.biz.purchase.R;
import com.dji.store.biz.purchase.shopcart.fragment.ShopCartFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The cart screen's logic: loads the cart, sends quantity, delete and selection changes to the
 * server, and works out the bill of the selected items and whether it ships free.
 */
public class ShopCartPresenter {

    public final ShopCartModel model = new ShopCartModelImpl();
    private final ShopCartFragment view;
    /** The free-shipping threshold in cents; 0 until the server told it. */
    private long freeShippingCents;
    private String currency = "";
    private String syncedSelection;
    /** Counts the changes the server answered; a load sent before the latest one is stale. */
    private int changes;

    public ShopCartPresenter(ShopCartFragment view) {
        this.view = view;
    }

    /** Loads the cart from the server unless it is loaded and nothing changed since. */
    public void loadCart(boolean reload) {
        if (!reload && ShopCartFragment.cachedCommodities != null) {
            return;
        }
        if (view.refreshView != null && !view.isRefreshing()) {
            view.startRefreshing();
        }
        final int changesBefore = changes;
        model.loadCart(new ApiClient.Callback<ShopCartModelImpl.CartData>() {
            @Override
            public void onSuccess(ShopCartModelImpl.CartData data) {
                if (changesBefore != changes) {
                    // a quantity change or delete was answered meanwhile: this cart is older
                    view.hideRefreshing();
                    return;
                }
                showData(data);
            }

            @Override
            public void onFailure(int code, String message) {
                if (view.isAdded()) {
                    view.hideRefreshing();
                    ToastUtils.showMessage(view.getContext(), message);
                }
            }
        });
    }

    final void showData(ShopCartModelImpl.CartData data) {
        if (!view.isAdded() || view.cartAdapter == null) {
            return;
        }
        view.hideRefreshing();
        ShopCartFragment.needReload = false;
        currency = data.currency == null ? "" : data.currency;
        if (data.shipping_free_amount_cents > 0) {
            freeShippingCents = data.shipping_free_amount_cents;
        }
        List<Commodity> items = data.items == null ? new ArrayList<Commodity>() : data.items;
        ShopCartFragment.cachedCommodities = items;
        syncedSelection = selectionKey(items);
        if (items.isEmpty()) {
            view.showEmptyCart();
            return;
        }
        view.cartAdapter.setData(items, ShopCartFragment.cachedPromotions);
        view.showCart();
    }

    /** The answer to the free-shipping query. */
    public void onFreeShipping(CartFreeShippingModel model) {
        if (model != null && model.getShipping_free_amount_cents() > 0) {
            freeShippingCents = model.getShipping_free_amount_cents();
            if (view.cartAdapter != null && view.isAdded()) {
                updatePrice(view.cartAdapter.getSelectedItems());
            }
        }
    }

    /** The bill of the selected items: their total, and whether the order ships free. */
    public void updatePrice(List<Commodity> selected) {
        long total = totalCents(selected);
        view.billHover.setPrice(formatCents(total, currency));
        boolean free = isFreeShipping(total, freeShippingCents);
        view.billHover.setCalculateTip(free);
        if (freeShippingCents > 0 && total > 0) {
            view.mFreeShippingView.setVisibility(View.VISIBLE);
            view.mFreeShippingView.setText(free ? view.getString(R.string.order_free_shipping)
                    : view.getString(R.string.cart_free_shipping_more, formatCents(freeShippingCents - total, currency)));
        } else {
            view.mFreeShippingView.setVisibility(View.GONE);
        }
    }

    /** Checkout needs a selected item; a changed selection is told to the server. */
    public void updateSelectState(List<Commodity> items) {
        List<Commodity> selected = new ArrayList<>();
        for (Commodity item : items) {
            if (item.selected) {
                selected.add(item);
            }
        }
        view.billHover.setEnable(!selected.isEmpty());
        String key = selectionKey(items);
        if (syncedSelection != null && !key.equals(syncedSelection)) {
            syncedSelection = key;
            model.select(selected, new ApiClient.Callback<ShopCartModelImpl.CartData>() {
                @Override
                public void onSuccess(ShopCartModelImpl.CartData data) {
                }

                @Override
                public void onFailure(int code, String message) {
                    syncedSelection = null;
                    ShopCartFragment.needReload = true;
                }
            });
        }
    }

    /** Changes a row's quantity by delta on the server; the row follows once the server took it. */
    public void changeQuantity(final int position, final int delta) {
        final Commodity item = view.cartAdapter.items.get(position);
        final int quantity = item.quantity + delta;
        if (quantity < 1 || quantity > 99) {
            return;
        }
        model.changeQuantity(item, quantity, new ApiClient.Callback<ShopCartModelImpl.CartData>() {
            @Override
            public void onSuccess(ShopCartModelImpl.CartData data) {
                changes++;
                if (!view.isAdded()) {
                    return;
                }
                if (position >= view.cartAdapter.items.size() || view.cartAdapter.items.get(position) != item) {
                    // the rows were reloaded meanwhile: the server's cart after the change is shown
                    showData(data);
                } else {
                    view.updateItemQuantity(position, quantity - item.quantity);
                }
                ShopCartModelImpl.onCartChanged();
                view.cartAdapter.notifyDataSetChanged();
                updatePrice(view.cartAdapter.getSelectedItems());
                view.billHover.setNum(view.cartAdapter.getSelectedQuantity());
            }

            @Override
            public void onFailure(int code, String message) {
                if (view.isAdded()) {
                    ToastUtils.showMessage(view.getContext(), message);
                }
            }
        });
    }

    /** Selects or unselects a row. */
    public void toggleSelected(int position) {
        view.setItemSelected(position, !view.cartAdapter.items.get(position).selected);
    }

    /** Asks before deleting a row; the row goes once the server deleted it. */
    public void deleteItem(final int position) {
        final Commodity item = view.cartAdapter.items.get(position);
        view.showDeleteDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.delete(item, new ApiClient.Callback<ShopCartModelImpl.CartData>() {
                    @Override
                    public void onSuccess(ShopCartModelImpl.CartData data) {
                        changes++;
                        if (!view.isAdded()) {
                            return;
                        }
                        int index = view.cartAdapter.items.indexOf(item);
                        if (index >= 0) {
                            view.removeItem(index);
                        } else {
                            // the rows were reloaded meanwhile: the server's cart after the delete is shown
                            showData(data);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (view.isAdded()) {
                            ToastUtils.showMessage(view.getContext(), message);
                        }
                    }
                });
            }
        });
    }

    static long totalCents(List<Commodity> selected) {
        long total = 0;
        for (Commodity item : selected) {
            total += (long) item.price_cents * item.quantity;
        }
        return total;
    }

    static boolean isFreeShipping(long totalCents, long thresholdCents) {
        return thresholdCents > 0 && totalCents >= thresholdCents;
    }

    static String formatCents(long cents, String currency) {
        String amount = String.format(Locale.US, "%d.%02d", cents / 100, Math.abs(cents % 100));
        return currency == null || currency.isEmpty() ? amount : currency + " " + amount;
    }

    private static String selectionKey(List<Commodity> items) {
        StringBuilder key = new StringBuilder();
        for (Commodity item : items) {
            if (item.selected) {
                key.append(item.item_id).append(',');
            }
        }
        return key.toString();
    }
}
