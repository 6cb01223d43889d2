/*
 * Stand-in for the game's native library, libcocos2dcpp.so (the Cocos2d-x C++ game, not in this
 * repository). It implements the native methods of talvirex.sdk.android.framework.JniLogic over
 * plain files in the folder named by the environment variable TALVIREX_GAME_DIR:
 *   - the getters return the text of <dir>/<method name>.json, read at each call (an empty string
 *     when the file is absent);
 *   - the setters and javaToCCallBack append one line "<method name> <json>" to <dir>/calls.log.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static void game_path(char *path, size_t size, const char *name)
{
    const char *dir = getenv("TALVIREX_GAME_DIR");
    snprintf(path, size, "%s/%s", dir != NULL ? dir : ".", name);
}

static jstring read_json(JNIEnv *env, const char *method)
{
    char name[128], path[4096];
    snprintf(name, sizeof name, "%s.json", method);
    game_path(path, sizeof path, name);

    FILE *file = fopen(path, "rb");
    if (file == NULL) {
        return (*env)->NewStringUTF(env, "");
    }
    fseek(file, 0, SEEK_END);
    long size = ftell(file);
    rewind(file);
    char *text = malloc(size + 1);
    size_t read = fread(text, 1, size, file);
    text[read] = '\0';
    fclose(file);

    jstring json = (*env)->NewStringUTF(env, text);
    free(text);
    return json;
}

static void log_call(JNIEnv *env, const char *method, jstring json)
{
    char path[4096];
    game_path(path, sizeof path, "calls.log");
    const char *text = json != NULL ? (*env)->GetStringUTFChars(env, json, NULL) : NULL;

    FILE *file = fopen(path, "ab");
    if (file != NULL) {
        fprintf(file, "%s %s\n", method, text != NULL ? text : "");
        fclose(file);
    }
    if (text != NULL) {
        (*env)->ReleaseStringUTFChars(env, json, text);
    }
}

#define GAME_GETTER(method) \
    JNIEXPORT jstring JNICALL Java_talvirex_sdk_android_framework_JniLogic_##method( \
            JNIEnv *env, jclass cls) \
    { \
        return read_json(env, #method); \
    }

#define GAME_SETTER(method) \
    JNIEXPORT void JNICALL Java_talvirex_sdk_android_framework_JniLogic_##method( \
            JNIEnv *env, jclass cls, jstring json) \
    { \
        log_call(env, #method, json); \
    }

GAME_GETTER(GetInitInfo)
GAME_GETTER(GetRoleInfo)
GAME_GETTER(GetOrderParam)
GAME_GETTER(GetTalvirexTokenParam)

GAME_SETTER(SetLoginCheckInfo)
GAME_SETTER(SetLoginReslutInfo)
GAME_SETTER(SetPayParam)
GAME_SETTER(Set3rdSdkInfo)
GAME_SETTER(javaToCCallBack)
