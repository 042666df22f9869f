/*
 * Detail-page footer that shows the dish's tips and three share buttons. initView, called from the
 * base constructor, finds the tips view and sets this view as the click listener of each button.
 * onClick records a statistics event naming the chosen platform and opens the share panel for it
 * through shareApp, while setData shows or hides the tips and their label.
 */
package amodule.view;

import acore.tools.StringManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garretix.children.R;

import java.util.Map;

import third.share.ShareTools;
import third.umeng.XHClick;

/**
 * 菜谱贴士及分享视图
 */
public class DishOtherView extends DishBaseView implements View.OnClickListener {
    private TextView remarkView;
    private String statPage="ADa_dish_detail";
        public DishOtherView(Context context) {
            super(context,R.layout.a_dish_detail_other);
        }

        public DishOtherView(Context context, AttributeSet attrs) {
            super(context, attrs,R.layout.a_dish_detail_other);
        }

        public DishOtherView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle,R.layout.a_dish_detail_other);
        }

        /**
         * 分享app
         */
        private void shareApp(String shareQQUrl) {
            // Shares the app itself, not the dish: the title is the app name and the link is
            // StringManager.downloadUrl followed by that name.
            ShareTools.getBarShare(context).showSharePlatform(getResources().getString(com.qq.e.R.string.app_name), "我用过的最好用的精品菜谱app，点击下载吧~", ShareTools.DEFAULT_SHARE_TYPE,
                    "", StringManager.downloadUrl + getResources().getString(com.qq.e.R.string.app_name), shareQQUrl, "", "");
        }
    @Override
    public void initView(){
        super.initView();
        remarkView = findViewById(R.id.tieshi);

        findViewById(R.id.share_weixin).setOnClickListener(this);
        findViewById(R.id.share_quan).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
    }
    @Override
    public void setData(Map<String,String> data) {
        super.setData(data);
        // setTextView hides the tips view when the remark is empty, and the check below hides its
        // label under the same condition.
        setTextView(this.data.get("remark"),remarkView);
        if(data.containsKey("remark")&&!TextUtils.isEmpty(data.get("remark"))){
            findViewById(R.id.tieshi_hind).setVisibility(VISIBLE);
        }else{
            findViewById(R.id.tieshi_hind).setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        String info=null;
        switch (v.getId()) {
            // Each case sends the same event name with the platform's label as the value, then
            // shares to the matching platform constant.
            case R.id.share_qq:
                info="QQ";
                XHClick.mapStat(context, statPage, "底部分享", info);
                shareApp(ShareTools.PLATFORM_QQ);
                break;
            case R.id.share_quan:
                info="朋友圈";
                XHClick.mapStat(context, statPage, "底部分享", info);
                shareApp(ShareTools.PLATFORM_WEIXIN_CIRCLE);
                break;
            case R.id.share_weixin:
                info="微信好友";
                XHClick.mapStat(context, statPage, "底部分享", info);
                shareApp(ShareTools.PLATFORM_WEIXIN);
                break;
            default:
                break;
        }
    }
}
