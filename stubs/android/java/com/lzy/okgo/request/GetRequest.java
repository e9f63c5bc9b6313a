package com.lzy.okgo.request;

import okhttp3.Request;

/**
 * Stand-in for OkGo 2.x's GET request (com.lzy.okgo.request.GetRequest).
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public Request generateRequest() {
        // Adds no query params or headers.
        return new Request.Builder().url(url).tag(tag).get().build();
    }
}
