/*
 * Stand-in for the game's native engine (a C++ engine that is not in this repository), built into the JNI
 * library that RBActivity loads. It implements every native method of the Java layers and only reports each
 * call and its arguments through android.util.Log, under the tag "engine". It drives nothing by itself.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define TAG "engine"

static void report(JNIEnv *env, const char *message)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, TAG);
    jstring text = (*env)->NewStringUTF(env, message);
    (*env)->CallStaticIntMethod(env, log, info, tag, text);
    (*env)->DeleteLocalRef(env, text);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, log);
}

/* Reports the call, opened with "(" and any leading arguments, then a Java string (or null) and ")". */
static void report_string(JNIEnv *env, const char *call, jstring argument)
{
    const char *chars = argument ? (*env)->GetStringUTFChars(env, argument, NULL) : NULL;
    const char *text = chars ? chars : "null";
    char message[strlen(call) + strlen(text) + 2];
    sprintf(message, "%s%s)", call, text);
    if (chars)
        (*env)->ReleaseStringUTFChars(env, argument, chars);
    report(env, message);
}

/* Reports "call(class name)" for the activity class that a layer hands to the engine. */
static void report_class(JNIEnv *env, const char *call, jclass main_activity)
{
    jclass class_class = (*env)->FindClass(env, "java/lang/Class");
    jmethodID get_name = (*env)->GetMethodID(env, class_class, "getName", "()Ljava/lang/String;");
    jstring name = main_activity ? (*env)->CallObjectMethod(env, main_activity, get_name) : NULL;
    report_string(env, call, name);
}

static void report_boolean(JNIEnv *env, const char *call, jboolean argument)
{
    char message[256];
    snprintf(message, sizeof message, "%s%s)", call, argument ? "true" : "false");
    report(env, message);
}

JNIEXPORT void JNICALL Java_com_melviria_RBActivity_AddAssetsPack(JNIEnv *env, jobject self, jstring path)
{
    report_string(env, "RBActivity.AddAssetsPack(", path);
}

JNIEXPORT void JNICALL Java_com_melviria_RBNotificationsActivity_PlatformInitNotifications(JNIEnv *env, jobject self, jclass main_activity)
{
    report_class(env, "RBNotificationsActivity.PlatformInitNotifications(", main_activity);
}

JNIEXPORT void JNICALL Java_com_melviria_RBFlurryActivity_PlatformInitStatistics(JNIEnv *env, jobject self, jclass main_activity)
{
    report_class(env, "RBFlurryActivity.PlatformInitStatistics(", main_activity);
}

JNIEXPORT void JNICALL Java_com_melviria_RBAppLovinActivity_PlatformInitAppLovin(JNIEnv *env, jobject self, jclass main_activity)
{
    report_class(env, "RBAppLovinActivity.PlatformInitAppLovin(", main_activity);
}

JNIEXPORT void JNICALL Java_com_melviria_RBAppLovinActivity_VideoComplete(JNIEnv *env, jobject self, jboolean is_success)
{
    report_boolean(env, "RBAppLovinActivity.VideoComplete(", is_success);
}

JNIEXPORT void JNICALL Java_com_melviria_RBAppLovinActivity_InterstitialFinished(JNIEnv *env, jobject self, jboolean is_success)
{
    report_boolean(env, "RBAppLovinActivity.InterstitialFinished(", is_success);
}

JNIEXPORT void JNICALL Java_com_melviria_RBFacebookActivity_PlatformInitStatistics(JNIEnv *env, jobject self, jclass main_activity)
{
    report_class(env, "RBFacebookActivity.PlatformInitStatistics(", main_activity);
}

JNIEXPORT void JNICALL Java_com_melviria_RBFacebookActivity_StateChangedCb(JNIEnv *env, jobject self, jboolean logged_in)
{
    report_boolean(env, "RBFacebookActivity.StateChangedCb(", logged_in);
}

JNIEXPORT void JNICALL Java_com_melviria_RBAppsFlyerActivity_PlatformInitStatistics(JNIEnv *env, jobject self, jclass main_activity)
{
    report_class(env, "RBAppsFlyerActivity.PlatformInitStatistics(", main_activity);
}

JNIEXPORT void JNICALL Java_com_melviria_FBRequest_PlatformInitStatics(JNIEnv *env, jclass request_class)
{
    report(env, "FBRequest.PlatformInitStatics()");
}

JNIEXPORT void JNICALL Java_com_melviria_FBRequest_Complete(JNIEnv *env, jobject self, jboolean have_error, jstring result)
{
    report_string(env, have_error ? "FBRequest.Complete(true, " : "FBRequest.Complete(false, ", result);
}
