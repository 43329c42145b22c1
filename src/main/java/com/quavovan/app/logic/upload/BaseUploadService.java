package com.quavovan.app.logic.upload;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.model.MediaFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A service that uploads media files one UploadEntity at a time and reports progress to the
 * callbacks registered for its class. Subclasses attach their own data to an upload
 * (getUploadData) and act on its start, end, failure and deletion.
 * <p>
 * The static helpers are called with the subclass, e.g. {@code upload(ChatService.class, ...)}:
 * they start that service with the matching command.
 */
public abstract class BaseUploadService<T> extends Service {

    private static final String LOG_TAG = "[BaseUploadService] ";

    private static final String ACTION_UPLOAD = "com.quavovan.app.upload.UPLOAD";
    private static final String ACTION_REUPLOAD = "com.quavovan.app.upload.REUPLOAD";
    private static final String ACTION_DELETE = "com.quavovan.app.upload.DELETE";

    private static final String EXTRA_MEDIA_FILE = "upload_media_file";
    private static final String EXTRA_UPLOAD_ENTITY_ID = "upload_entity_id";

    private static final AtomicLong sNextId = new AtomicLong(System.currentTimeMillis());

    /**
     * Progress callbacks per service class.
     */
    private static final Map<Class<?>, List<BaseProgressCallback<?>>> sCallbacks = new HashMap<>();

    /**
     * Uploads not yet finished (running or stopped), per service class, by id.
     */
    private static final Map<Class<?>, Map<Long, UploadEntity<?>>> sUploads = new HashMap<>();

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private MediaUploadLogic mMediaUploadLogic;

    /**
     * Told about every upload of the service class it was registered for.
     */
    public interface BaseProgressCallback<T> {
        void onProgress(UploadEntity<T> entity);

        void onFinish(UploadEntity<T> entity);
    }

    //=======   static commands   ======

    public static void registerProgressCallback(Class<?> serviceClass, Context context, BaseProgressCallback<?> callback) {
        if (callback == null) {
            return;
        }
        synchronized (sCallbacks) {
            List<BaseProgressCallback<?>> list = sCallbacks.get(serviceClass);
            if (list == null) {
                list = new ArrayList<>();
                sCallbacks.put(serviceClass, list);
            }
            if (!list.contains(callback)) {
                list.add(callback);
            }
        }
    }

    /**
     * Removes callback from every service class it was registered for.
     */
    public static void unRegisterProgressCallback(Activity activity, BaseProgressCallback<?> callback) {
        synchronized (sCallbacks) {
            for (List<BaseProgressCallback<?>> list : sCallbacks.values()) {
                list.remove(callback);
            }
        }
    }

    public static void upload(Class<?> serviceClass, Context context, MediaFile mediaFile) {
        upload(serviceClass, context, mediaFile, 0, null);
    }

    /**
     * Starts uploading mediaFile in serviceClass. uploadId is the id the new UploadEntity gets;
     * 0 gives it a new one. extraData is added to the service intent, where getUploadData reads
     * it.
     */
    public static void upload(Class<?> serviceClass, Context context, MediaFile mediaFile, int uploadId, Bundle extraData) {
        Intent intent = new Intent(context, serviceClass);
        intent.setAction(ACTION_UPLOAD);
        if (extraData != null) {
            intent.putExtras(extraData);
        }
        intent.putExtra(EXTRA_MEDIA_FILE, mediaFile);
        intent.putExtra(EXTRA_UPLOAD_ENTITY_ID, (long) uploadId);
        context.startService(intent);
    }

    /**
     * Uploads a stopped upload's file again.
     */
    public static void reUpload(Class<?> serviceClass, Context context, UploadEntity<?> entity) {
        sendCommand(serviceClass, context, ACTION_REUPLOAD, entity);
    }

    /**
     * Drops an upload; a result still arriving for it is ignored.
     */
    public static void deleteUpload(Class<?> serviceClass, Context context, UploadEntity<?> entity) {
        sendCommand(serviceClass, context, ACTION_DELETE, entity);
    }

    private static void sendCommand(Class<?> serviceClass, Context context, String action, UploadEntity<?> entity) {
        if (entity == null) {
            return;
        }
        Intent intent = new Intent(context, serviceClass);
        intent.setAction(action);
        intent.putExtra(EXTRA_UPLOAD_ENTITY_ID, entity.getId());
        context.startService(intent);
    }

    //=======   hooks   ======

    protected abstract void onError(String errorMsg);

    protected abstract void onStartUpload(UploadEntity<T> entity);

    /**
     * The service's own data for a new upload, read from the start intent.
     */
    protected abstract T getUploadData(Intent intent, MediaFile mediaFile);

    /**
     * Called when the file (and its cover) are uploaded: the entity's MediaFile then holds the
     * URLs instead of the local paths.
     */
    protected abstract void onUploadFinish(UploadEntity<T> entity);

    /**
     * Called when an upload is deleted.
     */
    protected void onDelete(UploadEntity<T> entity) {
        Logger.d2(LOG_TAG, "[onDelete] id=" + entity.getId());
    }

    //=======   service   ======

