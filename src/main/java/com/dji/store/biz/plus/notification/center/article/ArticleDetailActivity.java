/*
 * Shows one article: a header with title, author, category, time and cover, an HTML body, an
 * optional video, tags and a list of related articles. onCreate injects the routed extras and
 * binds views. initData then either uses the passed ArticleModel and fetches related items, or
 * fetches the article by id; showArticleDetail takes the first parsed result, renders it through
 * initView and then requests related items. initView fills the header, attaches both web views'
 * listeners and loads the video and a templated body, and showTags runs whenever a page finishes
 * loading. Both web views share customView and customViewCallback, so only one full-screen video
 * view is held at a time.
 */
package com.dji.store.biz.plus.notification.center.article;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.common.views.CustomScrollView;
import com.dji.store.basic.common.views.FlowLayout;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.ArticleModel;
import com.dji.store.basic.ladder.webview.CustomWebView;
import com.dji.store.biz.plus.R;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

import unnamed.ServiceInitializer;
import unnamed.EventTracker;
import unnamed.TimeUtils;
import unnamed.CategoryNavigator;
import unnamed.Logger;
import unnamed.ShareHelper;
import unnamed.LocationHelper;
import unnamed.StatusBarHelper;
import unnamed.JsonRequester;
import unnamed.UrlUtils;
import unnamed.ImageLoader;
import unnamed.StringUtils;
import unnamed.StreamUtils;
import unnamed.CollectionUtils;
import unnamed.RefreshLayoutHelper;

@Route(path = "/plus/ArticleDetailActivity")
public class ArticleDetailActivity extends BaseActivity {

    public ImageView backImage;
    public ImageView coverImage;
    public TextView titleText;
    public TextView authorText;
    public TextView categoryText;
    public TextView timeText;
    public FlowLayout tagLayout;
    /**
     * Second web view, which loads the article's video_url; initView hides it when that URL is
     * empty.
     */
    public CustomWebView videoWebView;
    public CustomWebView webView;
    public FrameLayout videoLayout;
    public CustomScrollView scrollView;
    public LinearLayout noDataLayout;
    public LinearLayout relatedLayout;
    public RecyclerView recyclerView;
    public ImageView closeButton;
    public ImageView shareButton;
    /**
     * Cover image URL chosen by initView and passed to the share call; it stays null if the
     * article has neither an attachment nor a video image.
     */
    public String attachmentUrl;
    /**
     * Full-screen view handed over by whichever web view entered custom-view mode, kept with the
     * callback below; onShowCustomView sets both together and onHideCustomView clears both
     * together.
     */
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Article being displayed; it is null until initData copies articleData or showArticleDetail
     * parses a response, and initView, requestNewsList, showTags and startShare all return early
     * or hide content while it is null.
     */
    public ArticleModel article;
    /**
     * Filled from the launch intent by the generated injector when onCreate calls
     * ARouter.getInstance().inject(this).
     */
    @Autowired
    ArticleModel articleData;
    @Autowired
    String articleId;

