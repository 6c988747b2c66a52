// Stand-in for the platform's server callback: the JSON answer parsed into T.
package com.lanlevio.platfrom.net.http.callback;

public abstract class JosnCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailure(Exception e);
}
