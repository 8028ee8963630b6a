/*
 * Base for handling one request's outcome, typed by the parsed result T: subclasses turn the raw
 * response into T and then receive either that value or the failure.
 */
package com.ty.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * parseNetworkResponse runs on the network thread; onError and onResponse run on the main thread.
 * id is the id given to the request builder.
 */
public abstract class Callback<T>
{
    /**
     * 默认只接受 2xx。
     */
    public boolean validateReponse(Response response, int id)
    {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
