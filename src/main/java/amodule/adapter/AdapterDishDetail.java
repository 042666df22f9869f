/*
 * ListView adapter for a dish detail page that chooses a custom view per row from its "dataStyle":
 * "step" rows get DishStepView, "other" rows get DishOtherView, and "recommen" or any other value
 * gets DishRecommendView. Each view is wrapped in a holder saved as its tag, and getView reuses
 * convertView only when that tag is the matching holder class. Every getView call also reports its
 * position to the optional callback.
 */
package amodule.adapter;

import amodule.tools.ListAdControl;
import amodule.view.DishOtherView;
import amodule.view.DishRecommendView;
import amodule.view.DishStepView;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * 菜谱详情Adapter
 */
public class AdapterDishDetail extends BaseAdapter {

    public static final String TYPE_STEP = "step";          // 步骤列表
    public static final String TYPE_OTHER = "other";
    public static final String TYPE_RECOMMEND = "recommen";

    private List<Map<String, String>> data;
    private Context context;
    private Activity activity;
    private AdapterHomeCaiDan.HomeAdapterCallBack callBack;
    /**
     * Pushed into every recommend view on each bind, so a control set after rows exist reaches
     * them when they are next rebound.
     */
    private ListAdControl adControl;

    public AdapterDishDetail(View view, Activity activity, List<Map<String, String>> data) {
        this.context = view.getContext();
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType is not overridden, so BaseAdapter reports type 0 for every row and
        // ListView may offer any recycled view as convertView; the instanceof checks in getView
        // cover that.
        return 5;
    }

    public String getItemType(int position) {
        Map<String, String> item = getItem(position);
        // May return null when the row has no "dataStyle".
        String dataStyle = item.get("dataStyle");
        return dataStyle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        Map<String, String> item = data.get(position);
        if (this.callBack != null) {
            // Called once per getView before the view is built, including when rows already seen
            // are rebound.
            this.callBack.getPosition(position);
        }
        String itemType = getItemType(position);
        // Switching on a null String throws NullPointerException, so every row needs a "dataStyle"
        // value.
        switch (itemType) {
            case TYPE_STEP:
                // A recycled view whose tag is another holder type is dropped and a new view is
                // built, so mixed rows never rebind into the wrong view class.
                if (convertView == null || !(convertView.getTag() instanceof ViewStepViewHolder)) {
                    ViewStepViewHolder viewHolder = new ViewStepViewHolder(new DishStepView(activity));
                    view = viewHolder.view;
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                }
                ViewStepViewHolder holder0 = (ViewStepViewHolder) view.getTag();
                holder0.setData(item, position);
                break;
            case TYPE_OTHER:
                if (convertView == null || !(convertView.getTag() instanceof ViewOtherViewHolder)) {
                    ViewOtherViewHolder viewHolder = new ViewOtherViewHolder(new DishOtherView(activity));
                    view = viewHolder.view;
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                }
                ViewOtherViewHolder holder1 = (ViewOtherViewHolder) view.getTag();
                holder1.setData(item, position);
                break;
            case TYPE_RECOMMEND:
            // The default label shares the recommend branch, so unknown styles render as recommend
            // rows.
            default:
                if (convertView == null || !(convertView.getTag() instanceof ViewRecommenViewHolder)) {
                    ViewRecommenViewHolder viewHolder = new ViewRecommenViewHolder(new DishRecommendView(activity));
                    view = viewHolder.view;
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                }
                ViewRecommenViewHolder holder = (ViewRecommenViewHolder) view.getTag();
                holder.setData(item, position);
                break;
        }
        return view;
    }

    public void setADContorl(ListAdControl adControl) {
        this.adControl = adControl;
    }

    /**
     * Takes AdapterHomeCaiDan's callback type; the nested HomeAdapterCallBack below declares the
     * same single method but is a separate type, so its implementers cannot be passed here.
     */
    public void setHomeAdapterCallBack(AdapterHomeCaiDan.HomeAdapterCallBack callBack) {
        this.callBack = callBack;
    }

    public interface HomeAdapterCallBack {
        void getPosition(int position);
    }

    public class ViewStepViewHolder {
        DishStepView view;

        public ViewStepViewHolder(DishStepView v) {
            view = v;
        }

        public void setData(Map<String, String> item, int position) {
            if(view != null) {
                view.setData(item);
            }
        }
    }

    public class ViewOtherViewHolder {
        DishOtherView view;

        public ViewOtherViewHolder(DishOtherView v) {
            view = v;
        }

        public void setData(Map<String, String> item, int position) {
            if(view != null) {
                view.setData(item);
            }
        }
    }

    public class ViewRecommenViewHolder {
        DishRecommendView view;

        public ViewRecommenViewHolder(DishRecommendView v) {
            view = v;
        }

        public void setData(Map<String, String> item, int position) {
            if(view != null) {
                // The control is set before setData, so the view already holds it when setData
                // runs.
                view.setADContorl(adControl);
                view.setData(item);
            }
        }
    }

}
