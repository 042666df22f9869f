/*
 * Defers a stream write: the path, the open InputStream and the append flag are captured and
 * passed unchanged to UtilFile.saveFileToCompletePath on the thread that runs it.
 */
package acore.tools;

import java.io.InputStream;

import xh.basic.tool.UtilFile;

//文件流保存的异步工具实现类
final class StreamSaveTask implements Runnable {
    final String filePath;
    final InputStream stream;
    final boolean append;
    StreamSaveTask(String filePath, InputStream stream, boolean append) {
        this.filePath = filePath;
        this.stream = stream;
        this.append = append;
    }

    @Override
    public void run() {
        UtilFile.saveFileToCompletePath(filePath, stream, append);
    }
}
