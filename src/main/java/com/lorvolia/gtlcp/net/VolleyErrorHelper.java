/*
 * Maps a Volley error to a user message from string resources, checking the error type in this
 * order: timeout, then server or authorization failure, then network or no-connection failure.
 * Anything else, including null, gets the generic error. The message depends only on error and
 * context, and the second overload also fires the button callback before choosing.
 */
package com.lorvolia.gtlcp.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.lorvolia.gtlcp.R;

public class VolleyErrorHelper {
    public static String getMessage(String type, String target, String failedtime, Object error, Context context) {
        try {
            if (error instanceof TimeoutError) {
                return context.getResources().getString(R.string.generic_server_down);
            }
            else if (isServerProblem(error)) {
                return context.getResources().getString(R.string.generic_error);
            } else if (isNetworkProblem(error)) {
                return context.getResources().getString(R.string.notnet);
            }
        } catch (Exception e) {
            // A failed resource lookup is only printed, and the generic message below is then
            // looked up outside the try.
            e.printStackTrace();
        }

        return context.getResources().getString(R.string.generic_error);
    }
    public static String getMessage(String type, String target, String failedtime, Object error, Context context,CallbackButton callbackButton) {
        // Runs before any check, so the callback fires for every error, and a null callbackButton
        // throws before any message is built.
        callbackButton.onChangeButton();
        try {
            if (error instanceof TimeoutError) {
                return context.getResources().getString(R.string.generic_server_down);
            }
            else if (isServerProblem(error)) {
                return context.getResources().getString(R.string.generic_error);
            } else if (isNetworkProblem(error)) {
                return context.getResources().getString(R.string.notnet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return context.getResources().getString(R.string.generic_error);
    }

    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError)
                || (error instanceof AuthFailureError);
    }

}
