package com.lorvolia.gtlcp.bean;

import android.content.Context;

import com.lorvolia.gtlcp.LatteApplication;

import java.io.IOException;
import java.io.InputStream;

public class CityData {


    /**
     * Reads dataStr.txt from assets through the application instance, which must already be set.
     */
    public static String getJson(){
        return readAssetsTxt(LatteApplication.instance, "dataStr.txt");
    }


    /**
     * Reads a whole asset as UTF-8 text into a buffer sized by available(). On IOException it
     * prints the trace and returns "1" rather than null.
     */
    public static String readAssetsTxt(Context context, String fileName) {
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            String text = new String(buffer, "utf-8");
            return text;
        } catch (IOException e) {
            e.printStackTrace();
            return "1";
        }
    }




}
