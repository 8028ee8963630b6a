/*
 * Builder that reuses the GET builder's state to make HEAD requests.
 */
package com.ty.okhttp.builder;

import com.ty.okhttp.request.OtherRequest;
import com.ty.okhttp.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        // Sends method "HEAD" with null for both leading arguments and the inherited url, tag,
        // params, headers and id.
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers,id).build();
    }
}
