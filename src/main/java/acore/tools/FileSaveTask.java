package acore.tools;

import xh.basic.tool.UtilFile;

//文件类异步保存工具实现类
final class FileSaveTask implements Runnable {
    final String filePath;
    final String fileName;
    final boolean flag;
    FileSaveTask(String filePath, String fileName, boolean flag) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.flag = flag;
    }

    @Override
    public void run() {
        UtilFile.saveFileToCompletePath(filePath, fileName, flag);
    }
}
