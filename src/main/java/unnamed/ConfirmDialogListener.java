package unnamed;

/** The two buttons of a ConfirmDialog. */
public interface ConfirmDialogListener {
    void onPositive(String content);

    void onNegative();
}
