/*
 * Download progress listener that moves each report to the main thread. onResponseProgress runs on
 * the thread reading the response and posts a ProgressModel with code 2. The handler unpacks it
 * and calls the abstract onUIResponseProgress on the main looper. The handler holds the listener
 * only through a weak reference, so a collected listener silently stops getting reports.
 */
package xh.basic.internet.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 包装完成的进度条回调接口
 */
public abstract class UIProgressResponseListener implements ProgressResponseListener {

    /**
     * Uses the main looper directly, so constructing the listener on a background thread still
     * delivers on the main thread.
     */
    private final Handler handler = new ResponseProgressHandler(Looper.getMainLooper(), this);

    @Override
    public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
        Message message = Message.obtain();
        message.obj = new ProgressModel(bytesRead, contentLength, done);
        // Code 2 marks download progress; other codes fall through to the default Handler
        // behaviour.
        message.what = 2;
        handler.sendMessage(message);
    }

    /**
     * 抽象的方法
     *
     * @param bytesRead     当前读取字节长度
     * @param contentLength 总字节长度
     * @param done          是否完成
     */
    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);

    //静态内部类
    private static class ResponseProgressHandler extends Handler {

        //弱引用
        private final WeakReference<UIProgressResponseListener> listenerRef;

        public ResponseProgressHandler(Looper looper, UIProgressResponseListener listener) {
            super(looper);
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 2) {
                super.handleMessage(msg);
            } else {
                UIProgressResponseListener listener = listenerRef.get();
                // The listener was garbage collected, so this report is dropped.
                if (listener == null) return;
                //获取进度实体
                ProgressModel progressModel = (ProgressModel) msg.obj;
                //回调抽象方法
                listener.onUIResponseProgress(progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
            }
        }
    }
}
