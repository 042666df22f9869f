/*
 * Row view for one cooking step: initView finds the number, text and image views, setData binds
 * "num", "info" and "img" from the step map, and recycleView frees the image's bitmap when called
 * by hand.
 */
package amodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretix.children.R;

import java.util.Map;

public class DishStepView extends DishBaseView {
    private TextView numberText;
    private TextView nameText;
    private ImageView imageView;
    public DishStepView(Context context) {
        super(context,R.layout.a_dish_detail_step);
    }

    public DishStepView(Context context, AttributeSet attrs) {
        super(context, attrs,R.layout.a_dish_detail_step);
    }

    public DishStepView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle,R.layout.a_dish_detail_step);
    }

    @Override
    public void initView() {
        super.initView();
        numberText=findViewById(R.id.make_numer);
        nameText=findViewById(R.id.make_name);
        imageView=findViewById(R.id.make_img);

    }

    @Override
    public void recycleView() {
        releaseImageViewResouce(imageView);
        Log.i("zyj","\u91ca\u653e\u8d44\u6e90\uff1a\uff1a\uff1a\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014step\u2014\u2014\u2014\u2014");
    }

    @Override
    public void setData(Map<String,String> data) {
        super.setData(data);
        // An empty number or text hides its view through setTextView.
        setTextView(this.data.get("num"),numberText);
        setTextView(this.data.get("info"),nameText);
        // A bitmap still held in the drawing cache of a reused row is recycled before the new step
        // image loads.
        if(imageView.getDrawingCache()!=null&&!imageView.getDrawingCache().isRecycled()){
            Log.i("zyj","\u91ca\u653e\u8d44\u6e90\uff1a\uff1a\uff1a\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014step\u2014\u2014\u2014\u2014");
            imageView.getDrawingCache().recycle();
        }
        setViewImage(imageView, data.get("img"));
    }
}
