/*
 * Turns local files into server URLs. Each path is checked, wrapped as a multipart part named
 * "file" with a MIME type chosen from the upload kind and the file name, and posted through
 * mRestClient.uploadFile, whose stream gives the URL. The public methods pass that stream and the
 * caller's callback to addSubscription. If a progress listener is given, the body is wrapped in
 * ProgressRequestBody, which counts bytes as they are written.
 */
package com.quavovan.app.logic.upload;

import android.content.Context;

import com.quavovan.app.logic.BaseLogic;
import com.quavovan.app.logic.LogicCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 文件上传业务：把本地文件上传到服务器，回调得到文件的 URL
 */
public class FileUploadLogic extends BaseLogic {

    /**
     * Each type string is sent as the fileType query value and also decides the MIME type in
     * getMimeType.
     */
    static final String FILE_TYPE_IMAGE = "image";
    static final String FILE_TYPE_AVATAR = "avatar";
    static final String FILE_TYPE_VIDEO = "video";
    static final String FILE_TYPE_AUDIO = "audio";

    public FileUploadLogic(Context context) {
        super(context);
    }

    public void uploadPhoto(String path, LogicCallback<String> callback) {
        addSubscription(upload(path, FILE_TYPE_IMAGE, null), callback);
    }

    public void uploadAvatar(String path, LogicCallback<String> callback) {
        addSubscription(upload(path, FILE_TYPE_AVATAR, null), callback);
    }

    /**
     * Uploads the photos one after another; the URLs come back in the order of paths. The first
     * failure ends the whole upload.
     */
    public void uploadPhotos(List<String> paths, LogicCallback<String[]> callback) {
        // concatMap subscribes to the next upload only after the previous one completes, so the
        // URLs keep the order of paths. toList waits for all of them, so the callback gets either
        // one array or the first error. An empty list gives an empty array.
        Observable<String[]> urls = Observable.fromIterable(paths)
                .concatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String path) {
                        return upload(path, FILE_TYPE_IMAGE, null);
                    }
                })
                .toList()
                .map(new Function<List<String>, String[]>() {
                    @Override
                    public String[] apply(List<String> list) {
                        return list.toArray(new String[list.size()]);
                    }
                })
                .toObservable();
        addSubscription(urls, callback);
    }

    /**
     * Uploads the file at path as fileType and gives its URL. A path that already is an http(s)
     * URL is given back as it is. listener, when not null, hears the percent sent.
     */
    Observable<String> upload(final String path, final String fileType, final MediaUploadLogic.ProgressListener listener) {
        // An http(s) path is returned before any file check, so already remote images can be mixed
        // with local ones in uploadPhotos.
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            return Observable.just(path);
        }
        // defer postpones the file check and body building until subscription. Inside concatMap, a
        // missing file therefore fails only when its turn comes.
        return Observable.defer(new Callable<ObservableSource<String>>() {
            @Override
            public ObservableSource<String> call() throws Exception {
                String filePath = path == null ? "" : path.replace("file://", "");
                File file = new File(filePath);
                if (!file.isFile()) {
                    return Observable.error(new FileNotFoundException("no file to upload: " + path));
                }
                RequestBody body = RequestBody.create(MediaType.parse(getMimeType(fileType, file)), file);
                if (listener != null) {
                    body = new ProgressRequestBody(body, listener);
                }
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
                return mRestClient.uploadFile(fileType, part);
            }
        });
    }

    private static String getMimeType(String fileType, File file) {
        String name = file.getName().toLowerCase();
        if (FILE_TYPE_IMAGE.equals(fileType) || FILE_TYPE_AVATAR.equals(fileType)) {
            // The name is lowercased first, so "Photo.PNG" gives image/png. Every other extension,
            // such as .webp, falls back to image/jpeg.
            return name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
        }
        if (FILE_TYPE_VIDEO.equals(fileType)) {
            return "video/mp4";
        }
        if (FILE_TYPE_AUDIO.equals(fileType)) {
            return name.endsWith(".wav") ? "audio/wav" : "audio/mpeg";
        }
        return "application/octet-stream";
    }

    /**
     * Reports the share of the body written so far, 0 to 100.
     */
    private static class ProgressRequestBody extends RequestBody {

        private final RequestBody mDelegate;
        private final MediaUploadLogic.ProgressListener mListener;

        ProgressRequestBody(RequestBody delegate, MediaUploadLogic.ProgressListener listener) {
            mDelegate = delegate;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The length is read once per write. When it is not positive, every percent computed
            // below is 0.
            final long total = contentLength();
            Sink countingSink = new ForwardingSink(sink) {
                private long written = 0;
                private int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // The multiplication is done in long before dividing. For example, with total
                    // 200000 and 50000 bytes written, the result is 5000000 / 200000 = 25. The
                    // listener hears a value only when it differs from the previous one.
                    int percent = total > 0 ? (int) (written * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mListener.onProgress(percent);
                    }
                }
            };
            // The delegate writes through a buffer over the counting sink. The flush pushes the
            // last buffered bytes through write, so the final percent is counted before writeTo
            // returns.
            BufferedSink bufferedSink = Okio.buffer(countingSink);
            mDelegate.writeTo(bufferedSink);
            bufferedSink.flush();
        }
    }
}
