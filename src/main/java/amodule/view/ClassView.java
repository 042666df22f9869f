/*
 * Builds a two-pane category picker: a left ListView of top-level categories and a right scrolling
 * area of grouped sub-items, both parsed from a JSON string taken from Config (dish or ingredient
 * data, chosen by dataType). The constructor only inflates the layout, and init() binds the views,
 * creates the Handler, fills leftItems, wires the left adapter and posts message 1. loadSubClasses
 * fills rightItems for one category and fillRightContent turns those groups into rows, so the
 * first must run before each call to the second.
 */
package amodule.view;

import acore.Logic.SetDataView;
import acore.override.adapter.AdapterSimple;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garretix.children.R;

import config.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import xh.basic.tool.UtilString;

public class ClassView {
    ScrollView rightScrollView;
    ListView leftList;
    LinearLayout rightContent;
    View rootView;
    Handler handler = null;
    int selectIndex = 0;
    /**
     * Statistics tag; loadClassData switches it to the ingredient tag when dataType is
     * TYPE_INGREDIENTS.
     */
    String tag = "ADa_dish_tag";
    String selectedTitle = "";

    ArrayList<Map<String, String>> leftItems = null;
    /**
     * One inner list per subgroup of the selected category; element 0 of each is a header map
     * holding only "classfiyName" until fillRightContent removes it.
     */
    ArrayList<ArrayList<Map<String, String>>> rightItems = null;
    /**
     * The same map objects are also added to leftItems, so the "title" and "select" keys written
     * there appear here too.
     */
    private ArrayList<Map<String, String>> classList;
    public static final int TYPE_DISH=1;
    public static final int TYPE_INGREDIENTS=2;
    private int dataType;
    private boolean inited=false;
    private final int tagType=TYPE_DISH;
    Activity activity;
    public interface  OnClassLoadDataListener{
        void loadDataOk();
    }
    OnClassLoadDataListener loadDataListener;

    public ClassView(Activity activity,int dataType){
        this.activity=activity;
        this.dataType=dataType;
        rootView= LayoutInflater.from(activity).inflate(R.layout.a_class,null);
    }

    public View getView(){
        return rootView;
    }
    public void init(){
        // The inited guard means repeated calls neither rebind views nor reload data.
        if(inited){
            return;
        }
        inited=true;
        leftList = rootView.findViewById(R.id.classify_left_list);
        leftList.setDivider(null);
        rightContent = rootView.findViewById(R.id.classify_right_content_layout);
        rightScrollView = rootView.findViewById(R.id.classify_right_scrollView);
        handler = new Handler(new ClassViewMessageHandler(this));
        // Data must load first, because setupLeftList hands leftItems to the adapter and uses the
        // handler created above.
        loadClassData();
        setupLeftList();
    }
    public void setLoadDataListener(OnClassLoadDataListener listener){
        loadDataListener=listener;
    }
    /**
     * 装配左边
     */
    private void setupLeftList() {
        // The left column is 180/750 of the screen width: on a 1080 px screen that is 1080*180/750
        // = 259 px, and each row is half of that, 129 px.
        int width = ToolsDevice.getWindowPx(activity).widthPixels * 180 / 750;
        AdapterSimple homeAdapterLeft = new AdapterSimple(leftList, leftItems,
                R.layout.a_xh_classify_item_left,new String[] { "title", "select" }, new int[] {R.id.classify_left_title, R.id.classify_left_item });
        homeAdapterLeft.itemWidth=width;
        homeAdapterLeft.itemHeight=width/2;
        homeAdapterLeft.setViewBinder(new ClassViewBinder(this));
        leftList.getLayoutParams().width = width;
        leftList.setAdapter(homeAdapterLeft);
        leftList.setOnItemClickListener(new ClassViewItemClickListener(this,homeAdapterLeft));
        // The message is queued on this thread's looper, so the handler's work runs after init
        // returns.
        handler.sendEmptyMessage(1);
    }

