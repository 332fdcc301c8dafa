/*
 * Runs a product search screen with three panels: a recommend list that has the search history as
 * its header, a result list inflated on first use and an empty-result view inflated on first use.
 * Text changes reach onSearchTermChanged through a TextWatcher and fetch suggestions. Submits from
 * the button, the keyboard view, history chips or the more-results row go through searchWithTerm,
 * which resets paging and calls performSearch. searchMode decides how suggestions and clicks are
 * handled, and viewState records the last panel shown. pageIndex and searchUnikey are shared
 * between the search callbacks and the analytics events.
 */
package com.dji.store.biz.purchase.search.ui.activity;

import com.dji.store.biz.purchase.R;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.common.views.CustomRecyclerView;
import com.dji.store.basic.common.views.FlowLayoutManager;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.search.SearchInfo;
import com.dji.store.basic.ladder.model.search.SearchResultModel;
import com.dji.store.basic.ladder.view.LoadMoreListView;
import com.dji.store.biz.purchase.search.ui.component.CustomEllipsizeView;
import com.dji.store.biz.purchase.search.ui.component.EmptyResultView;
import com.dji.store.biz.purchase.search.ui.component.RecommendFooterView;
import com.dji.store.biz.purchase.search.ui.component.SearchEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import unnamed.ApiCallbacks;
import unnamed.CategoryNavigator;
import unnamed.ChannelHolder;
import unnamed.DefaultSearchInterceptor;
import unnamed.DensityUtils;
import unnamed.EventTracker;
import unnamed.RecommendAdapter;
import unnamed.SearchApi;
import unnamed.SearchDataBus;
import unnamed.SearchHistory;
import unnamed.SearchHistoryAdapter;
import unnamed.SearchInterceptor;
import unnamed.SearchResultAdapter;
import unnamed.SearchTracker;
import unnamed.SpacingItemDecoration;
import unnamed.ToastUtils;
import unnamed.AppConfig;
import unnamed.CollectionUtils;
import unnamed.NetworkUtils;
import unnamed.UrlUtils;

