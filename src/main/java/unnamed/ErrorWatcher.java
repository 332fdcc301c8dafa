package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears a sign-in field's error once the user edits it. The type names the field (1 account,
 * 2 new password, 3 old password, 4 phone, 5 email, 6 code); every type clears the same way.
 */
public class ErrorWatcher implements TextWatcher {
    private final TextInputLayout layout;
    private final int type;

    public ErrorWatcher(TextInputLayout layout, int type) {
        this.layout = layout;
        this.type = type;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (layout.getError() != null) {
            layout.setError(null);
            layout.setErrorEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