    /**
     * 加载左边类别数据
     */
    private void loadClassData() {
        leftItems = new ArrayList<Map<String, String>>();
        rightItems = new ArrayList<ArrayList<Map<String, String>>>();
        String classData;
        if (dataType == TYPE_INGREDIENTS) {
            tag = "ADa_ingredients_tag";
            classData = Config.getConfig().getClassFootData(activity);
        }else {
            classData = Config.getConfig().getClassData(activity);
        }
        classList=UtilString.getListMapByJson(classData);
        // Each category gains "title" copied from "name" and "select" set to "0", the two keys the
        // left adapter binds.
        for(Map<String,String> it:classList){
            it.put("title", it.get("name"));
            it.put("select", "0");
            leftItems.add(it);
        }

        // The first category, if there is one, starts selected.
        if (selectIndex == 0 && !leftItems.isEmpty()) {
            selectedTitle = leftItems.get(0).get("title");
            leftItems.get(0).put("select", "1");
        }
    }

    /**
     * 根据左边选择加载右边数据
     */
    void loadSubClasses(int selectIndex){
        // Clearing first keeps groups from the previous category from remaining; with no
        // categories at all, rightItems stays empty.
        rightItems.clear();
        if(classList.size()>0){
            // The category's "list" is JSON of subgroups, and each subgroup's own "list" is JSON
            // of the items shown under it.
            for(Map<String,String> it:UtilString.getListMapByJson(classList.get(selectIndex).get("list"))){
                ArrayList<Map<String, String>> listData = UtilString.getListMapByJson(it.get("list"));
                Map<String, String> tempMap = new HashMap<String, String>();
                tempMap.put("classfiyName", it.get("name"));
                listData.add(0, tempMap);
                rightItems.add(listData);
            }
        }
    }
    /**
     * 加载右边内容
     */
    void fillRightContent(ArrayList<ArrayList<Map<String, String>>> items) {
        int starPosition = 0, endPosition = items.size();
        for (int i = starPosition; i < endPosition; i++) {
            ArrayList<Map<String, String>> itemList = items.get(i);
            // Each inflate appends one row, so getChildAt(i) finds this row only if rightContent
            // was empty when the loop began.
            LayoutInflater.from(activity).inflate(R.layout.a_xh_classify_item_right,rightContent);
            TextView tv_title = rightContent.getChildAt(i).findViewById(R.id.classify_right_title);
            tv_title.setText(itemList.get(0).get("classfiyName"));
            // An empty subgroup name hides both the title text and the bar around it.
            if(itemList.get(0).get("classfiyName").length()==0){
                tv_title.setVisibility(View.GONE);
                rightContent.getChildAt(i).findViewById(R.id.classify_right_title_rela).setVisibility(View.GONE);
            }
            // Removing the header changes the list inside rightItems, so the same rightItems must
            // be rebuilt by loadSubClasses before it can be filled again.
            itemList.remove(0);
            int width=(ToolsDevice.getWindowPx(activity).widthPixels -Tools.getDimen(activity,com.xh.dialog.R.dimen.dp_90)-Tools.getDimen(activity,com.xh.dialog.R.dimen.dp_30))/3;
            TableLayout tb_right = rightContent.getChildAt(i).findViewById(R.id.classify_right_table);

            // Each item's "name" is bound into the table through AdapterSimple, and
            // ClassViewClickFunc gets the same itemList, now without its header, for clicks.
            SetDataView.view(tb_right, 3, new AdapterSimple(tb_right, itemList,
                    R.layout.a_xh_classify_item_right_table, new String[]{"name"},
                    new int[]{R.id.classify_right_table_tv}), null,
                    new SetDataView.ClickFunc[]{new ClassViewClickFunc(this,itemList)}, -1, AbsListView.LayoutParams.WRAP_CONTENT);
        }
    }


}
