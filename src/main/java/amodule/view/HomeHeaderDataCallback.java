/*
 * Handles the banner data response. On a code of 50 or more it parses the data into adData and
 * loads an image into each banner page's img_showUrl view. Lower codes change nothing.
 */
package amodule.view;

import android.content.Context;
import android.widget.ImageView;

import com.garretix.children.R;

import plug.basic.InternetCallback;

import xh.basic.tool.UtilString;

class HomeHeaderDataCallback extends InternetCallback {
    final HomeHeaderViewManager headerManager;

    HomeHeaderDataCallback(HomeHeaderViewManager homeheaderviewmanager, Context context) {
        super(context);
        this.headerManager = homeheaderviewmanager;
    }

    @Override
    public void loaded(int code, String msg, Object data) {
        if (code >= 50) {
            headerManager.adData = UtilString.getListMapByJson(data);
            // The loop walks bannerImages.length pages, so pageViews must hold at least that many
            // views.
            for (int i = 0; i < headerManager.bannerImages.length; i++) {
                headerManager.loadAdImage(i,  (ImageView) headerManager.pageViews.get(i).findViewById(R.id.img_showUrl));
            }
        }
    }
}
