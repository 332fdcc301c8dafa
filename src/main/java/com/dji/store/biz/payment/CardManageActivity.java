/*
 * Shows the user's saved cards in a list framed by two marker entries, and returns the adapter's
 * list to the caller whenever the screen is left. The router injects cardInfo, and onCreate wraps
 * it between the markers. The system back key and the tab bar's back button both end in
 * returnCardList. Scroll deltas go to the tab bar, whose transparent and white styles call back to
 * switch the status bar flags and the separator.
 */
package com.dji.store.biz.payment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.biz.payment.models.PayViewModel;
import com.dji.store.biz.payment.views.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CardAdapter;
import unnamed.DividerDecoration;

@Route(path = "/payment/CardManageActivity")
public class CardManageActivity extends PaymentBaseActivity {

    private RecyclerView cardRecyclerView;
    private CardAdapter cardAdapter;
    private TabLayout tabLayout;
    private View separator;
    @Autowired
    List<PayViewModel> cardInfo;

    /**
     * Overridden so back always sets RESULT_OK with the current card list before finishing.
     */
    @Override
    public void onBackPressed() {
        returnCardList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTransparentStatusBar();
        ARouter.getInstance().inject(this);
        // The navigation bar is made translucent so content draws beneath it; its height is passed
        // to the adapter below.
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.biz_payment_layout_card_manage);
        cardRecyclerView = findViewById(R.id.rv_card);
        separator = findViewById(R.id.separator);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setStatusBarCallback(new TabLayout.StatusBarCallback() {
            @Override
            public void onTabTransparent() {
                // The transparent style drops the light-status-bar flag and hides the separator,
                // which keeps its space.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                separator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabWhite() {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                separator.setVisibility(View.VISIBLE);
            }
        });

        bindListeners();
        // Rows are one payMode 9 entry, then at most eight cards, then one payMode 10 entry: 12
        // cards give 10 rows, 3 give 5, and a null list gives just the 2 markers.
        List<PayViewModel> cardInfoList = new ArrayList<>();
        PayViewModel paymentModel1 = new PayViewModel();
        paymentModel1.setPayMode(9);
        cardInfoList.add(paymentModel1);
        if (cardInfo != null && cardInfo.size() > 8){
            List<PayViewModel> cardInfor = new ArrayList<>();
            for (int i = 0;i < 8;i ++ ){
                // Adding at index i appends, since the copy already holds exactly i items, so the
                // card order is kept.
                cardInfor.add(i,cardInfo.get(i));
            }
            cardInfoList.addAll(cardInfor);
        }else if (cardInfo != null) {
            cardInfoList.addAll(cardInfo);
        }
        PayViewModel paymentModel2 = new PayViewModel();
        paymentModel2.setPayMode(10);
        cardInfoList.add(paymentModel2);
        cardAdapter = new CardAdapter(this,cardInfoList,getNavigationBarHeight(this));
        cardRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        cardRecyclerView.setAdapter(cardAdapter);
        // The activity itself is registered as the adapter's item click listener.
        cardAdapter.setItemClickListener(this);
        cardRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.biz_payment_divider, 0));
    }

    private void bindListeners() {
        cardRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step's vertical delta, with the separator, is handed to the tab bar
                // to update its style.
                tabLayout.applyScrollOffset(dy, separator);
            }
        });

        tabLayout.setLeftListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Goes through the overridden onBackPressed, so this button also returns the card
                // list.
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void returnCardList(){
        Intent intent = new Intent();
        // The cast needs getCardList to return a Serializable list such as ArrayList, otherwise it
        // throws ClassCastException.
        intent.putExtra("card_mannge_info", (Serializable) cardAdapter.getCardList());
        setResult(RESULT_OK, intent);
        finish();
        // Set right after finish so the exit uses the right-slide animation.
        overridePendingTransition(R.anim.biz_payment_push_right_in, R.anim.biz_payment_push_right_out);
    }
}
