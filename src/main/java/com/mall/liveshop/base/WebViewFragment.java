/*
 * Shows a web page. The title argument is set in getLayoutId so it reaches the title bar before it
 * is built, and initView loads the url argument.
 */
package com.mall.liveshop.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mall.liveshop.R;

// 网页页面, 参数 title, url
public class WebViewFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        setTitle(getArguments().getString("title"));
        return R.layout.base_web_view_fragment;
    }

    @Override
    public void initView() {
        WebView web_view = mView.findViewById(R.id.web_view);
        // A WebViewClient keeps link navigation inside this WebView.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(getArguments().getString("url"));
    }
}
