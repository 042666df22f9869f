/*
 * Base RelativeLayout for dish rows: each constructor inflates the given layout into this view and
 * then calls the initView hook, which subclasses override to look up their children. Subclasses
 * call setData to store the row map, then bind it with setTextView and setViewImage; recycleView
 * is an empty hook for freeing image bitmaps by hand.
 */
package amodule.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.GenericRequestBuilder;
import com.garretix.children.R;

import java.util.Map;

import plug.basic.LoadImage;
import plug.basic.SubBitmapTarget;

public class DishBaseView extends RelativeLayout{
    public Context context;
    public Map<String, String> data;
    public int placeholderId= R.drawable.i_nopic;
    public DishBaseView(Context context,int layoutId) {
        super(context);
        initLayout(context, layoutId);
    }

    public DishBaseView(Context context, AttributeSet attrs,int layoutId) {
        super(context, attrs);
        initLayout(context, layoutId);
    }

    public DishBaseView(Context context, AttributeSet attrs, int defStyle,int layoutId) {
        super(context, attrs, defStyle);
        initLayout(context, layoutId);
    }
    /**
     * initView runs inside the superclass constructor, before a subclass's own field initializers,
     * so a subclass field given an initializer would be reset after initView assigns it.
     */
    private void initLayout(Context context, int layoutId) {
        this.context = context;
        LayoutInflater.from(context).inflate(layoutId,this,true);
        initView();
    }
    public void initView(){
    }
    /****
     *方法名:recycleView
     *功能描述：释放图片资源，手动调用
     */
    public void recycleView(){
    }

    /**
     * Does nothing for a null view, a drawable that is not a BitmapDrawable, or a bitmap already
     * recycled.
     */
    public static void releaseImageViewResouce(ImageView bt){
        if(bt==null){
            return ;
        }
        Drawable drawable=bt.getDrawable();
        if(drawable!=null&&drawable instanceof  BitmapDrawable){
            Bitmap bitmap=((BitmapDrawable)drawable).getBitmap();
            if(bitmap!=null&&!bitmap.isRecycled()){
                bitmap.recycle();
            }
        }
    }

    public SubBitmapTarget getTarget(ImageView bt,String defaultTag){
        return new DishBaseViewImageTarget(this,bt, defaultTag);
    }
    public void setData(Map<String, String> data){
        this.data=data;
    }


    public void setTextView(String data,TextView view){
        if(!TextUtils.isEmpty(data)){
            view.setText(data);
            view.setVisibility(VISIBLE);
        }else{
            view.setVisibility(GONE);
        }
    }

    public void setViewImage(ImageView bt,String imgPath){
        // Only paths starting with "http" are loaded; any other non-null path just makes the view
        // visible, and an http path shorter than 10 characters returns at that point too.
        if(imgPath==null||context==null)return;
        bt.setVisibility(View.VISIBLE);
        if(imgPath.indexOf("http")==0){
            if(imgPath.length()<10)return;
            bt.setImageResource(placeholderId);
            bt.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The URL is kept as a view tag and also passed to the image target built by
            // getTarget.
            bt.setTag(R.string.tag, imgPath);

            GenericRequestBuilder builder=LoadImage.with(context).load(imgPath).setPlaceholderId(placeholderId).setErrorId(placeholderId).setSaveType("cache").build();
            if(builder!=null){
                builder.into(getTarget(bt,imgPath));
            }
        }
    }
}
