/*
 * Contract for request builders that take parameters as a whole map or as single pairs.
 */
package com.ty.okhttp.builder;

import java.util.Map;

public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, String> params);
    OkHttpRequestBuilder addParams(String key, String val);
}
