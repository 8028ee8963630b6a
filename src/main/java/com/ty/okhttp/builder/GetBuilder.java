/*
 * Builds a GET call: params gathered here are merged into the url's query string at build time,
 * then the url goes to GetRequest, whose inherited build() wraps it in a RequestCall.
 */
package com.ty.okhttp.builder;

import com.ty.okhttp.request.GetRequest;
import com.ty.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET: the params are appended to the url's query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable
{
    @Override
    public RequestCall build()
    {
        if (params != null)
        {
            url = appendParams(url, params);
        }
        return new GetRequest(url, tag, params, headers, id).build();
    }

    protected String appendParams(String url, Map<String, String> params)
    {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    @Override
    public GetBuilder params(Map<String, String> params)
    {
        this.params = params;
        return this;
    }

    /**
     * Creates the map on first use as a LinkedHashMap, so the query keeps insertion order and a
     * repeated key replaces its value; after params(map), puts go into the caller's own map.
     */
    @Override
    public GetBuilder addParams(String key, String val)
    {
        if (this.params == null)
        {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
