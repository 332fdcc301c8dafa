/*
 * Web screen for the forum, reached by the route /plus/ForumActivity. onCreate injects targetUrl
 * from the Intent, and initData uses it, or the configured forum URL, as the start url. initHeader
 * builds a header that depends on region: China gets a back button and a close button that
 * onPageLoaded shows only while the web view has history, and other regions get a close button and
 * no back button. Search loads the forum search page in place, and share sends the current page
 * with a from=discover parameter. A successful result for request code 1 resets the start url and
 * clears web history.
 */
package com.dji.store.biz.plus.forum;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.dji.store.basic.ladder.base.activity.BaseWebActivity;
import com.dji.store.basic.ladder.webview.CustomWebView;
import com.dji.store.biz.plus.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.LogUtils;
import unnamed.RegionManager;
import unnamed.ShareHelper;
import unnamed.EventTracker;
import unnamed.StringUtils;
import unnamed.UrlConfig;

/**
 * plus论坛
 */

@Route(path = "/plus/ForumActivity")
public class ForumActivity extends BaseWebActivity {
    /* ****************************************************** Variable Area *****************************************************/
    @Autowired
    public String targetUrl;
    /* ********************************* Constructor Method Implements/Inherit Methods ********************************************/

    @Override
    public void onCreate(Bundle savedInstanceState){
        ActivityAgent.onTrace("com.dji.store.biz.plus.forum.ForumActivity","onCreate",true);
        super.onCreate(savedInstanceState);
        // Fills targetUrl from the Intent extra through the generated ARouter injector; it runs
        // after super.onCreate.
        ARouter.getInstance().inject(this);
        ActivityAgent.onTrace("com.dji.store.biz.plus.forum.ForumActivity","onCreate",false);
    }

    @Override
    public void onPageLoaded(){
        // A finished load ends any pull-to-refresh spinner.
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        // Only the China header hides the close button at start, so only there does web history
        // toggle it.
        if(RegionManager.getInstance().isChina()){
            if(canGoBackInWeb()){
                closeButton.setVisibility(View.VISIBLE);
            } else{
                closeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleMetaKeyUrl(String url){
        super.handleMetaKeyUrl(url);
        EventTracker.onEvent("click_tab_forum_use");
    }

    /**
     * check webview can go back
     */
    public boolean canGoBackInWeb(){
        if(webView == null || StringUtils.isEmpty(webView.getUrl())){
            return false;
        }
        if(!RegionManager.getInstance().isChina()){
            // Outside China, a start url that begins with the current page url counts as the root
            // page: start A?x=1 with current page A gives false even if WebView history exists.
            if(!StringUtils.isEmpty(url) && url.startsWith(webView.getUrl())){
                LogUtils.debug("checkGoBack false");
                return false;
            }
        }
        return webView.canGoBack();
    }

    @Override
    public void initData(){
        super.initData();
        // TextUtils.isEmpty treats a missing (null) extra and an empty one alike, and both fall
        // back to the forum URL.
        if(TextUtils.isEmpty(targetUrl)){
            url = new UrlConfig().getForumUrl();
        } else{
            url = targetUrl;
        }
        initialized = true;
    }

    @Override
    public void initHeader(){
        RelativeLayout view = null;

        if(RegionManager.getInstance().isChina()){
            view = (RelativeLayout) getLayoutInflater().inflate(R.layout.include_web_header_forum_zh_cn,headerLayout,false);
            backButton = (ImageView) view.findViewById(R.id.imv_back);
            closeButton = (ImageView) view.findViewById(R.id.imv_close);
            closeButton.setVisibility(View.GONE);
            backButton.setOnClickListener(new View.OnClickListener(){
                @Override
                @SensorsDataInstrumented
                public void onClick(View view){
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else{
            view = (RelativeLayout) getLayoutInflater().inflate(R.layout.biz_plus_include_web_header_forum,headerLayout,false);
            // This header has no back button, so any code that touches backButton must allow for
            // null.
            backButton = null;
            closeButton = (ImageView) view.findViewById(R.id.imv_close);
        }

        // Both header layouts must provide these ids, since the lookups run after either branch.
        searchButton = (ImageView) view.findViewById(R.id.imv_search);
        shareButton = (ImageView) view.findViewById(R.id.imv_share);
        headerLayout.addView(view);

        closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View view){
                defaultFinish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View view){
                CustomWebView webView = ForumActivity.this.webView;
                // The search page loads inside the same web view, and the SensorsData hook is
                // given the same view and url.
                String url = new UrlConfig().getBaseUrl() + "search.php?mod=forum&mobile=2";
                webView.loadUrl(url);
                JSHookAop.loadUrl(webView, url);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View view){
                startShare();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void initView(){
        super.initView();
        // Pull-to-refresh is switched on after the base class has built the views.
        refreshLayout.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // A successful result for request code 1 resets the start url to the forum URL and clears
        // history, so back navigation cannot return to earlier pages.
        if(1 == requestCode){
            if(resultCode == RESULT_OK){
                url = new UrlConfig().getForumUrl();
                if(webView != null){
                    webView.clearHistory();
                }
            }
        }
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Paired with onPageStart in onResume; both are keyed by getName().
        EventTracker.onPageEnd(getName());
    }

    @Override
    public void onResume(){
        ActivityAgent.onTrace("com.dji.store.biz.plus.forum.ForumActivity","onResume",true);
        super.onResume();
        EventTracker.onPageStart(getName());
        ActivityAgent.onTrace("com.dji.store.biz.plus.forum.ForumActivity","onResume",false);
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void startShare(){
        String cTitle = webView.getTitle();
        String cUrl = webView.getUrl();
        LogUtils.debug("startShare url = " + cUrl);
        String title = getString(R.string.share_forum_content);
        //论坛
        if(!StringUtils.isEmpty(url) && !url.equals(cUrl)){
            title = cTitle;
        }

        // Adds the source parameter with the right separator: page/x becomes page/x?from=discover,
        // and page?id=3 becomes page?id=3&from=discover.
        if(!StringUtils.isEmpty(cUrl) && !cUrl.contains("?")){
            cUrl += "?from=discover";
        } else{
            cUrl += "&from=discover";
        }

        LogUtils.debug("startShare title = " + cTitle + " url = " + cUrl);
        // The page title goes first and the chosen share title second.
        ShareHelper.INSTANCE.share(this,cTitle,title,cUrl,"");
    }

    @Override
    public void onRestart(){
        ActivityAgent.onTrace("com.dji.store.biz.plus.forum.ForumActivity","onRestart",true);
        super.onRestart();
        ActivityAgent.onTrace("com.dji.store.biz.plus.forum.ForumActivity","onRestart",false);
    }

    @Override
    public void onStart(){
        ActivityAgent.onTrace("com.dji.store.biz.plus.forum.ForumActivity","onStart",true);
        super.onStart();
        ActivityAgent.onTrace("com.dji.store.biz.plus.forum.ForumActivity","onStart",false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        ActivityAgent.onTrace("com.dji.store.biz.plus.forum.ForumActivity","onWindowFocusChanged",true);
        super.onWindowFocusChanged(hasFocus);
    }
}