@Route(path = "/purchase/SearchActivity")
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    public static final int RECOMMEND_MODE = 0;//推荐搜索(空)
    public static final int RESULT_MODE = 1;

    /**
     * Within this class, showResultList and showEmptyResult set the last two values, and onRestart
     * reads them.
     */
    public static final int VIEW_STATE_RECOMMEND = 0;
    public static final int VIEW_STATE_RESULT = 1;
    public static final int VIEW_STATE_EMPTY = 2;

    /**
     * Filled by ARouter.inject in onCreate from the "keyFrom" intent extra; stays null when the
     * extra is absent.
     */
    @Autowired
    String keyFrom;
    public SearchEditText searchEdit;
    public EmptyResultView emptyResultView;
    public LoadMoreListView resultListView;
    public CustomEllipsizeView resultHeaderView;
    public SearchResultAdapter resultAdapter;
    public LinearLayout historyContainer;
    public ListView recommendListView;
    public RecommendAdapter recommendAdapter;
    public RecommendFooterView recommendFooterView;
    public TextView recommendResultTitle;
    /**
     * The 1-based page to request next. It is reset to 1 for each new search and advanced by
     * handleSearchSuccess while more pages remain.
     */
    public int pageIndex = 1;
    public TextView searchButton;
    public ImageView searchBack;
    /**
     * RESULT_MODE is set only by the suggestion request's onError. Emptying the search field
     * returns it to RECOMMEND_MODE.
     */
    public int searchMode = RECOMMEND_MODE;
    public SearchHistoryAdapter historyAdapter;
    public int viewState = VIEW_STATE_RECOMMEND;
    /**
     * Created on the first showLoadingDialog and reused afterwards.
     */
    public ProgressDialog loadingDialog;
    public SearchApi searchApi;
    /**
     * Analytics key that updateSearchTerm regenerates whenever the term changes, so all events for
     * one term share it.
     */
    public String searchUnikey = "";
    public String lastSearchTerm = "";
    /**
     * Read from AppConfig in initData and passed to every search, suggestion and tracking call.
     */
    public Boolean userFlag = false;

    /**
     * tryInterceptors consults these in order before a button or keyboard search; the first one
     * that returns true cancels the search.
     */
    public static final SearchInterceptor[] interceptors = {
            new DefaultSearchInterceptor()
    };

    /**
     * Starts a fresh search from the untrimmed field text. Paging goes back to 1 and old results
     * are cleared before the request, so the first response replaces the list instead of appending
     * to it.
     */
    public final void searchWithTerm(String from) {
        String term = searchEdit.getText().toString();
        resetPage();
        clearResults();
        performSearch(term, true, from);
    }

    public final void performSearch(String term, boolean isSearch, String from) {
        // The callbacks read pageIndex when the response arrives, not when the request is sent.
        // isSearch is true for a new search and false for a load-more from the result list, and it
        // decides which tracking call is made.
        searchApi.search(term, pageIndex, userFlag, new SearchApi.Callback() {
            @Override
            public void onSuccess(List<SearchResultModel> data, SearchInfo searchInfo) {
                // A response without paging info is dropped, and the loading dialog is left as it
                // is.
                if (searchInfo == null) return;
                if (data != null && !data.isEmpty()) {
                    handleSearchSuccess(searchInfo, data, pageIndex, term, isSearch, from);
                } else {
                    handleSearchEmpty(term, isSearch, from);
                }
                hideLoadingDialog();
            }

            // onError hands the term to handleSearchFailure, which switches to the result layout
            // and records the term in history.
            @Override
            public void onError(String displayTerm) {
                handleSearchFailure(displayTerm);
            }

            @Override
            public void onEmpty(String displayTerm) {
                hideResultListLayout();
                showEmptyResult();
                hideLoadingDialog();
                // Only new searches are tracked here, with a zero count and empty id lists;
                // load-more calls send nothing.
                if (isSearch) {
                    SearchTracker.INSTANCE.trackSearch(term, false, userFlag, 0,
                            new ArrayList<>(), from, searchUnikey, new ArrayList<>());
                }
            }
        });
    }

    public final void resetPage() {
        pageIndex = 1;
    }

    /**
     * Page 1 replaces the adapter data and later pages append to it. When the response's current
     * page is not the last, pageIndex moves on so the next load-more asks for the following page.
     * Example with three pages: page 1 leaves pageIndex at 2, a load-more fetches page 2 and
     * leaves 3, and page 3 equals getNumPage, so the indicator is hidden and pageIndex stays 3.
     */
    private void handleSearchSuccess(SearchInfo searchInfo, List<SearchResultModel> models,
                                     int page, String term, boolean isSearch, String from) {
        if (page == 1) {
            resultAdapter.setData(models);
        } else {
            resultAdapter.addData(models);
        }

        if (searchInfo.getCurrentPage() == searchInfo.getNumPage()) {
            resultListView.hideLoadingIndicator();
        } else {
            resultListView.resetFooterPadding();
            nextPage();
        }

        if (isSearch) {
            List<String> ids = SearchTracker.INSTANCE.extractIds(models);
            List<String> slug = SearchTracker.INSTANCE.extractSlugs(models);
            SearchTracker.INSTANCE.trackSearch(term, true, userFlag,
                    searchInfo.getTotalCount(), ids, from, searchUnikey, slug);
        } else {
            // Load-more pages are tracked with pageIndex after any increment made above.
            SearchTracker.INSTANCE.trackPage(term, pageIndex, searchUnikey);
        }
    }

    /**
     * Shows the loading dialog only for the first page and records the term in history. It hides
     * the recommend and history panels, inflates the result list on first use, then shows the list
     * with a summary header.
     */
    private void handleSearchFailure(String term) {
        if (pageIndex == 1) {
            showLoadingDialog();
        }
        searchEdit.clearEditFocus();
        SearchHistory.add(term);

        hideRecommendLayout();
        hideHistoryLayout();
        initResultView();
        showResultList();

        if (resultHeaderView != null) {
            resultHeaderView.setText(R.string.search_result_summary, term);
        }
    }

    /**
     * Swaps the result list for the empty view. A new search is still tracked as a search, with
     * zero results and empty id lists.
     */
    private void handleSearchEmpty(String term, boolean isSearch, String from) {
        hideResultListLayout();
        showEmptyResult();

        if (isSearch) {
            SearchTracker.INSTANCE.trackSearch(term, true, userFlag, 0,
                    new ArrayList<>(), from, searchUnikey, new ArrayList<>());
        }
    }

    /**
     * Sent when the field's clear control fires, carrying the text that was cleared.
     */
    public static void trackSearchClear(String term) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("search_term", term);
        ChannelHolder.track("search_clear", params);
    }

    /**
     * Must run after initView and initData, because it uses the views found there and its text
     * watcher calls searchApi.
     */
    public final void bindListeners() {
        searchEdit.setClearCallback(text -> trackSearchClear(text));

        searchButton.setOnClickListener(this);

        searchEdit.addTextWatcher(createTextWatcher());

        searchEdit.setOnKeyboardClickListener(this);
        searchBack.setOnClickListener(this);

        // Gaining focus brings back the recommend layout and hides both the result list and the
        // empty view; losing focus changes nothing.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    showRecommendLayout();
                    hideResultListLayout();
                    hideEmptyResult();
                }
            }
        });
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are required by the interface.
     */
    public final TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable str) {
                onSearchTermChanged(str.toString());
            }
        };
    }

    /**
     * An empty trimmed term switches back to recommend mode once: it refreshes history, subscribes
     * a new recommend-data callback and hides the more-results row. None of this repeats while
     * already in recommend mode. A non-empty term shows the title, refreshes searchUnikey and asks
     * searchApi for suggestions.
     */
    public final void onSearchTermChanged(String rawTerm) {
        String term = trimText(rawTerm);
        if (TextUtils.isEmpty(term)) {
            if (!isRecommendMode()) {
                if (recommendResultTitle != null) recommendResultTitle.setVisibility(View.INVISIBLE);
                setRecommendMode();
                refreshHistory();
                SearchDataBus.subscribe(createSearchCallback());
                hideMoreResultsLayout();
            }
        } else {
            if (recommendResultTitle != null) recommendResultTitle.setVisibility(View.VISIBLE);
            updateSearchTerm(term);
            searchApi.suggest(term, userFlag, new SearchApi.Callback() {
                @Override
                public void onSuccess(List<SearchResultModel> data, SearchInfo searchInfo) {
                    // Drops responses whose query no longer matches the trimmed field text, so a
                    // late reply for an older term cannot overwrite newer suggestions.
                    if (!searchInfo.getQuery().equals(getSearchText())) return;
                    showRecommendList(data);
                    List<String> ids = SearchTracker.INSTANCE.extractIds(data);
                    // SearchTracker decides whether this term and outcome should be reported.
                    if (SearchTracker.INSTANCE.shouldTrackSuggest(term, !data.isEmpty())) {
                        List<String> slugs = SearchTracker.INSTANCE.extractSlugs(data);
                        SearchTracker.INSTANCE.trackSuggestion(term, !data.isEmpty(), userFlag, ids, searchUnikey, slugs);
                    }
                }

                @Override
                public void onError(String displayTerm) {
                    // onError switches to result mode, hides history and shows the more-results
                    // row for the returned term.
                    setResultMode();
                    hideHistoryLayout();
                    showMoreResultsLayout(displayTerm);
                }

                @Override
                public void onEmpty(String displayTerm) {
                    // A null list clears the recommend adapter; in recommend mode it also hides
                    // the title.
                    showRecommendList(null);
                    if (SearchTracker.INSTANCE.shouldTrackSuggest(term, false)) {
                        SearchTracker.INSTANCE.trackSuggestion(term, false, userFlag,
                                new ArrayList<>(), searchUnikey, new ArrayList<>());
                    }
                }
            });
        }
    }

    /**
     * The key changes only when the term differs from the last one. Example: "drone" followed by
     * "drone " (trimmed to "drone") keeps one key, while "drone" followed by "drones" creates a
     * new one.
     */
    public final void updateSearchTerm(String term) {
        if (TextUtils.equals(lastSearchTerm, term)) return;
        lastSearchTerm = term;
        searchUnikey = UUID.randomUUID().toString();
    }

    /**
     * Throws NullPointerException on null; callers pass text taken from the edit field or an
     * Editable.
     */
    public final String trimText(String text) {
        return text.trim();
    }

    /**
     * Creates searchApi before bindListeners adds the text watcher that uses it.
     */
    @Override
    public void initData() {
        SearchDataBus.subscribe(createSearchCallback());
        searchApi = new SearchApi();
        userFlag = AppConfig.getInstance().getUserFlag();
    }

    /**
     * initHistoryView must come first. refreshHistory fills its adapter, and initRecommendView
     * reads views from historyContainer and uses it as a list header.
     */
    @Override
    public void initView() {
        searchEdit = findViewById(R.id.search_edit);
        searchButton = findViewById(R.id.search_button);
        searchBack = findViewById(R.id.search_back);
        initHistoryView();
        refreshHistory();
        initRecommendView();
    }

    /**
     * Loads stored history into the adapter whenever any exists, but shows the history section
     * only in recommend mode. With no history the section is hidden.
     */
    public final void refreshHistory() {
        if (!SearchHistory.isEmpty()) {
            if (isRecommendMode()) {
                showHistoryView();
            } else {
                hideHistoryLayout();
            }
            List<String> history = SearchHistory.getHistory();
            historyAdapter.setData(history);
        } else {
            hideHistoryLayout();
        }
    }

    /**
     * Dispatches by view id. The search button and the search_edit_view click run the interceptors
     * first; an intercepted click is recorded and returns early. Every path therefore reaches
     * trackViewOnClick exactly once. Each search path passes its own source label to
     * searchWithTerm for tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.search_button) {
            if (tryInterceptors()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            EventTracker.track(this, "search_product_button", "search_content", getSearchText());
            searchWithTerm("点击输入框旁搜索");
        } else if (view.getId() == R.id.result_clear) {
            clearHistory();
        } else if (view.getId() == R.id.search_back) {
            ChannelHolder.track("search_cancel");
            finish();
        } else if (view.getId() == R.id.search_more_layout) {
            EventTracker.track(this, "search_top_result_search_product", "search_content", getSearchText());
            searchWithTerm("点击搜索推荐的下方入口");
        } else if (view.getId() == R.id.search_edit_view) {
            if (tryInterceptors()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            EventTracker.track(this, "search_product", "search_content", getSearchText());
            searchWithTerm("点击键盘搜索");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Checks the untrimmed field text against each interceptor in order and returns true at the
     * first that handles it. An empty array returns false.
     */
    public final boolean tryInterceptors() {
        boolean isIntercepted = false;
        String searchContent = searchEdit.getText().toString();
        for (int i = 0; i < interceptors.length; i++) {
            isIntercepted = interceptors[i].intercept(searchContent, this);
            if (isIntercepted) return true;
        }
        return false;
    }

    /**
     * Returns the trimmed field text; searchWithTerm and tryInterceptors use the untrimmed text
     * instead.
     */
    public String getSearchText() {
        return trimText(searchEdit.getText().toString());

    }

    /**
     * Empties stored history and hides its section; the adapter keeps its old data until the next
     * refreshHistory.
     */
    public final void clearHistory() {
        SearchHistory.clear();
        hideHistoryLayout();
    }

    /**
     * Both views stay null until initResultView first inflates the result list, so this does
     * nothing before then.
     */
    public final void clearResults() {
        if (resultAdapter != null) resultAdapter.setData(new ArrayList<>());
        if (resultListView != null) resultListView.showFooter();
    }

    public final void hideEmptyResult() {
        if (emptyResultView != null) {
            emptyResultView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs fully only once. After inflate the stub leaves the view tree, so later findViewById
     * calls return null and the existing list and adapter are kept. The header view takes list
     * position 0, which the click tracking accounts for.
     */
    public final void initResultView() {
        ViewStub listStubView = findViewById(R.id.search_list_stub_view);
        if (listStubView != null) {
            listStubView.inflate();
            resultListView = findViewById(R.id.recycler_view);
            resultAdapter = new SearchResultAdapter(this);
            resultListView.setAdapter(resultAdapter);
            resultListView.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Load-more request for the page in pageIndex, tracked as a page view rather
                    // than a new search.
                    performSearch(getSearchText(), false, "");
                }
            });
            resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    onResultItemClick(i);
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                }
            });
            resultHeaderView = new CustomEllipsizeView(this);
            resultListView.addHeaderView(resultHeaderView);
        }
    }

    /**
     * Order matters. inject fills keyFrom before trackSearchIcon and the search_load event read
     * it, and the views are built before the data and listeners that use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_purchase_activity_search);
        if (getWindow() != null) {
            // Keeps the soft keyboard open when the screen appears.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        trackSearchIcon();
        initView();
        initData();
        bindListeners();

        HashMap<String, Object> params = new HashMap<>();
        if (this.keyFrom != null) {
            params.put("from", keyFrom);
        }
        ChannelHolder.track("search_load", params);
    }

    /**
     * Reports the icon click only when the screen was opened with a non-empty keyFrom.
     */
    public final void trackSearchIcon() {
        if (!TextUtils.isEmpty(keyFrom)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("search_source", keyFrom);
            ChannelHolder.track("search_icon_click", params);
        }
    }

    public final void onResultItemClick(int position) {
        trackResultClick(position, resultListView);
    }

    public final void onRecommendItemClick(int position) {
        trackSuggestionClick(position, recommendListView);
    }

    /**
     * Opens the clicked product's URL, then reports the click. The list's header sits at position
     * 0, so reported positions subtract one: the first product, at position 1, is reported as 0.
     * Clicking the header, whose item is null, or an item without a URL does nothing.
     */
    public final void trackResultClick(int position, ListView listView) {
        SearchResultModel item = (SearchResultModel) listView.getAdapter().getItem(position);
        if (item == null) return;

        String url = item.getUrl();
        if (TextUtils.isEmpty(url)) return;

        CategoryNavigator.openUrl(this, UrlUtils.normalizeUrl(url), 4, "search_result");

        HashMap<String, Object> params = new HashMap<>();
        // product related
        params.put("product_id", item.getId());
        // search related; the list header takes position 0
        params.put("search_term", searchEdit.getText().toString());
        params.put("slug", item.getSlug());
        params.put("click_position", position - 1);
        params.put("position", position - 1);
        params.put("fb_position", String.valueOf(position - 1));
        params.put("search_unikey", searchUnikey);
        // Reports pageIndex at click time, which is the next page to request unless the last page
        // has loaded.
        params.put("page", pageIndex);
        params.put("search_params", SearchTracker.INSTANCE.buildParams(userFlag));

        ChannelHolder.track("search_result_click", params);
    }

    /**
     * The recommend list also has a header at position 0 (the history container), hence position -
     * 1. A URL is required even in recommend mode, where the product is opened by slug instead.
     * Recommend mode reports a recommend click. Otherwise the event also carries the unikey, the
     * raw field text and the product id, and the URL is opened.
     */
    public final void trackSuggestionClick(int position, ListView listView) {
        SearchResultModel item = (SearchResultModel) listView.getAdapter().getItem(position);

        if (item == null) return;
        String url = item.getUrl();
        if (TextUtils.isEmpty(url)) return;

        // related to recommend or suggest
        HashMap<String, Object> params = new HashMap<>();

        // search related
        params.put("click_position", position - 1);
        params.put("slug", item.getSlug());
        params.put("fb_position", String.valueOf(position - 1));
        params.put("search_params", SearchTracker.INSTANCE.buildParams(userFlag));

        if (isRecommendMode()) {
            params.put("recommend_result", item.getSlug());
            ChannelHolder.track("search_recommend_click", params);
            CategoryNavigator.openProduct(this, item.getSlug(), item.getTitle(), item.getCoverImage(),
                    4, "search_recommend");
        } else {
            params.put("suggestion_result", item.getSlug());
            params.put("search_unikey", searchUnikey);
            params.put("search_term", searchEdit.getText().toString());
            params.put("product_id", item.getId());
            ChannelHolder.track("search_suggestion_click", params);
            CategoryNavigator.openUrl(this, UrlUtils.normalizeUrl(url), 4, "search_result");
        }
    }

    /**
     * Reads recommendResultTitle from historyContainer, so initHistoryView must run first. The
     * header is added before setAdapter, an order that older ListView versions require. The title
     * starts INVISIBLE, keeping its space, until suggestions or recommendations arrive.
     */
    public final void initRecommendView() {
        recommendListView = findViewById(R.id.recommend_list_view);
        recommendResultTitle = historyContainer.findViewById(R.id.recommend_result_title);
        recommendFooterView = findViewById(R.id.search_more_title);
        recommendAdapter = new RecommendAdapter(this);

        findViewById(R.id.search_more_layout).setOnClickListener(this);
        if (historyContainer != null) {
            recommendListView.addHeaderView(historyContainer);
        }
        recommendListView.setAdapter(recommendAdapter);
        recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onRecommendItemClick(i);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
        if (recommendResultTitle != null) recommendResultTitle.setVisibility(View.INVISIBLE);
    }

    /**
     * The back key can cancel the dialog, but a touch outside it cannot.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
            loadingDialog.setMessage(getString(R.string.list_view_loading));
        }
        loadingDialog.show();
    }

    /**
     * dismiss keeps the instance for the next showLoadingDialog.
     */
    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Inflated with no parent because it is not placed in the layout directly; initRecommendView
     * adds it as the recommend list's header. The history chips use a flow layout, with two 4dp
     * spacing values given to SpacingItemDecoration.
     */
    public final void initHistoryView() {
        historyContainer = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.biz_purchase_search_history_layout, null);
        CustomRecyclerView historyList = historyContainer.findViewById(R.id.history_list);
        historyList.setLayoutManager(new FlowLayoutManager());
        historyList.addItemDecoration(new SpacingItemDecoration(0, 0, DensityUtils.dpToPx(this, 4), DensityUtils.dpToPx(this, 4)));
        historyAdapter = new SearchHistoryAdapter(this);
        historyAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Ignores positions past the end of the stored history, which can change after the
                // adapter was filled.
                if (SearchHistory.getHistory().size() <= position) return;

                String term = SearchHistory.getHistory().get(position);
                HashMap<String, Object> params = new HashMap<>();
                params.put("search_term", term);
                // The key is refreshed before it goes into the event, so the history click and the
                // search that follows share it.
                updateSearchTerm(term);
                params.put("search_unikey", searchUnikey);
                params.put("search_params", SearchTracker.INSTANCE.buildParams(userFlag));
                ChannelHolder.track("search_history_click", params);
                // setText fires the text watcher, which also requests suggestions, before
                // searchWithTerm runs the search.
                searchEdit.setText(term);
                searchWithTerm("点击历史");
            }
        });
        historyList.setAdapter(historyAdapter);
        historyContainer.findViewById(R.id.result_clear).setOnClickListener(this);
    }

    /**
     * The section lives inside historyContainer, so this method and hideHistoryLayout do nothing
     * before initHistoryView.
     */
    public final void showHistoryView() {
        if (historyContainer == null) return;

        View historyLayout = historyContainer.findViewById(R.id.history_layout);
        if (historyLayout != null) {
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void hideHistoryLayout() {
        if (historyContainer == null) return;

        View historyLayout = historyContainer.findViewById(R.id.history_layout);
        if (historyLayout != null) {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new callback; initData and every return to an empty term subscribe one to
     * SearchDataBus. Delivered data fills the recommend list, and errors are ignored.
     */
    public final ApiCallbacks.DataCallback<List<SearchResultModel>> createSearchCallback() {
        return new ApiCallbacks.DataCallback<List<SearchResultModel>>() {
            @Override
            public void onSuccess(List<SearchResultModel> data) {
                showRecommendList(data);
            }

            @Override
            public void onError(String errMessage) {

            }
        };
    }

    /**
     * Does nothing while recommendResultTitle is null. In recommend mode the adapter gets an empty
     * string and the title shows only for a non-empty list. Otherwise the title text changes and
     * the adapter gets the current trimmed field text.
     */
    public final void showRecommendList(List<SearchResultModel> recommends) {
        if (recommendResultTitle != null) {
            if (isRecommendMode()) {
                recommendResultTitle.setText(R.string.search_recommendations);
                recommendAdapter.setData(recommends, "");
                recommendResultTitle.setVisibility(CollectionUtils.isEmpty(recommends) ? View.INVISIBLE : View.VISIBLE);
            } else {
                recommendResultTitle.setText(R.string.search_top_results);
                recommendAdapter.setData(recommends, getSearchText());
            }
        }
    }

    public final boolean isRecommendMode() {
        return searchMode == RECOMMEND_MODE;
    }

    public final void setRecommendMode() {
        searchMode = RECOMMEND_MODE;
    }

    public final void setResultMode() {
        searchMode = RESULT_MODE;
    }

    /**
     * The layout is looked up on each call rather than cached.
     */
    public final void hideRecommendLayout() {
        View recommendLayout = findViewById(R.id.recommend_layout);
        if (recommendLayout != null) {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets viewState, which onRestart reads to decide whether to refocus the field.
     */
    public final void showResultList() {
        if (resultListView != null) {
            resultListView.setVisibility(View.VISIBLE);
        }

        viewState = VIEW_STATE_RESULT;
    }

    public final void hideResultListLayout() {
        if (resultListView != null) {
            resultListView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the empty view from its stub on first use. A toast is added whenever no network
     * connection is available.
     */
    public final void showEmptyResult() {
        if (emptyResultView == null) {
            ViewStub viewStub = findViewById(R.id.search_empty_stub_view);
            viewStub.inflate();
            emptyResultView = findViewById(R.id.empty_layout);
        }

        emptyResultView.setVisibility(View.VISIBLE);
        emptyResultView.showEmptyResult(getSearchText());
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.network_or_data_error_tips);
        }

        viewState = VIEW_STATE_EMPTY;
    }

    /**
     * Called only after a page that is not the last.
     */
    public final void nextPage() {
        pageIndex++;
    }

    public final void showRecommendLayout() {
        View recommendLayout = findViewById(R.id.recommend_layout);
        if (recommendLayout != null) {
            recommendLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the term in <strong> tags before passing it as the argument for the search_all_results
     * string.
     */
    public final void showMoreResultsLayout(String term) {
        View moreResultsLayout = findViewById(R.id.search_more_layout);
        if (moreResultsLayout != null) {
            moreResultsLayout.setVisibility(View.VISIBLE);
        }

        if (recommendFooterView != null) {
            recommendFooterView.setText(R.string.search_all_results, "<strong>" + term + "</strong>");
        }
    }

    public final void hideMoreResultsLayout() {
        View moreResultsLayout = findViewById(R.id.search_more_layout);
        if (moreResultsLayout != null) {
            moreResultsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only drag movements count. When focus is in an EditText and the finger moves outside it,
     * focus is cleared and the soft keyboard hidden. The event is always passed on to super, so
     * normal touch handling continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                if (v != null) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the raw touch point with the view's location in the window, using strict bounds so
     * that the edge counts as outside. Example: a field at left 100, top 50, 500 wide and 80 high
     * contains x strictly between 100 and 600 and y strictly between 50 and 130. Non-EditText
     * views, including null, return false.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);

            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();

            return !(event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom);
        }
        return false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Refocuses the field only while the recommend layout is current. After a result or empty
        // view, nothing in this class resets viewState, and a focus gain on the field would make
        // the focus listener hide those views.
        if (viewState == VIEW_STATE_RESULT || viewState == VIEW_STATE_EMPTY) {
            //do nothing
        } else {
            searchEdit.requestEditFocus();
        }
    }
}
