package galsalia.tv.cdtv2.module.mainpage.shop;

import android.app.Activity;

/**
 * 功能简述：商城（模块页面，标题见清单文件）
 */
public class ShopActivity extends Activity {
}
