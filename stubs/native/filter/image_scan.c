/*
 * Stands in for the scanning half of the app's native library "filter" (loaded by
 * com.tencent.tule.common.ImageScanWrapper): it walks folders on the device's storage and lists
 * image files, newest first, for the local album screens.
 *
 *   scanImages(path, withTime)   names of the image files directly in path, newest first; when
 *                                withTime is not 0 each entry is name + separator + the file's
 *                                modification time in seconds (what AlbumManager parses).
 *   scanImgFolder(path, includeHidden, maxDepth)
 *                                for every folder under path (path itself included, at most
 *                                maxDepth levels down) that holds images: the full path of its
 *                                newest image, folders with the newest images first. Folders
 *                                whose names start with '.' are skipped unless includeHidden is
 *                                not 0; symbolic links to folders are not followed.
 *   cancelScan(flag)             a flag other than 0 stops running and later scans (they return
 *                                what they found so far); 0 clears it again.
 *   getSeparator()               the separator used by scanImages.
 */
#include <jni.h>
#include <dirent.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>

#define SEPARATOR "|"

static volatile int scan_cancelled = 0;

typedef struct {
    char *text;   /* name, or full path */
    long mtime;
} entry_t;

typedef struct {
    entry_t *items;
    int count, cap;
} list_t;

static int list_add(list_t *l, const char *text, long mtime)
{
    if (l->count == l->cap) {
        int cap = l->cap ? l->cap * 2 : 64;
        entry_t *n = realloc(l->items, sizeof(entry_t) * cap);
        if (!n)
            return -1;
        l->items = n;
        l->cap = cap;
    }
    l->items[l->count].text = strdup(text);
    if (!l->items[l->count].text)
        return -1;
    l->items[l->count].mtime = mtime;
    l->count++;
    return 0;
}

static void list_free(list_t *l)
{
    for (int i = 0; i < l->count; i++)
        free(l->items[i].text);
    free(l->items);
    l->items = NULL;
    l->count = l->cap = 0;
}

/* newest first; equal times by name */
static int newest_first(const void *a, const void *b)
{
    const entry_t *x = a, *y = b;
    if (x->mtime != y->mtime)
        return x->mtime > y->mtime ? -1 : 1;
    return strcmp(x->text, y->text);
}

static int is_image_name(const char *name)
{
    static const char *exts[] = { ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp", NULL };
    size_t n = strlen(name);
    if (n == 0 || name[0] == '.')
        return 0;
    for (int i = 0; exts[i]; i++) {
        size_t e = strlen(exts[i]);
        if (n > e && strcasecmp(name + n - e, exts[i]) == 0)
            return 1;
    }
    return 0;
}

/* Java String <-> UTF-8 bytes through String(byte[], "UTF-8") and getBytes("UTF-8"), so that
 * names outside the Basic Multilingual Plane survive (JNI's own UTF is a modified UTF-8). */
static char *to_utf8(JNIEnv *env, jstring s)
{
    if (!s)
        return NULL;
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    jstring cs = (*env)->NewStringUTF(env, "UTF-8");
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, cs);
    if ((*env)->ExceptionCheck(env) || !bytes)
        return NULL;
    jsize n = (*env)->GetArrayLength(env, bytes);
    char *out = malloc((size_t) n + 1);
    if (out) {
        (*env)->GetByteArrayRegion(env, bytes, 0, n, (jbyte *) out);
        out[n] = 0;
    }
    (*env)->DeleteLocalRef(env, bytes);
    (*env)->DeleteLocalRef(env, cs);
    (*env)->DeleteLocalRef(env, cls);
    return out;
}

static jstring from_utf8(JNIEnv *env, const char *text)
{
    jsize n = (jsize) strlen(text);
    jbyteArray bytes = (*env)->NewByteArray(env, n);
    if (!bytes)
        return NULL;
    (*env)->SetByteArrayRegion(env, bytes, 0, n, (const jbyte *) text);
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    jstring cs = (*env)->NewStringUTF(env, "UTF-8");
    jstring s = (jstring) (*env)->NewObject(env, cls, ctor, bytes, cs);
    (*env)->DeleteLocalRef(env, bytes);
    (*env)->DeleteLocalRef(env, cs);
    (*env)->DeleteLocalRef(env, cls);
    return s;
}

