/*
 * A two-column grid list used when a search finds nothing. It creates a SearchResultAdapter,
 * spaces the cells with an item decoration, and asks SearchRepository for results, which go to the
 * adapter when the callback succeeds. showEmptyResult builds an HTML summary with the keyword in
 * bold, records a no-result event, and passes the summary to the same adapter.
 */
package com.dji.store.biz.purchase.search.ui.component;

import com.dji.store.biz.purchase.R;

import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dji.store.basic.ladder.model.search.SearchResultModel;

import java.util.List;

import unnamed.ApiCallbacks;
import unnamed.DensityUtils;
import unnamed.EventTracker;
import unnamed.SearchRepository;
import unnamed.SearchResultAdapter;
public class EmptyResultView extends RecyclerView {

    public EmptyResultView(Context context) {
        super(context);

        init();
    }

    public EmptyResultView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public EmptyResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public final void init() {
        setupAdapter();
    }

    /**
     * The adapter is created here and captured by the fetch callback, so results reach the adapter
     * that showEmptyResult later gets back through getAdapter.
     */
    public final void setupAdapter() {
        final SearchResultAdapter adapter = new SearchResultAdapter(getContext());

        setLayoutManager(new GridLayoutManager(getContext(), 2));
        setAdapter(adapter);

        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Position 0 gets no offsets. After that, even positions get 4dp on the left and
                // odd positions 4dp on the right, and both get 8dp below. For example, position 2
                // gets 4dp left and 8dp bottom, and position 3 gets 4dp right and 8dp bottom.
                int itemIndex = parent.getChildAdapterPosition(view);
                if (itemIndex == 0) {
                    return;
                }

                if (itemIndex % 2 == 0) {
                    outRect.left = DensityUtils.dpToPx(getContext(), 4);
                } else {
                    outRect.right = DensityUtils.dpToPx(getContext(), 4);
                }
                outRect.bottom = DensityUtils.dpToPx(getContext(), 8);
            }
        });

        // Only onSuccess is overridden here, and the list goes straight to the adapter.
        SearchRepository.fetchResults(new ApiCallbacks.Callback<List<SearchResultModel>>() {
            @Override
            public void onSuccess(List<SearchResultModel> searchResultModels) {
                adapter.setResults(searchResultModels);
            }
        });
    }

    public void showEmptyResult(String keyword) {
        String summaryFormat = getContext().getString(R.string.search_result_empty_summary);
        SearchResultAdapter adapter = (SearchResultAdapter) getAdapter();

        // The keyword is HTML-escaped before it is wrapped in strong tags, so characters such as <
        // or & show as text and not as markup. String.valueOf turns a null keyword into the text
        // "null".
        Spanned summarySpanned = Html.fromHtml(String.format(
                summaryFormat, "<strong>" + TextUtils.htmlEncode(String.valueOf(keyword)) + "</strong>"));

        // The tracker gets the raw keyword, not the escaped one.
        EventTracker.track(getContext(), "search_no_result", "search_content",
                keyword);

        // getAdapter returns null when no adapter is set. The tracking event above is sent in
        // either case.
        if (adapter != null) {
            adapter.setEmptySummary(summarySpanned);
        }
    }
}
