/* Stand-in for libXD, the native library ZalleRoService loads: it has no native methods; it loads and reports its JNI version. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
