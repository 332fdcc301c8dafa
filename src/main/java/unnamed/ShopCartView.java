package unnamed;

/** What the cart presenter shows on the cart screen. */
public interface ShopCartView {
    void showCart();

    void showEmptyCart();

    void startRefreshing();

    void hideRefreshing();

    boolean isRefreshing();

    void showSplitOrderTip(int orderCount, int packageCount);
}
