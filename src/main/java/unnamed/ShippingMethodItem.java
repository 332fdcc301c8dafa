package unnamed;

/** A shipping method the order can be sent by, with its fee; one of the list is selected. */
public class ShippingMethodItem {
    private final String code;
    private final String name;
    private final String price;
    private boolean selected;

    public ShippingMethodItem(String code, String name, String price, boolean selected) {
        this.code = code;
        this.name = name;
        this.price = price;
        this.selected = selected;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
