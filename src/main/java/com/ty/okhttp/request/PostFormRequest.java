/*
 * Turns params and file entries into a POST body: buildRequestBody picks the encoding,
 * guessMimeType gives each file part its type, and buildRequest attaches the body with POST.
 */
package com.ty.okhttp.request;

import com.ty.okhttp.builder.PostFormBuilder;

import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 无文件：FormBody；有文件：multipart/form-data，先放参数再放文件。
 */
public class PostFormRequest extends OkHttpRequest
{
    private List<PostFormBuilder.FileInput> files;

    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, List<PostFormBuilder.FileInput> files, int id)
    {
        super(url, tag, params, headers, id);
        this.files = files;
    }

    @Override
    protected RequestBody buildRequestBody()
    {
        // No files, or a null list, gives a url-encoded body; with no params either, it is an
        // empty body that is still sent as POST.
        if (files == null || files.isEmpty())
        {
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null)
            {
                for (Map.Entry<String, String> entry : params.entrySet())
                {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
            return builder.build();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null)
        {
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // Each part takes its content type from the filename given to addFile, not from the file's
        // path; the file itself is read only when the body is written.
        for (PostFormBuilder.FileInput fileInput : files)
        {
            RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileInput.filename)), fileInput.file);
            builder.addFormDataPart(fileInput.key, fileInput.filename, fileBody);
        }
        return builder.build();
    }

    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        return builder.post(requestBody).build();
    }

    private String guessMimeType(String path)
    {
        // Looks the name up by its extension in the JDK's file-name type table; a name with no
        // match, or no extension, falls back to application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(path);
        return contentType == null ? "application/octet-stream" : contentType;
    }
}
