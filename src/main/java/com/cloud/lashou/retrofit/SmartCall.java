/*
 * Wraps a Retrofit Call so that only accepted replies reach onResponse. Replies with a non-2xx
 * status become an HttpException in toException, which reads the code and message from the JSON
 * error body when it can, and the HttpException goes to onFailure. Both outcomes are run through
 * the callback executor taken from the Retrofit instance, and each failure is logged first, at
 * debug or error level depending on silent. The nested Factory lets Retrofit service methods
 * declared to return SmartCall produce one. The remaining Call methods pass straight through to
 * the wrapped call.
 */
package com.cloud.lashou.retrofit;

import com.cloud.lashou.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A Retrofit call whose refused replies reach {@link Callback#onFailure} as an {@link HttpException}
 * that carries the server's code and message; accepted replies reach onResponse with their body.
 * Callbacks run on the Retrofit's callback executor, which must be set.
 */
public class SmartCall<T> implements Call<T> {

    /**
     * The wrapped Retrofit call; every request, cancel and state query goes to it.
     */
    private final Call<T> delegate;
    /**
     * Taken from retrofit.callbackExecutor() in Factory; both enqueue outcomes are run through it,
     * never directly from the delegate's callback.
     */
    private final Executor callbackExecutor;

    SmartCall(Call<T> delegate, Executor callbackExecutor) {
        this.delegate = delegate;
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public void enqueue(Callback<T> callback) {
        // The plain enqueue logs its failures as errors.
        enqueue(callback, false);
    }

    /**
     * @param silent a silent call only logs its failures at debug level; the others log them as errors
     */
    public void enqueue(final Callback<T> callback, final boolean silent) {
        delegate.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                // isSuccessful means a status of 200 to 299; anything else, such as 401, becomes a
                // failure even though the request completed.
                if (response.isSuccessful()) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(SmartCall.this, response);
                        }
                    });
                } else {
                    // The error body is read here, before the switch to the executor, so the
                    // callback thread never has to read it.
                    fail(callback, toException(response), silent);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                fail(callback, t, silent);
            }
        });
    }

    /**
     * Logs the failure, then posts onFailure with the same Throwable: a network error arrives
     * unchanged, and a refused reply arrives as an HttpException.
     */
    private void fail(final Callback<T> callback, final Throwable t, boolean silent) {
        if (silent) {
            LogUtils.d("request failed: " + t.getMessage());
        } else {
            LogUtils.e("request failed: " + t.getMessage());
        }
        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(SmartCall.this, t);
            }
        });
    }

    @Override
    public Response<T> execute() throws IOException {
        // The synchronous path uses no executor; a refused reply becomes an IOException whose
        // cause is the HttpException, so callers reach the server's code through getCause().
        Response<T> response = delegate.execute();
        if (!response.isSuccessful()) {
            throw new IOException(toException(response));
        }
        return response;
    }

    /**
     * A refused reply's body is {"code": ..., "message": ...}; without one, the HTTP status stands in.
     */
    static HttpException toException(Response<?> response) {
        int code = response.code();
        String message = response.message();
        ResponseBody body = response.errorBody();
        if (body != null) {
            try {
                // A field missing from the body keeps the HTTP value: a 400 reply with body
                // {"message":"bad token"} gives code 400 and message "bad token".
                JsonObject error = new Gson().fromJson(body.string(), JsonObject.class);
                if (error != null && error.has("code")) {
                    code = error.get("code").getAsInt();
                }
                if (error != null && error.has("message")) {
                    message = error.get("message").getAsString();
                }
            } catch (Exception e) {
                // A malformed or non-JSON body is logged and ignored, which leaves the HTTP status
                // code and message in place.
                LogUtils.e(e.getMessage());
            }
        }
        return new HttpException(code, message);
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public SmartCall<T> clone() {
        // Wraps a fresh clone of the delegate with the same executor, so the copy can be enqueued
        // again.
        return new SmartCall<>(delegate.clone(), callbackExecutor);
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    /**
     * Lets Retrofit interfaces return SmartCall.
     */
    public static class Factory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, final Retrofit retrofit) {
            // Returning null makes Retrofit try the next factory for any other return type, and
            // for a raw SmartCall that has no type argument.
            if (getRawType(returnType) != SmartCall.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            // For SmartCall<User>, responseType is User, the type the converter parses the body
            // into.
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, SmartCall<?>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public SmartCall<?> adapt(Call<Object> call) {
                    return new SmartCall<>(call, retrofit.callbackExecutor());
                }
            };
        }
    }
}