    @Override
    public void onCreate() {
        super.onCreate();
        mMediaUploadLogic = LogicFactory.getMediaUploadLogic(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMediaUploadLogic.unsubscribe();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getAction() == null) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        long id = intent.getLongExtra(EXTRA_UPLOAD_ENTITY_ID, 0);
        if (ACTION_UPLOAD.equals(action)) {
            MediaFile mediaFile = (MediaFile) intent.getSerializableExtra(EXTRA_MEDIA_FILE);
            if (mediaFile == null) {
                onError("no media file to upload");
                stopIfIdle();
            } else {
                UploadEntity<T> entity = new UploadEntity<>(id > 0 ? id : sNextId.incrementAndGet(), mediaFile);
                entity.setData(getUploadData(intent, mediaFile));
                putUpload(entity);
                onStartUpload(entity);
                startUpload(entity);
            }
        } else if (ACTION_REUPLOAD.equals(action)) {
            UploadEntity<T> entity = getUpload(id);
            if (entity != null && entity.getStatus() != UploadEntity.STATUS_UPLOADING) {
                onStartUpload(entity);
                startUpload(entity);
            }
        } else if (ACTION_DELETE.equals(action)) {
            UploadEntity<T> entity = removeUpload(id);
            if (entity != null) {
                entity.setStatus(UploadEntity.STATUS_STOPPED);
                onDelete(entity);
            }
            stopIfIdle();
        }
        return START_NOT_STICKY;
    }

    private void startUpload(final UploadEntity<T> entity) {
        entity.setStatus(UploadEntity.STATUS_UPLOADING);
        entity.setPercent(0);
        notifyProgress(entity);
        mMediaUploadLogic.upload(entity.getMediaFile(), new MediaUploadLogic.ProgressListener() {
            @Override
            public void onProgress(int percent) {
                // The last percent is kept for the finish, which reports 100.
                if (getUpload(entity.getId()) != entity || percent >= 100) {
                    return;
                }
                entity.setPercent(percent);
                notifyProgress(entity);
            }
        }, new LogicCallback<MediaFile>() {
            @Override
            public void onFinish(MediaFile mediaFile) {
                if (getUpload(entity.getId()) != entity) {
                    return;
                }
                entity.setPercent(100);
                entity.setStatus(UploadEntity.STATUS_FINISHED);
                removeUpload(entity.getId());
                onUploadFinish(entity);
                notifyFinish(entity);
                stopIfIdle();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.d2(LOG_TAG, "[upload] failed, id=" + entity.getId() + ", error=" + errorMsg);
                if (getUpload(entity.getId()) != entity) {
                    return;
                }
                entity.setStatus(UploadEntity.STATUS_STOPPED);
                BaseUploadService.this.onError(errorMsg);
                notifyProgress(entity);
                stopIfIdle();
            }
        });
    }

    /**
     * Stops the service when no upload of its class is running.
     */
    private void stopIfIdle() {
        synchronized (sUploads) {
            Map<Long, UploadEntity<?>> uploads = sUploads.get(getClass());
            if (uploads != null) {
                for (UploadEntity<?> entity : uploads.values()) {
                    if (entity.getStatus() == UploadEntity.STATUS_UPLOADING) {
                        return;
                    }
                }
            }
        }
        stopSelf();
    }

    private void putUpload(UploadEntity<T> entity) {
        synchronized (sUploads) {
            Map<Long, UploadEntity<?>> uploads = sUploads.get(getClass());
            if (uploads == null) {
                uploads = new HashMap<>();
                sUploads.put(getClass(), uploads);
            }
            uploads.put(entity.getId(), entity);
        }
    }

    @SuppressWarnings("unchecked")
    private UploadEntity<T> getUpload(long id) {
        synchronized (sUploads) {
            Map<Long, UploadEntity<?>> uploads = sUploads.get(getClass());
            return uploads == null ? null : (UploadEntity<T>) uploads.get(id);
        }
    }

    @SuppressWarnings("unchecked")
    private UploadEntity<T> removeUpload(long id) {
        synchronized (sUploads) {
            Map<Long, UploadEntity<?>> uploads = sUploads.get(getClass());
            return uploads == null ? null : (UploadEntity<T>) uploads.remove(id);
        }
    }

    @SuppressWarnings("unchecked")
    private List<BaseProgressCallback<Object>> getCallbacks() {
        List<BaseProgressCallback<Object>> result = new ArrayList<>();
        synchronized (sCallbacks) {
            List<BaseProgressCallback<?>> list = sCallbacks.get(getClass());
            if (list != null) {
                for (BaseProgressCallback<?> callback : list) {
                    result.add((BaseProgressCallback<Object>) callback);
                }
            }
        }
        return result;
    }

    /**
     * Progress is reported on the thread that measured it.
     */
    @SuppressWarnings("unchecked")
    private void notifyProgress(UploadEntity<T> entity) {
        for (BaseProgressCallback<Object> callback : getCallbacks()) {
            callback.onProgress((UploadEntity<Object>) entity);
        }
    }

    /**
     * The finish is reported on the main thread.
     */
    private void notifyFinish(final UploadEntity<T> entity) {
        sMainHandler.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                for (BaseProgressCallback<Object> callback : getCallbacks()) {
                    callback.onFinish((UploadEntity<Object>) entity);
                }
            }
        });
    }
}
