package com.rennobex.apiCalls;

import android.os.AsyncTask;

/**
 * A server call that runs off the main thread and reports its parsed result, or its failure, to a
 * listener on the main thread.
 */
public abstract class BaseApiCall extends AsyncTask<Void, Void, Object> {

    public interface OnApiCallCompleteListener {
        void onSuccess(Object object);

        void onError(Object object);
    }
}
