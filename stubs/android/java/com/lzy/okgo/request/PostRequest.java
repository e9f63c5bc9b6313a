package com.lzy.okgo.request;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Stand-in for OkGo 2.x's POST request (com.lzy.okgo.request.PostRequest): the params go out as
 * a UTF-8 form body, in the order they were added.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private final FormBody.Builder form = new FormBody.Builder();

    public PostRequest(String url) {
        super(url);
    }

    /**
     * A null value cannot go into a form, so that key is left out.
     */
    public PostRequest params(String key, String value) {
        if (value != null) {
            form.add(key, value);
        }
        return this;
    }

    @Override
    public Request generateRequest() {
        return new Request.Builder().url(url).tag(tag).post(form.build()).build();
    }
}
