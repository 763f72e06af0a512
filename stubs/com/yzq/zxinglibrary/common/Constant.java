// Stand-in for com.yzq.zxinglibrary.common.Constant (yzq zxing scanner library): the intent extra keys.
package com.yzq.zxinglibrary.common;

public class Constant {

    /** Result extra with the scanned text; the stand-in scanner also reads it from its launching intent. */
    public static final String CODED_CONTENT = "codedContent";
    /** Launching extra with the ZxingConfig. */
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";

    private Constant() {
    }
}
