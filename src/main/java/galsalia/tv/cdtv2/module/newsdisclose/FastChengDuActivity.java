package galsalia.tv.cdtv2.module.newsdisclose;

import galsalia.tv.cdtv2.module.webbase.WebBaseActivity;

/**
 * 功能简述：快都市，由网页容器显示 "url"
 */
public class FastChengDuActivity extends WebBaseActivity {
}
