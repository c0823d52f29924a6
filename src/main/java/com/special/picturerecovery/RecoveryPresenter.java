/*
 * Connects a background file scan to a grid adapter, sending every UI change through one
 * main-looper Handler. Scanner callbacks add found files to the TaskScheduler store through
 * FileItemCache and update the counters. They then queue coalesced refresh, data-change and
 * state-change messages. The UI thread rebuilds the adapter from either a fixed ResultSource list
 * or an async store query, depending on the integer scanState. A countdown started in start() can
 * hold off delayed data updates while it runs. Calling release() turns off all later callbacks;
 * the flag is never set back on.
 */
package com.special.picturerecovery;

import app.StringDecoder;
import android.app.Activity;
import com.special.utils.DebugLog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.special.picturerecovery.adapter.PicRecoveryGridAdapter;
import com.special.picturerecovery.scan.FileItem;
import com.special.picturerecovery.scan.FileItemCache;
import com.special.picturerecovery.scan.FileType;
import com.special.picturerecovery.scan.ResultSource;
import com.special.picturerecovery.scan.TaskScheduler;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Context passed in must also implement ScanHost and, for the permission and preview calls, be
 * an Activity. The casts in the constructor and in those methods throw otherwise.
 */
public class RecoveryPresenter {

    private static final String logTagGrid = StringDecoder.decode("");
    private static final String logTagScan = StringDecoder.decode("");
    private static final String logTagRecover = StringDecoder.decode("");
    private static final String logTagState = StringDecoder.decode("");
    private static String[] permissions = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};

    /**
     * Three message kinds on uiHandler: data change rebuilds the adapter list, state change pushes
     * scanState to the host, and refresh reloads the grid items.
     */
    private static final int MSG_ON_ADAPTER_DATA_CHANGE = 2004;
    private static final int MSG_ON_STATE_CHANGED = 2005;
    private static final int MSG_ON_REFRESH_DATA = 2006;

    private ScanHost host;
    private PicRecoveryGridAdapter adapter;
    private TaskScheduler store;
    // 文件扫描
    private ScanController scanner;
    // 列表数据与扫描状态的来源
    private ResultSource resultSource;
    // 倒计时
    private CountdownTimer countdown;
    private Context context;

    // 扫描状态
    private int scanState = 5;

    /**
     * Incremented per batch in addResults and decremented per deletion, both under lock; it is
     * read without the lock when choosing delays and in saveScanState.
     */
    private volatile int fileCount;
    /**
     * Counts only encrypted files reported through onFound, and sets the delay used after each
     * onFound batch.
     */
    private volatile int recoverableCount;
    int restoredCount = 0;

    // release() 之后为 false，回调不再处理
    private boolean active = true;
    /**
     * Guards changes to fileCount; the deletion callback holds only this lock, not the presenter
     * monitor used by the synchronized methods.
     */
    private final Object lock = new Object();
    private List<String> selectedPaths = new ArrayList<>();

    /**
     * Bound to the main looper, so adapter and host calls made here run on the UI thread whatever
     * thread the scanner and store callbacks come from.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 更新item数据
                case MSG_ON_ADAPTER_DATA_CHANGE:
                    updateAdapterByState();
                    break;
                // 更新状态
                case MSG_ON_STATE_CHANGED:
                    host.setBottomVisibility(scanState);
                    break;
                case MSG_ON_REFRESH_DATA:
                    refreshGrid();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts at 1, so onTick schedules updates until onFinish copies the then-current scanState
     * here.
     */
    private int lastScanState = 1;

    /**
     * The adapter is given this presenter, and host is the same object as context.
     */
    public RecoveryPresenter(Context context, boolean showInterstitialAd) {
        this.context = context;
        adapter = new PicRecoveryGridAdapter(this, context);
        host = (ScanHost) context;
        store = new TaskScheduler(showInterstitialAd);
        scanner = new ScanController();
        resultSource = new ResultSource(context);
        countdown = new CountdownTimer();
    }

    /**
     * saveScanState runs first so ResultSource holds the latest count and state before its items
     * are read; any exception is printed and the grid keeps its old items.
     */
    private void refreshGrid() {
        try {
            saveScanState();
            adapter.setItems(resultSource.getItems());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        adapter.setItems(resultSource.getItems());
        // Without permission the state becomes 4 before the synchronous updateAdapterByState
        // below, so the adapter shows the no-permission list straight away.
        if (!hasStoragePermission()) {
            scanState = 4;
            uiHandler.sendEmptyMessage(MSG_ON_STATE_CHANGED);
        }
        updateAdapterByState();
        countdown.start(resultSource.getItems(), new CountdownTimer.Callback() {
            @Override
            public void onFinish() {
                DebugLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
                // Drops any pending data-change message when the countdown finishes; lastScanState
                // then decides whether later ticks schedule updates.
                uiHandler.removeMessages(MSG_ON_ADAPTER_DATA_CHANGE);
                lastScanState = scanState;
            }

            @Override
            public void onTick(long millisLeft) {
                DebugLog.log(StringDecoder.decode(""), StringDecoder.decode("") + millisLeft);
                if (lastScanState == 1) {
                    // At 3500 ms left an update is asked for in 500 ms; at 1200 ms left, in 2000
                    // ms.
                    if (millisLeft >= 3000L) {
                        scheduleUpdate(500L);
                        return;
                    }
                    scheduleUpdate(2000L);
                }
            }
        });
        adapter.setListener(new PicRecoveryGridAdapter.Listener() {
            // 记录最近一次item点击事件
            private long lastClickTime = 0L;

            @Override
            public void onItemChecked(FileItem fileItem) {

            }

            @Override
            public void onSelectionChanged(int checked, int total) {
                // A selection change rebuilds the list at once and also pushes the state to the
                // host.
                scheduleUpdate(0L);
                uiHandler.sendEmptyMessage(MSG_ON_STATE_CHANGED);
            }

            @Override
            public void onDataChanged() {
                scheduleUpdate(0L);
            }

            @Override
            public void onPermissionRequired() {
                requestStoragePermission();
            }

            @Override
            public void onItemClick(FileItem item) {
                long l = System.currentTimeMillis();
                //重复点击不处理
                if (l - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = l;
                DebugLog.log(StringDecoder.decode(""), item.getModifiedDate());
                // Request code 4343 is matched in onActivityResult, where an OK result deletes the
                // returned file.
                PhotoPreviewActivity.startActivity((Activity) context, item.getFile().getPath(), item.isFavorite, 4343);
            }
        });
    }

    /**
     * State 1 is set before the scanner starts, so the updateAdapterByState at the end takes the
     * async store-query branch.
     */
    public void startScan() {
        this.scanState = 1;
        scanner.start(host.getContext(), new ScanController.Callback() {
            @Override
            public void onFound(List<FileScanner.ScannedFile> scannedFiles) {
                // Each callback returns early after release(), so a scanner still running cannot
                // touch the store, counters or handler.
                if (!RecoveryPresenter.this.isActive()) {
                    return;
                }
                addRecoverableResults(scannedFiles);
                scheduleRefreshGrid();

                // With 29 recoverable files the list refreshes at once; from 30 on, a 3000 ms
                // delayed update is asked for, which is dropped if one is already pending or the
                // countdown runs.
                if (recoverableCount < 30) {
                    scheduleUpdate(0L);
                } else {
                    scheduleUpdate(3000L);
                }
                DebugLog.log(StringDecoder.decode(""), StringDecoder.decode("") + scannedFiles.size());
            }

            @Override
            public void onProgress(List<FileScanner.ScannedFile> files, float progress) {
                if (!RecoveryPresenter.this.isActive()) {
                    return;
                }
                // Progress puts the state back to 1, so a pause or error state is cleared as soon
                // as more files arrive.
                scanState = 1;
                addResults(files);
                scheduleRefreshGrid();
                if (fileCount < 30) {
                    scheduleUpdate(200L);
                } else {
                    scheduleUpdate(3000L);
                }
            }

            @Override
            public void onPaused() {
                if (!RecoveryPresenter.this.isActive()) {
                    return;
                }
                scanState = 2;
                scheduleRefreshGrid();
                uiHandler.sendEmptyMessage(MSG_ON_STATE_CHANGED);
                scheduleUpdate(0L);
            }

            @Override
            public void onError(Exception error) {
                if (!RecoveryPresenter.this.isActive()) {
                    return;
                }
                scanState = 3;
                uiHandler.sendEmptyMessage(MSG_ON_STATE_CHANGED);
                scheduleUpdate(0L);
            }

            @Override
            public void onComplete() {
                if (!RecoveryPresenter.this.isActive()) {
                    return;
                }
                scanState = 1;
                scheduleRefreshGrid();
                scheduleUpdate(0L);
                uiHandler.sendEmptyMessage(MSG_ON_STATE_CHANGED);
            }
        });
        updateAdapterByState();
    }

    private synchronized void scheduleRefreshGrid() {
        //防止多次重复提交UI线程的任务队列
        if (!uiHandler.hasMessages(MSG_ON_REFRESH_DATA)) {
            uiHandler.sendEmptyMessage(MSG_ON_REFRESH_DATA);
        }
    }

    private synchronized void scheduleUpdate(long delayMillis) {
        // An immediate request replaces any pending delayed one. A delayed request is ignored
        // while the countdown runs or when a data-change message is already queued, so it never
        // pushes back an earlier one.
        if (delayMillis == 0L) {
            //禁止重复刷新
            uiHandler.removeMessages(MSG_ON_ADAPTER_DATA_CHANGE);
            uiHandler.sendEmptyMessage(MSG_ON_ADAPTER_DATA_CHANGE);
        } else {
            if (countdown.isRunning()) {
                return;
            }
            if (!uiHandler.hasMessages(MSG_ON_ADAPTER_DATA_CHANGE)) {
                uiHandler.sendEmptyMessageDelayed(MSG_ON_ADAPTER_DATA_CHANGE, delayMillis);
            }
        }
    }

    /**
     * States 3, 4 and 5 (5 is the start value before startScan) load a fixed ResultSource list
     * synchronously. Any other state queries the store asynchronously with the current recoverable
     * type and file count.
     */
    private void updateAdapterByState() {
        //扫描错误
        if (scanState == 3) {
            DebugLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
            adapter.update(resultSource.getErrorItems());
            //没有权限
        } else if (scanState == 4) {
            DebugLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
            adapter.update(resultSource.getNoPermissionItems());
            //扫描为空
        } else if (scanState == 5) {
            DebugLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
            adapter.update(resultSource.getEmptyItems());
        } else {
            store.getResultsAsync(host.getContext(), getRecoverableType(), getFileCount(), new TaskScheduler.ResultCallback<List<FileType>>() {
                @Override
                public void onResult(List<FileType> results) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The store answers later, possibly after release(), so the flag is
                            // checked again on the UI thread.
                            if (!isActive()) {
                                return;
                            }
                            List<FileType> items = null;
                            // scanState is read when this runnable runs, not when the query began:
                            // null or empty results show the paused list for state 2 and the empty
                            // list otherwise.
                            if (results == null || results.isEmpty()) {
                                //扫描暂停
                                if (scanState == 2) {
                                    items = resultSource.getPausedItems();
                                    DebugLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
                                } else {
                                    items = resultSource.getEmptyItems();
                                    DebugLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
                                }
                            } else {
                                //正常显示扫描的列表
                                DebugLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
                                items = resultSource.buildItems(results);
                            }
                            adapter.update(items);
                        }
                    });
                }
            });
        }
    }

    private synchronized void addResults(List<FileScanner.ScannedFile> scannedFiles) {
        if (scannedFiles == null || scannedFiles.isEmpty()) {
            return;
        }
        synchronized (lock) {
            // The whole batch size is counted before any item is built, nulls included, so
            // fileCount matches what was reported rather than what was dispatched.
            fileCount += scannedFiles.size();
        }
        Iterator<FileScanner.ScannedFile> it = scannedFiles.iterator();
        while (it.hasNext()) {
            FileScanner.ScannedFile scannedFile = it.next();
            // Items are keyed by absolute path; a null label keeps whatever label the cached item
            // already had.
            FileItem item = FileItemCache.getOrCreate(scannedFile.getFile().getAbsolutePath());
            String label = scannedFile.getLabel();
            if (label != null) {
                item.label = label;
            }
            item.isFavorite = scannedFile.isFavorite();
            item.isEncrypted = scannedFile.isEncrypted();
            item.isCompressed = scannedFile.getType() == FileScanner.FileKind.COMPRESSED;
            store.dispatch(item);
        }
    }

    /**
     * 扫描可恢复的文件
     */
    private synchronized void addRecoverableResults(List<FileScanner.ScannedFile> scannedFiles) {
        // Null entries and files whose isEncrypted is false are skipped; the counter has no
        // duplicate check, so a file reported twice is counted twice.
        if (scannedFiles == null || scannedFiles.isEmpty()) {
            return;
        }
        Iterator<FileScanner.ScannedFile> it = scannedFiles.iterator();
        while (it.hasNext()) {
            FileScanner.ScannedFile scannedFile = it.next();
            if (scannedFile != null) {
                //只添加 isEncrypted 为真的文件
                if (scannedFile.isEncrypted()) {
                    FileItem item = FileItemCache.getOrCreate(scannedFile.getFile().getAbsolutePath());
                    String label = scannedFile.getLabel();
                    if (label != null) {
                        item.label = label;
                    }
                    item.isEncrypted = scannedFile.isEncrypted();
                    if (item.isEncrypted) {
                        recoverableCount++;
                    }
                    item.isCompressed = scannedFile.getType() == FileScanner.FileKind.COMPRESSED;
                    // Accepted files go through dispatchToTypeTwo rather than the dispatch used
                    // for plain progress results.
                    store.dispatchToTypeTwo(item);
                }
            }
        }
    }

    /**
     * 保存扫描结果
     */
    private synchronized void saveScanState() {
        // Only state 1 keeps a meaningful state: complete writes 1, paused writes 2, neither
        // leaves the previous value. Any other scanState, such as 2 from onPaused, writes 0.
        resultSource.setCount(fileCount);
        if (scanState == 1) {
            //扫描完成
            if (scanner.isComplete()) {
                resultSource.setState(1);
                //扫描暂停
            } else if (scanner.isPaused()) {
                resultSource.setState(2);
            }
        } else {
            resultSource.setState(0);
        }
    }

    @NonNull
    public FileType getItem(int position) {
        return adapter.getItem(position);
    }

    public RecyclerView.Adapter getAdapter() {
        return this.adapter;
    }

    private boolean isActive() {
        return active;
    }

    public void release() {
        // The flag is cleared first so callbacks already in flight return early. The scanner,
        // queued messages, store, adapter and shared ScanSession are then shut down in turn.
        active = false;
        scanner.stop();
        uiHandler.removeMessages(MSG_ON_ADAPTER_DATA_CHANGE);
        uiHandler.removeMessages(MSG_ON_STATE_CHANGED);
        uiHandler.removeMessages(MSG_ON_REFRESH_DATA);
        if (store != null) {
            store.shutdown();
        }
        if (adapter != null) {
            adapter.release();
        }
        ScanSession.getInstance().clear();
    }

    /**
     * Queries the store synchronously. It returns null when the store does, and otherwise only the
     * FileItem entries with isChecked set; other FileType entries are skipped.
     */
    public synchronized List<FileItem> getSelectedItems() {
        List<FileItem> selectItems = new ArrayList<>();
        List<FileType> results = this.store.getResults(this.host.getContext(), getRecoverableType(), getFileCount());
        if (results == null) {
            return null;
        }
        Iterator<FileType> it = results.iterator();
        while (it.hasNext()) {
            FileType item = it.next();
            if (item instanceof FileItem) {
                FileItem fileItem = (FileItem) item;
                if (fileItem.isChecked) {
                    selectItems.add(fileItem);
                }
            }
        }
        return selectItems;
    }

    public boolean isScanEmpty() {
        // Empty means the store holds no entries of the current recoverable type, whatever
        // fileCount says.
        int count = store.getCount(host.getContext(), getRecoverableType());
        return count == 0;
    }

    public int getFileCount() {
        return resultSource.getFileCount();
    }

    public int getRecoverableType() {
        return resultSource.getRecoverableType();
    }

    public void checkPermissionAndScan() {
        if (hasStoragePermission()) {
            startScan();
        } else {
            requestStoragePermission();
        }
    }

    public boolean hasStoragePermission() {
        // Below API 23 permissions are granted at install time, so the check is skipped.
        return Build.VERSION.SDK_INT < 23 || ActivityCompat.checkSelfPermission(host.getContext(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermission() {
        // Code 1234 is matched in onPermissionResult, which starts the scan only if the permission
        // is now held; a denial leaves the state as it was.
        ActivityCompat.requestPermissions((Activity) host.getContext(), permissions, 1234);
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1234 && hasStoragePermission()) {
            startScan();
        }
    }

    public void onStop() {
    }

    private void deleteItem(FileItem fileItem) {
        // The counter and UI are updated only once the store reports the removal, and nothing
        // happens after release().
        store.removeFromAll(fileItem, new TaskScheduler.ResultCallback<FileItem>() {
            @Override
            public void onResult(FileItem removed) {
                if (!isActive()) {
                    return;
                }
                synchronized (lock) {
                    RecoveryPresenter.this.fileCount -= 1;
                }
                saveScanState();
                uiHandler.sendEmptyMessage(MSG_ON_REFRESH_DATA);
                scheduleUpdate(0L);
                uiHandler.sendEmptyMessage(MSG_ON_STATE_CHANGED);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 4342 always refreshes the list immediately; a returned count extra, defaulting to
        // 0, adds to restoredCount.
        if (requestCode == 4342) {
            scheduleUpdate(0L);
            if (data == null) {
                return;
            }
            restoredCount += data.getIntExtra(StringDecoder.decode(""), 0);
            return;
        }
        if (requestCode == 4343 && resultCode == Activity.RESULT_OK && data != null) {
            // The store removal runs asynchronously while the file on disk is deleted here at
            // once; a missing file is skipped.
            FileItem fileItem = FileItemCache.getOrCreate(data.getStringExtra(StringDecoder.decode("")));
            deleteItem(fileItem);
            File localFile = fileItem.getFile();
            if ((localFile != null) && (localFile.exists())) {
                localFile.delete();
            }
        }
    }
}
