/*
 * Category screen with two four-column grids. The first-level grid is filled by ClassifyDataLoader
 * on a background thread started in onCreate. loadSubClassify fills the second-level grid from
 * JSON on another thread. The second-level grid sits in bottomLayer, and its visibility is the
 * panel's open state: the close button and back both set it to GONE, and back leaves the screen
 * only when the panel is not visible.
 */
package amodule.activity.main;

import amodule.adapter.AdapterClassify;
import amodule.adapter.AdapterClassifyTwo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garretix.children.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分类：一级分类图片网格，点开有二级的分类时从下方显示二级文字网格
 */
public class MainPerfectClassify extends Activity {

    /**
     * Both lists are handed to their adapters, so the loaders fill these same lists.
     */
    List<Map<String, String>> classifyList = new ArrayList<>();
    List<Map<String, String>> subClassifyList = new ArrayList<>();
    AdapterClassify classifyAdapter;
    AdapterClassifyTwo subClassifyAdapter;
    RecyclerView subClassRecycler;
    View bottomLayer;
    Handler uiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_main_classify);
        uiHandler = new ClassifyHandler(this);

        RecyclerView classifyRecycler = findViewById(R.id.classify_recycler);
        classifyAdapter = new AdapterClassify(this, classifyList);
        classifyAdapter.setOnNormalItemClick(new ClassifyItemClickListener(this));
        // Four columns; ClassifySpanSizeLookup decides how many columns each item spans, and the
        // second grid uses its own lookup the same way.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new ClassifySpanSizeLookup(this));
        classifyRecycler.setLayoutManager(layoutManager);
        classifyRecycler.setAdapter(classifyAdapter);

        bottomLayer = findViewById(R.id.classify_bottom_layer);
        subClassRecycler = findViewById(R.id.classify_sub_recycler);
        subClassifyAdapter = new AdapterClassifyTwo(this, subClassifyList);
        subClassifyAdapter.setOnNormalItemClick(new ClassifyTwoItemClickListener(this));
        GridLayoutManager subLayoutManager = new GridLayoutManager(this, 4);
        subLayoutManager.setSpanSizeLookup(new ClassifyTwoSpanSizeLookup(this));
        subClassRecycler.setLayoutManager(subLayoutManager);
        subClassRecycler.setAdapter(subClassifyAdapter);
        subClassRecycler.addOnScrollListener(new ClassifyScrollListener(this, subLayoutManager));
        findViewById(R.id.close).setOnClickListener(new ClassifyCloseClickListener(this));

        // The first-level data is read off the main thread; ClassifyHandler is set up first,
        // before the loader starts.
        new Thread(new ClassifyDataLoader(this)).start();
    }

    /**
     * Each call starts its own thread with the given JSON.
     */
    void loadSubClassify(String json) {
        new Thread(new ClassifyTwoDataLoader(this, json)).start();
    }

    @Override
    public void onBackPressed() {
        // While the second-level panel is open, back only hides it.
        if (bottomLayer.getVisibility() == View.VISIBLE) {
            bottomLayer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
