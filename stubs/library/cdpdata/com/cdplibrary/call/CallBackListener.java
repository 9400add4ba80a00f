// Plain stand-in for the liveness-check SDK: the answer to its initialisation.
package library.cdpdata.com.cdplibrary.call;

public interface CallBackListener {

    void onSuccess(String result);

    void onFailure(String message);
}
