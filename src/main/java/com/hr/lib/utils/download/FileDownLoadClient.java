/*
 * Builds one FileDownloader task from the manager's url and save path, forces a fresh download,
 * and maps the library's listener events onto AppDownloadAction. Progress and completion are
 * reported as progress and completion, and errors pass through. Pending, paused and warn events
 * are dropped, so they reach the screen as nothing at all.
 */
package com.hr.lib.utils.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Downloads the update file with FileDownloader (set up by the Application with
 * FileDownloader.setup); a file already at the save path is fetched again.
 */
public class FileDownLoadClient {

    void download(final AppUpdateManager manager, final AppDownloadAction action) {
        FileDownloader.getImpl()
                .create(manager.getUrl())
                .setPath(manager.getSavePath())
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The multiplication is done in long so large files do not overflow int;
                        // 30,000,000 × 100 already exceeds 2^31−1. For example, 5,242,880 of
                        // 20,971,520 bytes gives 25, and a non-positive total (unknown size) gives
                        // 0.
                        int percent = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
                        action.onProgress(soFarBytes, totalBytes, percent);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // A final 100% tick is sent before onComplete, because the last progress
                        // event may have reported less.
                        action.onProgress(task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes(), 100);
                        action.onComplete(manager);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        action.onError(e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }
}
