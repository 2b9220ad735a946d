/*
 * Stands in for the app's native library "SoundTouch" (System.loadLibrary("SoundTouch") in
 * com.tencent.soundtouch.jni.NativeSoundTouchJNI). It implements the JNI methods that class
 * declares by handing on to Debian's libsoundtouch through its C interface (SoundTouchDLL.h).
 * A SoundTouch instance travels to Java as a jlong handle.
 */
#include <jni.h>
#include <stdint.h>
#include <SoundTouchDLL.h>

JNIEXPORT jlong JNICALL
Java_com_tencent_soundtouch_jni_NativeSoundTouchJNI_new_1SoundTouch(JNIEnv *env, jclass cls)
{
    (void) env;
    (void) cls;
    return (jlong) (intptr_t) soundtouch_createInstance();
}

JNIEXPORT void JNICALL
Java_com_tencent_soundtouch_jni_NativeSoundTouchJNI_delete_1SoundTouch(JNIEnv *env, jclass cls,
                                                                     jlong handle)
{
    (void) env;
    (void) cls;
    if (handle != 0)
        soundtouch_destroyInstance((HANDLE) (intptr_t) handle);
}
