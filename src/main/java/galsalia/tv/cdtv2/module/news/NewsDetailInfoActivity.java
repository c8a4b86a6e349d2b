package galsalia.tv.cdtv2.module.news;

import galsalia.tv.cdtv2.module.webbase.WebBaseActivity;

/**
 * 功能简述：新闻详情，由网页容器显示 "url"
 */
public class NewsDetailInfoActivity extends WebBaseActivity {
}