    /**
     * Id used to build the detail URL; initData copies it from articleId, and it is used only when
     * no article object was passed.
     */
    public String requestArticleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initData, which reads articleData and articleId.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_plus_activity_article_detail);

        coverImage = (ImageView) findViewById(R.id.imv_cover);
        timeText = (TextView) findViewById(R.id.txt_time);
        categoryText = (TextView) findViewById(R.id.txt_type);
        webView = (CustomWebView) findViewById(R.id.webview);
        scrollView = (CustomScrollView) findViewById(R.id.scroll_view);
        videoLayout = (FrameLayout) findViewById(R.id.layout_video);
        titleText = (TextView) findViewById(R.id.txt_title);
        authorText = (TextView) findViewById(R.id.txt_user);
        backImage = (ImageView) findViewById(R.id.imv_back);
        relatedLayout = (LinearLayout) findViewById(R.id.layout_related);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tagLayout = (FlowLayout) findViewById(R.id.layout_tag);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_no_data);
        videoWebView = (CustomWebView) findViewById(R.id.webview_video);
        closeButton = (ImageView) findViewById(R.id.imv_close);
        shareButton = (ImageView) findViewById(R.id.imv_share);

        // initData starts network requests before the views are filled; initView then renders a
        // passed article, or returns at once when only an id was given and waits for
        // showArticleDetail to call it again.
        initData();
        initHeader();
        initView();
    }

    /**
     * Parses the detail response as a JSON array of articles and shows only the first; a
     * three-element array, for example, renders index 0 and then starts the related-articles
     * request. An empty parsed list, or malformed JSON, hides the scroll view and video layout and
     * shows the no-data layout instead.
     */
    public final void showArticleDetail(String strResponse) {
        try {
            Type dataType = new TypeToken<List<ArticleModel>>() {
            }.getType();
            List<ArticleModel> articleList = new Gson().fromJson(strResponse, dataType);
            if (CollectionUtils.isEmpty(articleList)) {
                scrollView.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                scrollView.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                article = articleList.get(0);
                initView();
                requestNewsList();
            }
        } catch (JsonParseException ex) {
            scrollView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses related articles and passes them to updateRelatedList; malformed JSON changes
     * nothing, so the related section keeps its previous visibility.
     */
    public final void showRelatedNews(String strResponse) {
        try {
            Type dataType = new TypeToken<List<ArticleModel>>() {
            }.getType();
            List<ArticleModel> newsListData = new Gson().fromJson(strResponse, dataType);
            updateRelatedList(newsListData);
        } catch (JsonParseException ex) {
        }
    }

    public final void requestArticleDetail() {
        Logger.debug("requestArticleDetail");
        // The URL is built from the current host and requestArticleId; both callbacks hide the
        // waiting dialog shown next, unless the activity is finishing.
        String url = ServiceInitializer.getInstance().getArticleDetailUrl(LocationHelper.getInstance().getHost(), requestArticleId);
        showWaitingDialog();
        JsonRequester.requestJsonArray(
                url, new JsonRequester.ResponseListener<JSONArray>() {
                    @Override
                    public void onResponse(final JSONArray jsonResponse) {
                        Logger.debug("requestArticleDetail onResponse " + jsonResponse.toString());
                        // Responses that arrive after the user leaves are dropped, so the views of
                        // a finishing activity are not updated.
                        if (isFinishing()) {
                            return;
                        }
                        hideWaitingDialog();
                        showArticleDetail(jsonResponse.toString());
                    }

                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        Logger.debug("requestArticleDetail onErrorResponse " + error.toString());
                        if (isFinishing()) {
                            return;
                        }
                        // On failure only the dialog is hidden; no no-data state is set here.
                        hideWaitingDialog();
                    }
                }
        );
    }

    /**
     * Fetches articles related to the current one, keyed by its id and categories, with no waiting
     * dialog; errors are only logged and leave the related section unchanged.
     */
    public final void requestNewsList() {
        Logger.debug("requestNewsList");
        if (article == null) {
            return;
        }
        String url = ServiceInitializer.getInstance().getRelatedArticlesUrl(LocationHelper.getInstance().getHost(), article.getId(), article.getCategories());
        JsonRequester.requestJsonArray(
                url, new JsonRequester.ResponseListener<JSONArray>() {
                    @Override
                    public void onResponse(final JSONArray jsonResponse) {
                        Logger.debug("requestNewsList onResponse " + jsonResponse.toString());
                        if (isFinishing()) {
                            return;
                        }
                        showRelatedNews(jsonResponse.toString());
                    }

                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        Logger.debug("requestNewsList onErrorResponse " + error.toString());
                    }
                }
        );
    }

    /**
     * Rebuilds the tag chips from the article's tags. onPageFinished of either web view calls it,
     * so it can run several times, and removeAllViews keeps chips from being added twice.
     */
    public final void showTags() {
        Logger.debug("showTags");
        if (article == null || CollectionUtils.isEmpty(article.getTags())) {
            tagLayout.setVisibility(View.GONE);
            return;
        }
        tagLayout.setVisibility(View.VISIBLE);
        tagLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (ArticleModel.TagEntity tag : article.getTags()) {
            // Inflated with attachToRoot false, so the view gets tagLayout's layout params and is
            // added explicitly below.
            TextView tagView = (TextView) inflater.inflate(R.layout.biz_plus_include_news_article_tag, tagLayout, false);
            tagView.setText(tag.getName());
            tagLayout.addView(tagView);
        }
    }

    /**
     * Each call installs a fresh adapter and vertical layout manager, replacing any earlier list;
     * an empty list hides both the related header layout and the list.
     */
    public final void updateRelatedList(List<ArticleModel> dataArrays) {
        Logger.debug("updateListView ");
        if (CollectionUtils.isEmpty(dataArrays)) {
            relatedLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            relatedLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            ArticleDetailAdapter adapter = new ArticleDetailAdapter(this, dataArrays);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Attaches page, full-screen video and link-handling listeners to the body web view, and page
     * and video listeners to the video web view only when it is visible at this moment. initView
     * sets the video view's visibility after calling this method, so the check sees the visibility
     * left by the layout or by an earlier initView call.
     */
    public void initWebListeners() {
        webView.setPageWebListener(new CustomWebView.WebPageListener() {
            @Override
            public void onPageStarted(final WebView _webView, final String url, final Bitmap favicon) {
            }

            @Override
            public void onPageFinished(final WebView _webView, final String url) {
                Logger.debug("webview onPageFinished");
                showTags();
            }

            @Override
            public void onProgressChanged(final WebView _webView, final int newProgress) {
                Logger.debug("webview onProgressChanged newProgress = " + newProgress);
            }
        });

        webView.setWebVideoListener(new CustomWebView.WebVideoListener() {
            @Override
            public void onShowCustomView(final View clsView, final WebChromeClient.CustomViewCallback clsCallback) {
                Logger.debug("onShowCustomView callback = " + clsCallback.toString());

                // The article is hidden and the video container shown first; if a custom view is
                // already held, the new one is dismissed at once through its own callback and the
                // existing one stays.
                scrollView.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);

                if (customView != null) {
                    clsCallback.onCustomViewHidden();
                    return;
                }

                // The accepted view is added to the video container and kept with its callback, so
                // onHideCustomView can dismiss it later.
                videoLayout.addView(clsView);
                customView = clsView;
                customViewCallback = clsCallback;
            }

            @Override
            public void onHideCustomView() {
                Logger.debug("onHideCustomView");

                // There is nothing to undo unless a full-screen view was accepted.
                if (customView == null || customViewCallback == null) {
                    return;
                }

                customView.setVisibility(View.GONE);
                videoLayout.removeAllViews();
                videoLayout.setVisibility(View.GONE);
                // The web view is told the view is gone only after it has been detached; the
                // article is then shown again and the shared fields cleared, so the next
                // onShowCustomView is accepted.
                customViewCallback.onCustomViewHidden();

                scrollView.setVisibility(View.VISIBLE);

                customView = null;
                customViewCallback = null;
            }
        });

        webView.setWebLoadingListener(new CustomWebView.WebLoadingListener() {
            @Override
            public boolean shouldOverrideLoading(final WebView _webView, final String url) {
                Logger.debug("webview shouldOverrideUrlLoading url = " + url);
                // For a finishing activity or an empty URL this returns false and skips both the
                // reload and the in-app navigation below.
                if (isFinishing()) {
                    return false;
                }
                if (StringUtils.isEmpty(url)) {
                    return false;
                }
                // Links outside the store host are opened inside this web view
                if (!UrlUtils.matchesHost(url, LocationHelper.getInstance().getHost()) && StringUtils.isUrl(url)) {
                    JSHookAop.loadUrl(_webView, url);
                    _webView.loadUrl(url);
                    return true;
                }
                // URLs on the store host, and strings that StringUtils.isUrl rejects, go to
                // CategoryNavigator and log a page-view event; returning true reports the load as
                // handled.
                CategoryNavigator.navigate(ArticleDetailActivity.this, url);
                EventTracker.trackEvent(ArticleDetailActivity.this, "DjiStore_details_pageview_h5");
                return true;
            }

        });

        // Gives the video view the same page and video behavior as the body web view, so a
        // full-screen request from either view uses the shared customView fields.
        if (videoWebView.getVisibility() == View.VISIBLE) {
            videoWebView.setPageWebListener(new CustomWebView.WebPageListener() {
                @Override
                public void onPageStarted(final WebView _webView, final String url, final Bitmap favicon) {
                }

                @Override
                public void onPageFinished(final WebView _webView, final String url) {
                    Logger.debug("webviewVideo onPageFinished");
                    showTags();
                }

                @Override
                public void onProgressChanged(final WebView _webView, final int newProgress) {
                    Logger.debug("webviewVideo onProgressChanged newProgress = " + newProgress);
                }
            });

            videoWebView.setWebVideoListener(new CustomWebView.WebVideoListener() {
                @Override
                public void onShowCustomView(final View clsView, final WebChromeClient.CustomViewCallback clsCallback) {
                    Logger.debug("onShowCustomView callback = " + clsCallback.toString());

                    scrollView.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.VISIBLE);

                    if (customView != null) {
                        clsCallback.onCustomViewHidden();
                        return;
                    }

                    videoLayout.addView(clsView);
                    customView = clsView;
                    customViewCallback = clsCallback;
                }

                @Override
                public void onHideCustomView() {
                    Logger.debug("onHideCustomView");

                    if (customView == null || customViewCallback == null) {
                        return;
                    }

                    customView.setVisibility(View.GONE);
                    videoLayout.removeAllViews();
                    videoLayout.setVisibility(View.GONE);
                    customViewCallback.onCustomViewHidden();

                    scrollView.setVisibility(View.VISIBLE);

                    customView = null;
                    customViewCallback = null;
                }
            });
        }
    }

    @Override
    public void setStatusBar() {
        StatusBarHelper.setup(this);
    }

    @Override
    public void initData() {
        // Copies the injected values, so later code works from article and requestArticleId; a
        // passed article skips the detail request and only fetches related articles.
        article = articleData;
        requestArticleId = articleId;

        if (article != null) {
            requestNewsList();
        } else {
            requestArticleDetail();
        }
    }

    @Override
    public void initHeader() {
        // Close finishes the screen through defaultFinish; share builds its payload from the
        // current article.
        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        defaultFinish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
        );

        shareButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        startShare();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
        );
    }

    @Override
    public void initView() {
        if (article == null) {
            return;
        }
        // Precondition: getTitle() and getContent() must be non-null, because their rendered text
        // is read without checks.
        titleText.setText(article.getTitle().getRendered());
        authorText.setText(article.getAuthor_name());
        RefreshLayoutHelper.showCategory(categoryText, article.getCategories());
        // The article's date string is parsed into a long timestamp, which TimeUtils then formats
        // for display.
        long time = TimeUtils.parseDate(article.getDate());
        timeText.setText(TimeUtils.formatTime(this, time));

        // This local variable shadows the field: the cover falls back from attachment_url to the
        // video image URL, and the field is updated only when one of them is non-empty. With both
        // empty the cover is hidden, the plain back image is shown and the title background is
        // made transparent.
        String attachmentUrl = article.getAttachment_url();
        if (StringUtils.isEmpty(attachmentUrl)) {
            attachmentUrl = article.getVideoImageUrl();
        }
        if (StringUtils.isEmpty(attachmentUrl)) {
            coverImage.setVisibility(View.GONE);
            backImage.setVisibility(View.VISIBLE);
            titleText.setBackgroundResource(R.color.transparent);
        } else {
            coverImage.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.GONE);
            ImageLoader.load(this, attachmentUrl, coverImage);
            this.attachmentUrl = attachmentUrl;
        }

        // Listeners are attached before any URL is loaded, so the page-finished and link callbacks
        // catch the first load.
        initWebListeners();

        String videoUrl = article.getVideo_url();
        Logger.debug("initView videoUrl = " + videoUrl);
        // A non-empty video URL is shown in the video web view; an empty one hides that view
        // instead.
        if (StringUtils.isEmpty(videoUrl)) {
            videoWebView.setVisibility(View.GONE);
        } else {
            videoWebView.setVisibility(View.VISIBLE);
            JSHookAop.loadUrl(videoWebView, videoUrl);
            videoWebView.loadUrl(videoUrl);
        }

        try {
            // Reads the asset template h5/base.html and replaces every literal content_replace
            // with the rendered article HTML before loading it into the body web view; if the
            // asset cannot be read, the body stays empty.
            String strHtml = StreamUtils.readString(getAssets().open("h5/base.html"));
            Logger.debug("initView strHtml = " + strHtml);
            String strHtml2 = strHtml.replace("content_replace", article.getContent().getRendered());
            Logger.debug("initView strHtml = " + strHtml2);
            webView.loadHtmlData(null, strHtml2);
        } catch (IOException ex) {

        }
    }

    @Override
    public void startShare() {
        if (article == null) {
            return;
        }
        // Shares the rendered title, a fixed localized message, the article link and the cover
        // URL, which may be null when initView found no image.
        String title = article.getTitle().getRendered();
        String content = getString(R.string.news_article_share_content);
        ShareHelper.INSTANCE.share(this, title, content, article.getLink(), attachmentUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Both web views are paused along with their timers, so page scripts and media stop while
        // the screen is hidden; onResume resumes them in the same order.
        if (webView != null) {
            webView.pauseTimers();
            webView.onPause();
        }
        if (videoWebView != null) {
            videoWebView.pauseTimers();
            videoWebView.onPause();
        }
        // The page-end and pause events pair with the page-start and resume events in onResume,
        // keyed by getName().
        EventTracker.onPageEnd(getName());
        EventTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
        }
        if (videoWebView != null) {
            videoWebView.resumeTimers();
            videoWebView.onResume();
        }
        EventTracker.onPageStart(getName());
        EventTracker.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are detached from the scroll view before both web views are released.
        scrollView.removeAllViews();
        videoWebView.release();
        webView.release();
    }
}
