/*
 * Describes the one expansion file the game expects: a main file versioned by the build's version
 * code and sized MAIN_FILE_SIZE bytes. The tests expect a file one byte shorter to be skipped.
 */
package com.zalvaza.cookingstars;

/**
 * The APK expansion files that the game expects.
 */
public class Downloader {

    public static class XAPKFile {
        public final boolean mIsMain;
        public final int mFileVersion;
        public final long mFileSize;

        XAPKFile(boolean isMain, int fileVersion, long fileSize) {
            mIsMain = isMain;
            mFileVersion = fileVersion;
            mFileSize = fileSize;
        }
    }

    private static final long MAIN_FILE_SIZE = 52428800L;

    public static final XAPKFile[] xAPKS = {
            new XAPKFile(true, BuildConfig.VERSION_CODE, MAIN_FILE_SIZE)
    };
}
