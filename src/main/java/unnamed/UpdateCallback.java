package unnamed;

/**
 * The two answers of a confirm dialog.
 */
public interface UpdateCallback {

    void onCancel();

    void onConfirm(Object data);
}