static jobject to_array_list(JNIEnv *env, list_t *l, int with_time)
{
    jclass cls = (*env)->FindClass(env, "java/util/ArrayList");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(I)V");
    jmethodID add = (*env)->GetMethodID(env, cls, "add", "(Ljava/lang/Object;)Z");
    jobject list = (*env)->NewObject(env, cls, ctor, (jint) l->count);
    if (!list)
        return NULL;
    for (int i = 0; i < l->count; i++) {
        jstring s;
        if (with_time) {
            size_t n = strlen(l->items[i].text) + strlen(SEPARATOR) + 24;
            char *buf = malloc(n);
            if (!buf)
                break;
            snprintf(buf, n, "%s%s%ld", l->items[i].text, SEPARATOR, l->items[i].mtime);
            s = from_utf8(env, buf);
            free(buf);
        } else {
            s = from_utf8(env, l->items[i].text);
        }
        if (!s)
            break;
        (*env)->CallBooleanMethod(env, list, add, s);
        (*env)->DeleteLocalRef(env, s);
        if ((*env)->ExceptionCheck(env))
            break;
    }
    (*env)->DeleteLocalRef(env, cls);
    return list;
}

static char *join_path(const char *dir, const char *name)
{
    size_t n = strlen(dir) + strlen(name) + 2;
    char *p = malloc(n);
    if (!p)
        return NULL;
    size_t d = strlen(dir);
    if (d > 0 && dir[d - 1] == '/')
        snprintf(p, n, "%s%s", dir, name);
    else
        snprintf(p, n, "%s/%s", dir, name);
    return p;
}

/* image files directly in dir */
static void list_images(const char *dir, list_t *out)
{
    DIR *d = opendir(dir);
    if (!d)
        return;
    struct dirent *e;
    while (!scan_cancelled && (e = readdir(d)) != NULL) {
        if (!is_image_name(e->d_name))
            continue;
        char *p = join_path(dir, e->d_name);
        struct stat st;
        if (p && stat(p, &st) == 0 && S_ISREG(st.st_mode) && st.st_size > 0)
            list_add(out, e->d_name, (long) st.st_mtime);
        free(p);
    }
    closedir(d);
}

static void scan_folders(const char *dir, int include_hidden, int depth, list_t *out)
{
    if (scan_cancelled)
        return;
    DIR *d = opendir(dir);
    if (!d)
        return;
    char *newest = NULL;
    long newest_time = 0;
    list_t subdirs = { 0 };
    struct dirent *e;
    while (!scan_cancelled && (e = readdir(d)) != NULL) {
        if (strcmp(e->d_name, ".") == 0 || strcmp(e->d_name, "..") == 0)
            continue;
        char *p = join_path(dir, e->d_name);
        struct stat st;
        if (!p || lstat(p, &st) != 0) {
            free(p);
            continue;
        }
        if (S_ISDIR(st.st_mode)) {
            if (depth > 0 && (include_hidden || e->d_name[0] != '.'))
                list_add(&subdirs, p, 0);
        } else if (S_ISREG(st.st_mode) && st.st_size > 0 && is_image_name(e->d_name)) {
            if (!newest || (long) st.st_mtime > newest_time) {
                free(newest);
                newest = strdup(p);
                newest_time = (long) st.st_mtime;
            }
        }
        free(p);
    }
    closedir(d);
    if (newest)
        list_add(out, newest, newest_time);
    free(newest);
    for (int i = 0; i < subdirs.count && !scan_cancelled; i++)
        scan_folders(subdirs.items[i].text, include_hidden, depth - 1, out);
    list_free(&subdirs);
}

JNIEXPORT jobject JNICALL
Java_com_tencent_tule_common_ImageScanWrapper_scanImages(JNIEnv *env, jobject self, jstring path,
                                                        jint withTime)
{
    (void) self;
    list_t l = { 0 };
    char *dir = to_utf8(env, path);
    if (dir) {
        list_images(dir, &l);
        free(dir);
    }
    if (l.count > 1)
        qsort(l.items, (size_t) l.count, sizeof(entry_t), newest_first);
    jobject r = to_array_list(env, &l, withTime != 0);
    list_free(&l);
    return r;
}

JNIEXPORT jobject JNICALL
Java_com_tencent_tule_common_ImageScanWrapper_scanImgFolder(JNIEnv *env, jobject self, jstring path,
                                                           jint includeHidden, jint maxDepth)
{
    (void) self;
    list_t l = { 0 };
    char *dir = to_utf8(env, path);
    if (dir) {
        scan_folders(dir, includeHidden != 0, maxDepth < 0 ? 0 : maxDepth, &l);
        free(dir);
    }
    if (l.count > 1)
        qsort(l.items, (size_t) l.count, sizeof(entry_t), newest_first);
    jobject r = to_array_list(env, &l, 0);
    list_free(&l);
    return r;
}

JNIEXPORT void JNICALL
Java_com_tencent_tule_common_ImageScanWrapper_cancelScan(JNIEnv *env, jobject self, jint flag)
{
    (void) env;
    (void) self;
    scan_cancelled = flag != 0;
}

JNIEXPORT jstring JNICALL
Java_com_tencent_tule_common_ImageScanWrapper_getSeparator(JNIEnv *env, jobject self)
{
    (void) self;
    return (*env)->NewStringUTF(env, SEPARATOR);
}
