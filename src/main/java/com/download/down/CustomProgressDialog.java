/*
 * A full-screen progress dialog whose bar advances on its own. autoProgress posts an
 * AutoProgressTask every 300 ms; the task bumps the package-visible progress field and reposts
 * itself until 99. complete() removes any pending ticks, jumps to 100 and dismisses. Views are
 * looked up once in the constructor. setActionStr fills both status texts from one verb, and
 * tapping the back layout cancels the dialog, which fires any cancel listener the owner set.
 */
package com.download.down;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garretix.download.R;

public class CustomProgressDialog extends Dialog implements View.OnClickListener {
    private TextView updatingText;
    private TextView backstageText;
    private TextView progressText;
    private ProgressBar progressBar;

    public CustomProgressDialog(Context context) {
        super(context, R.style.progress_dialog);

        View viewRoot = LayoutInflater.from(context).inflate(R.layout.vs_progress_dialog, null, false);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }
        // Sizes the content to the screen's pixel size; if the window manager is unavailable, the
        // metrics stay at zero.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels);
        setContentView(viewRoot, layoutParams);

        initViews();
    }

    /**
     * Created on the first autoProgress call, bound to the calling thread's looper, and reused so
     * complete() can clear every pending tick.
     */
    private Handler handler = null;

    /**
     * Package-visible so AutoProgressTask can advance it. It starts at 0 and is never reset here,
     * so a second autoProgress continues from where the last one stopped.
     */
    int progress = 0;

    /**
     * 进度条自动增加
     */
    public void autoProgress() {
        if (this.handler == null) {
            this.handler = new Handler();
        }

        // Ticks are only queued while the dialog is showing, so a dismissed dialog ends the chain
        // at its next tick.
        if (isShowing()) {
            this.handler.postDelayed(new AutoProgressTask(this), 300);
        }
    }

    public void complete() {
        if (handler != null) {
            // Passing null removes all callbacks and messages, so no queued tick can overwrite the
            // 100 set next.
            handler.removeCallbacksAndMessages(null);
        }
        setupProgress(100);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        if (v.getId() == R.id.back_layout) {
            cancel();
        }
    }

    public void setActionStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }

        String updatingStr = "正在" + str + ",请稍候";
        if (updatingText != null) {
            updatingText.setText(updatingStr);
        }

        String backstageStr = "后台自动" + str;
        if (backstageText != null) {
            backstageText.setText(backstageStr);
        }
    }

    public void setupProgress(int progress) {
        // Out-of-range values are ignored; for example, 101 leaves both the bar and the label
        // unchanged.
        if (progress < 0 || progress > 100) {
            return;
        }

        if (progressBar != null) {
            // The animated overload only exists from API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar.setProgress(progress, true);
            } else {
                progressBar.setProgress(progress);
            }
        }

        if (progressText != null) {
            progressText.setText(progress + "%");
        }
    }

    private void initViews() {
        updatingText = findViewById(R.id.updating);
        backstageText = findViewById(R.id.switch_backstage);
        progressBar = findViewById(R.id.progress_bar);
        progressText = findViewById(R.id.progress_text);

        findViewById(R.id.back_layout).setOnClickListener(this);
        // The content layout also gets this listener, but onClick only acts on the back_layout id,
        // so taps inside the content don't cancel the dialog.
        findViewById(R.id.content_layout).setOnClickListener(this);

        // 默认
        setActionStr("更新");
    }

}
