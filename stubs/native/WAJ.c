/* Stand-in for libWAJ, the native side of cn.obdavio.sdk.zallero.util.JManager: the calls the SDK makes, without the vendor's keys. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Gson JSON of an object, or "null" */
static jstring to_json(JNIEnv *env, jobject obj) {
    if (obj == NULL) {
        return (*env)->NewStringUTF(env, "null");
    }
    jclass gson_class = (*env)->FindClass(env, "com/google/gson/Gson");
    jobject gson = (*env)->NewObject(env, gson_class, (*env)->GetMethodID(env, gson_class, "<init>", "()V"));
    jmethodID to_json = (*env)->GetMethodID(env, gson_class, "toJson", "(Ljava/lang/Object;)Ljava/lang/String;");
    return (jstring) (*env)->CallObjectMethod(env, gson, to_json, obj);
}

/* the auth-data body: {"request":..,"appl":..,"portrait":..,"hackParam":..}, all as JSON */
static jstring auth_data(JNIEnv *env, jobject request, jobject appl, jstring portrait, jstring hack) {
    jobject parts[4] = {request, appl, portrait, hack};
    const char *names[4] = {"request", "appl", "portrait", "hackParam"};
    jstring json[4];
    const char *text[4];
    size_t size = 64;
    for (int i = 0; i < 4; i++) {
        json[i] = to_json(env, parts[i]);
        if (json[i] == NULL) {
            return NULL;
        }
        text[i] = (*env)->GetStringUTFChars(env, json[i], NULL);
        size += strlen(names[i]) + strlen(text[i]) + 8;
    }
    char *body = malloc(size);
    snprintf(body, size, "{\"%s\":%s,\"%s\":%s,\"%s\":%s,\"%s\":%s}",
             names[0], text[0], names[1], text[1], names[2], text[2], names[3], text[3]);
    for (int i = 0; i < 4; i++) {
        (*env)->ReleaseStringUTFChars(env, json[i], text[i]);
    }
    jstring result = (*env)->NewStringUTF(env, body);
    free(body);
    return result;
}

JNIEXPORT jstring JNICALL Java_cn_obdavio_sdk_zallero_util_JManager_h(JNIEnv *env, jobject self,
        jobject request, jobject appl, jstring portrait, jstring hack) {
    return auth_data(env, request, appl, portrait, hack);
}

JNIEXPORT jstring JNICALL Java_cn_obdavio_sdk_zallero_util_JManager_g(JNIEnv *env, jobject self,
        jobject request, jobject appl, jstring portrait, jstring hack) {
    return auth_data(env, request, appl, portrait, hack);
}

/* the AES key for the server: no server key here, so it goes as it is */
JNIEXPORT jbyteArray JNICALL Java_cn_obdavio_sdk_zallero_util_JManager_c(JNIEnv *env, jobject self, jbyteArray data) {
    jsize n = (*env)->GetArrayLength(env, data);
    jbyteArray out = (*env)->NewByteArray(env, n);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    (*env)->SetByteArrayRegion(env, out, 0, n, bytes);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return out;
}

/* the request signature: its SHA-256 (no signing key here) */
JNIEXPORT jbyteArray JNICALL Java_cn_obdavio_sdk_zallero_util_JManager_d(JNIEnv *env, jobject self, jbyteArray data) {
    jclass digest_class = (*env)->FindClass(env, "java/security/MessageDigest");
    jobject digest = (*env)->CallStaticObjectMethod(env, digest_class,
            (*env)->GetStaticMethodID(env, digest_class, "getInstance", "(Ljava/lang/String;)Ljava/security/MessageDigest;"),
            (*env)->NewStringUTF(env, "SHA-256"));
    if (digest == NULL) {
        return NULL;
    }
    return (jbyteArray) (*env)->CallObjectMethod(env, digest,
            (*env)->GetMethodID(env, digest_class, "digest", "([B)[B"), data);
}

/* the environment probe: this machine runs the SDK */
JNIEXPORT jboolean JNICALL Java_cn_obdavio_sdk_zallero_util_JManager_f(JNIEnv *env, jobject self) {
    return JNI_TRUE;
}
