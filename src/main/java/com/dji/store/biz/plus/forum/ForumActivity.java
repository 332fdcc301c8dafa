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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.LogUtils;
import unnamed.RegionManager;
import unnamed.ShareHelper;
import unnamed.StatisticsUtils;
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
        ARouter.getInstance().inject(this);
        ActivityAgent.onTrace("com.dji.store.biz.plus.forum.ForumActivity","onCreate",false);
    }

    @Override
    public void onPageLoadFinished(){
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        if(RegionManager.getInstance().isChina()){
            if(canGoBackInWeb()){
                ivClose.setVisibility(View.VISIBLE);
            } else{
                ivClose.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageLoadStarted(String url){
        super.onPageLoadStarted(url);
        StatisticsUtils.onEvent("click_tab_forum_use");
    }

    /**
     * check webview can go back
     */
    public boolean canGoBackInWeb(){
        if(webView == null || StringUtils.isEmpty(webView.getUrl())){
            return false;
        }
        if(!RegionManager.getInstance().isChina()){
            if(!StringUtils.isEmpty(webUrl) && webUrl.startsWith(webView.getUrl())){
                LogUtils.d("checkGoBack false");
                return false;
            }
        }
        return webView.canGoBack();
    }

    @Override
    public void initData(){
        super.initData();
        if(TextUtils.isEmpty(targetUrl)){
            webUrl = UrlConfig.forum.getUrl();
        } else{
            webUrl = targetUrl;
        }
        urlInitialized = true;
    }

    @Override
    public void initHeader(){
        RelativeLayout view = null;

        if(RegionManager.getInstance().isChina()){
            view = (RelativeLayout) getLayoutInflater().inflate(R.layout.include_web_header_forum_zh_cn,layoutHeader,false);
            ivBack = (ImageView) view.findViewById(R.id.imv_back);
            ivClose = (ImageView) view.findViewById(R.id.imv_close);
            ivClose.setVisibility(View.GONE);
            ivBack.setOnClickListener(new View.OnClickListener(){
                @Override
                @SensorsDataInstrumented
                public void onClick(View view){
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else{
            view = (RelativeLayout) getLayoutInflater().inflate(R.layout.biz_plus_include_web_header_forum,layoutHeader,false);
            ivBack = null;
            ivClose = (ImageView) view.findViewById(R.id.imv_close);
        }

        ivSearch = (ImageView) view.findViewById(R.id.imv_search);
        ivShare = (ImageView) view.findViewById(R.id.imv_share);
        layoutHeader.addView(view);

        ivClose.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View view){
                defaultFinish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View view){
                CustomWebView webView = ForumActivity.this.webView;
                String url;
                if(UrlConfig.forum.region.isChina()){
                    url = UrlConfig.web.getChinaHost() + "search.php?mod=forum&mobile=2";
                } else{
                    url = UrlConfig.web.getHost() + "search.php?mod=forum&mobile=2";
                }
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener(){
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
        refreshLayout.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        if(1 == requestCode){
            if(resultCode == RESULT_OK){
                webUrl = UrlConfig.forum.getUrl();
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
        getName();
    }

    @Override
    public void onResume(){
        ActivityAgent.onTrace("com.dji.store.biz.plus.forum.ForumActivity","onResume",true);
        super.onResume();
        StatisticsUtils.onPageStart(getName());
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
        LogUtils.d("startShare url = " + cUrl);
        String title = getString(R.string.share_forum_content);
        //论坛
        if(!StringUtils.isEmpty(webUrl) && !webUrl.equals(cUrl)){
            title = cTitle;
        }

        if(!StringUtils.isEmpty(cUrl) && !cUrl.contains("?")){
            cUrl += "?from=discover";
        } else{
            cUrl += "&from=discover";
        }

        LogUtils.d("startShare title = " + cTitle + " url = " + cUrl);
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
