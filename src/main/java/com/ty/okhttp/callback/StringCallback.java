/*
 * Reads the whole body as one string; OkHttp's string() closes the body, so it can't be read
 * again.
 */
package com.ty.okhttp.callback;

import okhttp3.Response;

/**
 * Delivers the whole response body as a string.
 */
public abstract class StringCallback extends Callback<String>
{
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception
    {
        return response.body().string();
    }
}
