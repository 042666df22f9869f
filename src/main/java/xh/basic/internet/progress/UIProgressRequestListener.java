/*
 * Upload progress listener that moves each report onto the main thread. onRequestProgress runs on
 * whatever thread writes the body and packs the values into a ProgressModel message. The handler
 * later unpacks it and calls the abstract onUIRequestProgress on the main thread. Because the
 * handler holds the listener only weakly, reports still queued after the listener is collected are
 * dropped.
 */
package xh.basic.internet.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 包装完成的进度条回调接口
 */
public abstract class UIProgressRequestListener implements ProgressRequestListener {

    /**
     * Bound to the main looper explicitly, so the listener can be created on any thread.
     */
    private final Handler handler = new RequestProgressHandler(Looper.getMainLooper(), this);

    @Override
    public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
        Message message = Message.obtain();
        message.obj = new ProgressModel(bytesWritten, contentLength, done);
        // Code 1 marks upload progress; the handler passes any other code to the default Handler
        // behaviour.
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * 抽象的方法
     *
     * @param bytesWritten  已经写入的字节数
     * @param contentLength 总字节数
     * @param done          是否结束
     */
    public abstract void onUIRequestProgress(long bytesWritten, long contentLength, boolean done);

    //静态内部类
    private static class RequestProgressHandler extends Handler {

        //弱引用
        private final WeakReference<UIProgressRequestListener> listenerRef;

        public RequestProgressHandler(Looper looper, UIProgressRequestListener listener) {
            super(looper);
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                super.handleMessage(msg);
            } else {
                UIProgressRequestListener listener = listenerRef.get();
                // The listener has been garbage collected, so this report is discarded.
                if (listener == null) return;
                //获取进度实体
                ProgressModel progressModel = (ProgressModel) msg.obj;
                //回调抽象方法
                listener.onUIRequestProgress(progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
            }
        }
    }
}
