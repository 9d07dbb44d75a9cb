/*
 * Supplies the expansion-file downloader base service with three values through overrides: a
 * public key string, a salt byte array and the class name of the alarm receiver.
 */
package com.zalvaza.cookingstars;

public class DownloaderService extends com.google.android.vending.expansion.downloader.impl.DownloaderService {


    private static final String BASE64_PUBLIC_KEY =
            "YOUR_BASE64_PUBLIC_KEY";
// Salt bytes used during obfuscation
    private static final byte[] SALT =
            new byte[]
                    {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    @Override
    public String getPublicKey() {
        return BASE64_PUBLIC_KEY;
    }

    @Override
    public byte[] getSALT() {
        return SALT;
    }

    @Override
    public String getAlarmReceiverClassName() {
        // The base service gets the receiver as a fully qualified class name, not as a class
        // object.
        return DownloaderReceiver.class.getName();
    }
}
