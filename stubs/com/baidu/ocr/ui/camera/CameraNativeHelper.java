// Plain stand-in for the OCR SDK's native scanning helper: the stand-in loads no native code, so there is nothing to free.
package com.baidu.ocr.ui.camera;

public class CameraNativeHelper {

    public static void release() {
    }
}
