package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** A dialog holding a captcha view (the image, its field and the confirm button). */
public class VerifyCodeDialog extends Dialog {

    public VerifyCodeDialog(Context context, View view, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context);
        setContentView(view);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }
}
