/*
 * Base RxJava subscriber for String responses that turns any failure into a NetError and routes it
 * first to XApi's common provider, and otherwise to the subclass's handleNetError.
 */
package com.cydevan.yingzi.net;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.adapter.rxjava2.HttpException;

public abstract class StringSubscriber<T extends String> extends ResourceSubscriber<T> {

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // A null throwable is dropped, so neither the common provider nor handleNetError hears
        // about it.
        if (e == null) return;

        NetError error = null;

        // An existing NetError passes through unchanged; any other throwable is wrapped by kind:
        // unknown host, JSON parse failure, HTTP status or other.
        if (!(e instanceof NetError)) {

            if (e instanceof UnknownHostException) {
                error = new NetError(e, NetError.NoConnectError);
            } else if (e instanceof JSONException
                    || e instanceof JsonParseException
                    || e instanceof JsonSyntaxException) {
                error = new NetError(e, NetError.ParseError);
            } else if (e instanceof HttpException) {
                // The HTTP status code itself becomes the error type, so a 404 response yields a
                // NetError whose type is 404.
                error = new NetError(e, ((HttpException) e).code());
            } else {
                //未知错误
                error = new NetError(e, NetError.OtherError);
            }

        } else {
            error = (NetError) e;
        }

        if (shouldHandleCommonError()) {
            // A provider that returns true has consumed the error, and handleNetError is then
            // skipped.
            if (XApi.getCommonProvider() != null && XApi.getCommonProvider().handleError(error)) {
                return;
            }
        }

        handleNetError(error);
    }

    /**
     * 处理错误信息
     *
     * @param error 错误信息
     */
    protected abstract void handleNetError(NetError error);

    /**
     * Whether to filter common error information
     */
    protected boolean shouldHandleCommonError() {
        // Subclasses return false to bypass the common provider entirely.
        return true;
    }
}
