/*
 * Stand-in for the game's native library, an engine that is not rebuilt here: the natives that
 * the Java side calls. The pom builds it with gcc as target/libgame.so.
 */
#include <jni.h>
#include <stdio.h>

/* JNIUtil.exitApp(): the game ends its loop; here it says so. */
JNIEXPORT void JNICALL Java_com_teltetec_JNIUtil_exitApp(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "game: exitApp\n");
    fflush(stderr);
}
