package com.quavovan.app.data.net;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * File upload on the API server. The multipart body is sent as it is; the common, auth and
 * signature parameters travel in the URL (see ParameterInterceptor).
 */
public interface UploadApiService {

    /**
     * Where an uploaded file is stored.
     */
    class UploadResult {
        public String url;
    }

    /**
     * fileType: image, avatar, video or audio; file: the part named "file".
     */
    @Multipart
    @POST("upload")
    Observable<HttpResult<UploadResult>> uploadFile(@Query("fileType") String fileType, @Part MultipartBody.Part file);
}
