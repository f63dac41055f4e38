package unnamed;

import com.alibaba.Disappear;

/**
 * 通过一个异步任务来检查文件是否存在.
 */
public final class FileExistenceCheckTask implements Runnable {
    /** 文件名. */
    final String fileName;
    /** 存放目录. */
    final String directory;
    /** 数据回调. */
    final DataCallback listener;

    /**
     * Instantiates a new file existence check task.
     *
     * @param directory the directory
     * @param fileName the file name
     * @param listener the listener
     */
    public FileExistenceCheckTask(String directory, String fileName, DataCallback listener) {
        this.directory = directory;
        this.fileName = fileName;
        this.listener = listener;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void run() {
        // The check runs on whichever thread runs this task.
        boolean result = FileExistenceChecker.check(directory, fileName);

        if (listener != null) {
            // The boolean result goes to onDataReceived. Nothing is sent when listener is null.
            listener.onDataReceived(result);
        }
    }
}
