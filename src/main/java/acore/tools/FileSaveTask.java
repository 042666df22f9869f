/*
 * Defers a text write: path, content and append flag are captured at construction and passed
 * unchanged to UtilFile.saveFileToCompletePath on whichever thread runs it.
 */
package acore.tools;

import xh.basic.tool.UtilFile;

//文件类异步保存工具实现类
final class FileSaveTask implements Runnable {
    final String filePath;
    final String content;
    final boolean append;
    FileSaveTask(String filePath, String content, boolean append) {
        this.filePath = filePath;
        this.content = content;
        this.append = append;
    }

    @Override
    public void run() {
        UtilFile.saveFileToCompletePath(filePath, content, append);
    }
}
