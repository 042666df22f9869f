/*
 * Row view for a recommended dish or an ad in the same list. setData sizes the image box, loads
 * the picture, fills the name, intro and count texts, and then either makes the row content
 * clickable for a plain dish or reports an ad impression through ListAdControl. onClick opens the
 * dish's "appurl" or passes ad clicks to that control, so setADContorl must be called before rows
 * with "index" or "isAd" are bound.
 */
package amodule.view;

import acore.Logic.AppCommon;
import acore.tools.Tools;

import amodule.tools.ListAdControl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretix.children.R;

import java.util.Map;

import third.umeng.XHClick;

/****
 *功能：菜谱推荐条目
 */
public class DishRecommendView extends DishBaseView implements View.OnClickListener {
    private String statPage="ADa_dish_detail";
    private boolean flag=false;

    private ImageView itemImg;
    private ListAdControl adControl;
    private TextView lookText,favorText,nameText,infoText;
    public DishRecommendView(Context context) {
        super(context,R.layout.dish_item);
    }

    public DishRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs,R.layout.dish_item);
    }

    public DishRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle,R.layout.dish_item);
    }
   
    @Override
    public void initView(){
        super.initView();
        itemImg=findViewById( R.id.item_img);
        lookText=findViewById(R.id.item_look);
        favorText=findViewById(R.id.item_favor);
        nameText=findViewById(R.id.item_name);
        infoText=findViewById(R.id.item_info);
        // The whole row is a click target from construction; setData may also register the content
        // child for plain dishes.
        setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only "index" decides here: when it is empty the row opens "appurl", and the cast
        // requires the context to be an Activity.
        if(TextUtils.isEmpty(data.get("index")))
        {
            XHClick.mapStat(context, statPage, "热门推荐", "");
            AppCommon.openUrl((Activity) context, data.get("appurl"));
        }
        else
        {
            if(adControl!=null){
                adControl.onAdClick(data,this);
            }
        }
    }

    @Override
    public void recycleView() {
        releaseImageViewResouce(itemImg);
        Log.i("zyj","\u91ca\u653e\u8d44\u6e90\uff1a\uff1a\uff1a\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
    }

    public void setADContorl(ListAdControl adControl) {
        this.adControl = adControl;
    }

    @Override
    public void setData(Map<String, String> data) {
        super.setData(data);
        RelativeLayout imgLayout=findViewById(R.id.item_img_content_layout);
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)imgLayout.getLayoutParams();
        int imgWidth=(Tools.getPhoneWidth()-Tools.getDimen(getContext(),com.xh.dialog.R.dimen.dp_40));
        // The image box keeps a 1280:720 shape: if the width minus the margin is 960 px, the
        // height is 960*720/1280 = 540 px.
        int imgHeight=imgWidth*720/1280;
        params.height=imgHeight;
        // A bitmap left in the image's drawing cache is recycled before a new image loads into the
        // reused row.
        if(itemImg.getDrawingCache()!=null&&!itemImg.getDrawingCache().isRecycled()){
            Log.i("zyj","\u91ca\u653e\u8d44\u6e90\uff1a\uff1a\uff1a\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
            itemImg.getDrawingCache().recycle();
        }
        setViewImage(itemImg, data.get("img"));
        setTextView(this.data.get("name"),nameText);
        setTextView(this.data.get("info"),infoText);

        // Each count shows its text and icon only when its key holds a non-empty value; otherwise
        // the icon is hidden.
        if(data.containsKey("favorites")&&!TextUtils.isEmpty(data.get("favorites"))){
            setTextView(this.data.get("favorites"),favorText);
            findViewById(R.id.item_favor_img).setVisibility(VISIBLE);
        }else{
            findViewById(R.id.item_favor_img).setVisibility(GONE);
        }
        if(data.containsKey("all_click")&&!TextUtils.isEmpty(data.get("all_click"))){
            setTextView(this.data.get("all_click"),lookText);
            findViewById(R.id.item_look_img).setVisibility(VISIBLE);
        }else{
            findViewById(R.id.item_look_img).setVisibility(GONE);
        }
        flag=TextUtils.equals("2", data.get("isAd"));
        // INVISIBLE keeps the badge's space in the layout for non-ad rows.
        findViewById(R.id.ad_media_layout).setVisibility(flag?View.VISIBLE:View.INVISIBLE);
        // Rows with neither "index" nor "isAd" are plain dishes; every other row counts as an ad
        // and reports a show to adControl when one is set.
        if(TextUtils.isEmpty(data.get("index")) && TextUtils.isEmpty(data.get("isAd")))
        {
            findViewById(xh.basic.R.id.content).setOnClickListener(this);
        }
        else
        {
            if(adControl!=null){
                adControl.onAdShow(data, this);
            }
        }
    }


}
