/*
 * Holds the settings every request kind shares; each fluent setter stores its value and returns
 * this cast to the subclass type T, so calls chain without losing the subclass methods.
 */
package com.ty.okhttp.builder;

import com.ty.okhttp.request.RequestCall;

import java.util.Map;

/**
 * Common request settings; subclasses read the fields directly when they build.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder>
{
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    /**
     * Stays 0 unless id() is called.
     */
    protected int id;

    public T id(int id)
    {
        this.id = id;
        return (T) this;
    }

    public T url(String url)
    {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag)
    {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers)
    {
        this.headers = headers;
        return (T) this;
    }

    public abstract RequestCall build();
}
