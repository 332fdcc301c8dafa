package unnamed;

import android.view.View;

import com.dji.store.biz.purchase.R;
import com.dji.store.biz.purchase.shopcart.fragment.ShopCartFragment;

/** The tax tip icon tells that tax is worked out at checkout. */
public class TaxTipClickListener implements View.OnClickListener {
    private final ShopCartFragment fragment;

    public TaxTipClickListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showMessage(fragment.getContext(), fragment.getString(R.string.shopcart_calculated_tip));
    }
}
