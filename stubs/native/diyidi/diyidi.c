/*
 * Stand-in for the "diyidi" native library that com.tencent.pengyou.diyidilib.DiyidiLib loads
 * (the sound-code helper of the chirp feature); no build of it is available.
 *
 * The Java side sends a key of 8 hex digits as 15 tones and reads 15 symbols back, tolerating up
 * to three unreadable ones. That is a Reed-Solomon code RS(15,8) over GF(16): 8 data symbols (the
 * hex digits, first digit first) and 7 parity symbols, correcting up to 3 symbol errors.
 *   encode16CharsToRScode("0001e240") -> 15 hex digits (the 8 data digits, then 7 parity digits)
 *   decode16CharsFromRScode(15 hex digits) -> the 8 data digits after correction, or "" when the
 *     errors cannot be corrected (the Java caller then fails to parse it).
 *   doFFT(buf, len): buf holds 2*len real samples; afterwards buf[k] (k < len) is the magnitude of
 *     frequency bin k of their discrete Fourier transform.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

#define NN 15      /* code length */
#define KK 8       /* data symbols */
#define NPAR 7     /* parity symbols */

static int gf_exp[32];
static int gf_log[16];
static int gf_ready = 0;

static void gf_init(void)
{
    int i, x = 1;
    if (gf_ready)
        return;
    for (i = 0; i < 15; i++) {
        gf_exp[i] = x;
        gf_log[x] = i;
        x <<= 1;
        if (x & 0x10)
            x ^= 0x13; /* x^4 + x + 1 */
    }
    for (i = 15; i < 32; i++)
        gf_exp[i] = gf_exp[i - 15];
    gf_log[0] = -1;
    gf_ready = 1;
}

static int gf_mul(int a, int b)
{
    if (a == 0 || b == 0)
        return 0;
    return gf_exp[gf_log[a] + gf_log[b]];
}

static int gf_div(int a, int b)
{
    if (a == 0)
        return 0;
    return gf_exp[(gf_log[a] - gf_log[b] + 15) % 15];
}

static int gf_pow_alpha(int e)
{
    e %= 15;
    if (e < 0)
        e += 15;
    return gf_exp[e];
}

static int hexval(char c)
{
    if (c >= '0' && c <= '9')
        return c - '0';
    if (c >= 'a' && c <= 'f')
        return c - 'a' + 10;
    if (c >= 'A' && c <= 'F')
        return c - 'A' + 10;
    return 0;
}

static const char HEX[] = "0123456789abcdef";

/* Generator g(x) = (x - a^1)...(x - a^7), coefficients g[0] (x^7) .. g[7] (x^0). */
static void generator(int *g)
{
    int i, j;
    int tmp[NPAR + 1];
    memset(g, 0, sizeof(int) * (NPAR + 1));
    g[0] = 1;
    for (i = 1; i <= NPAR; i++) {
        int root = gf_pow_alpha(i);
        /* multiply by (x + root), degree grows by one */
        memset(tmp, 0, sizeof(tmp));
        for (j = 0; j < i; j++) {
            tmp[j] ^= g[j];
            tmp[j + 1] ^= gf_mul(g[j], root);
        }
        memcpy(g, tmp, sizeof(tmp));
    }
}

/* data[0..7] -> code[0..14]: data then the remainder of data(x)*x^7 / g(x). */
static void rs_encode(const int *data, int *code)
{
    int g[NPAR + 1];
    int rem[NN];
    int i, j;
    generator(g);
    for (i = 0; i < NN; i++)
        rem[i] = i < KK ? data[i] : 0;
    for (i = 0; i < KK; i++) {
        int coef = rem[i];
        if (coef != 0) {
            for (j = 1; j <= NPAR; j++)
                rem[i + j] ^= gf_mul(g[j], coef);
        }
    }
    for (i = 0; i < KK; i++)
        code[i] = data[i];
    for (i = KK; i < NN; i++)
        code[i] = rem[i];
}

/* r(x) = r[0] x^14 + ... + r[14]; value at x. */
static int poly_eval_code(const int *r, int x)
{
    int i, y = 0;
    for (i = 0; i < NN; i++)
        y = gf_mul(y, x) ^ r[i];
    return y;
}

/* Corrects r in place; 0 on success, -1 when uncorrectable. */
static int rs_decode(int *r)
{
    int s[NPAR];
    int c[NPAR + 1], b[NPAR + 1], t[NPAR + 1];
    int omega[NPAR];
    int i, j, n, l = 0, m = 1, bb = 1, nonzero = 0, roots = 0;

    for (j = 0; j < NPAR; j++) {
        s[j] = poly_eval_code(r, gf_pow_alpha(j + 1));
        if (s[j])
            nonzero = 1;
    }
    if (!nonzero)
        return 0;

    /* Berlekamp-Massey: error locator c(x) = 1 + c1 x + ... */
    memset(c, 0, sizeof(c));
    memset(b, 0, sizeof(b));
    c[0] = 1;
    b[0] = 1;
    for (n = 0; n < NPAR; n++) {
        int d = s[n];
        for (i = 1; i <= l; i++)
            d ^= gf_mul(c[i], s[n - i]);
        if (d == 0) {
            m++;
        } else {
            int coef = gf_div(d, bb);
            memcpy(t, c, sizeof(c));
            for (i = 0; i + m <= NPAR; i++)
                c[i + m] ^= gf_mul(coef, b[i]);
            if (2 * l <= n) {
                l = n + 1 - l;
                memcpy(b, t, sizeof(t));
                bb = d;
                m = 1;
            } else {
                m++;
            }
        }
    }
    if (l > NPAR / 2)
        return -1;

    /* omega(x) = s(x) c(x) mod x^7, with s(x) = s1 + s2 x + ... */
    for (i = 0; i < NPAR; i++) {
        int v = 0;
        for (j = 0; j <= i; j++)
            v ^= gf_mul(s[i - j], c[j]);
        omega[i] = v;
    }

    /* Chien search over the positions: index i has degree 14 - i, locator X = a^(14-i). */
    for (i = 0; i < NN; i++) {
        int deg = NN - 1 - i;
        int xinv = gf_pow_alpha(-deg);
        int v = 0, p = 1;
        for (j = 0; j <= l; j++) {
            v ^= gf_mul(c[j], p);
            p = gf_mul(p, xinv);
        }
        if (v == 0) {
            /* Forney (first consecutive root a^1): e = omega(X^-1) / c'(X^-1) */
            int num = 0, den = 0;
            p = 1;
            for (j = 0; j < NPAR; j++) {
                num ^= gf_mul(omega[j], p);
                p = gf_mul(p, xinv);
            }
            p = 1; /* c'(x) = c1 + c3 x^2 + c5 x^4 ... */
            for (j = 1; j <= l; j += 2) {
                den ^= gf_mul(c[j], p);
                p = gf_mul(p, gf_mul(xinv, xinv));
            }
            if (den == 0)
                return -1;
            r[i] ^= gf_div(num, den);
            roots++;
        }
    }
    if (roots != l)
        return -1;
    /* the corrected word must be a code word */
    for (j = 0; j < NPAR; j++) {
        if (poly_eval_code(r, gf_pow_alpha(j + 1)) != 0)
            return -1;
    }
    return 0;
}

JNIEXPORT jstring JNICALL
Java_com_tencent_pengyou_diyidilib_DiyidiLib_encode16CharsToRScode(JNIEnv *env, jobject thiz, jstring chars)
{
    int data[KK], code[NN];
    char out[NN + 1];
    const char *in;
    int len, i;
    gf_init();
    if (chars == NULL)
        return (*env)->NewStringUTF(env, "");
    in = (*env)->GetStringUTFChars(env, chars, NULL);
    len = (int) strlen(in);
    /* right-aligned: the last 8 digits, zeros in front of a shorter key */
    for (i = 0; i < KK; i++) {
        int src = len - KK + i;
        data[i] = src >= 0 ? hexval(in[src]) : 0;
    }
    (*env)->ReleaseStringUTFChars(env, chars, in);
    rs_encode(data, code);
    for (i = 0; i < NN; i++)
        out[i] = HEX[code[i]];
    out[NN] = 0;
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL
Java_com_tencent_pengyou_diyidilib_DiyidiLib_decode16CharsFromRScode(JNIEnv *env, jobject thiz, jstring sample)
{
    int r[NN];
    char out[KK + 1];
    const char *in;
    int len, i;
    gf_init();
    if (sample == NULL)
        return (*env)->NewStringUTF(env, "");
    in = (*env)->GetStringUTFChars(env, sample, NULL);
    len = (int) strlen(in);
    for (i = 0; i < NN; i++)
        r[i] = i < len ? hexval(in[i]) : 0;
    (*env)->ReleaseStringUTFChars(env, sample, in);
    if (len != NN || rs_decode(r) != 0)
        return (*env)->NewStringUTF(env, "");
    for (i = 0; i < KK; i++)
        out[i] = HEX[r[i]];
    out[KK] = 0;
    return (*env)->NewStringUTF(env, out);
}

/* In-place iterative radix-2 FFT of n (a power of two) complex values. */
static void fft(double *re, double *im, int n)
{
    int i, j, k, len;
    for (i = 1, j = 0; i < n; i++) {
        int bit = n >> 1;
        for (; j & bit; bit >>= 1)
            j ^= bit;
        j ^= bit;
        if (i < j) {
            double t = re[i]; re[i] = re[j]; re[j] = t;
            t = im[i]; im[i] = im[j]; im[j] = t;
        }
    }
    for (len = 2; len <= n; len <<= 1) {
        double ang = -2.0 * M_PI / len;
        double wr = cos(ang), wi = sin(ang);
        for (i = 0; i < n; i += len) {
            double cr = 1.0, ci = 0.0;
            for (k = 0; k < len / 2; k++) {
                int a = i + k, b = i + k + len / 2;
                double xr = re[b] * cr - im[b] * ci;
                double xi = re[b] * ci + im[b] * cr;
                re[b] = re[a] - xr;
                im[b] = im[a] - xi;
                re[a] += xr;
                im[a] += xi;
                {
                    double ncr = cr * wr - ci * wi;
                    ci = cr * wi + ci * wr;
                    cr = ncr;
                }
            }
        }
    }
}

JNIEXPORT void JNICALL
Java_com_tencent_pengyou_diyidilib_DiyidiLib_doFFT(JNIEnv *env, jobject thiz, jdoubleArray buff, jint len)
{
    int n, i;
    jsize size;
    double *re, *im;
    jdouble *data;
    if (buff == NULL || len <= 0)
        return;
    size = (*env)->GetArrayLength(env, buff);
    n = 2 * len;
    if (n > size)
        n = size;
    /* largest power of two that fits */
    i = 1;
    while (i * 2 <= n)
        i *= 2;
    n = i;
    re = (double *) calloc(n, sizeof(double));
    im = (double *) calloc(n, sizeof(double));
    if (re == NULL || im == NULL) {
        free(re);
        free(im);
        return;
    }
    data = (*env)->GetDoubleArrayElements(env, buff, NULL);
    for (i = 0; i < n; i++)
        re[i] = data[i];
    fft(re, im, n);
    for (i = 0; i < n / 2 && i < len; i++)
        data[i] = sqrt(re[i] * re[i] + im[i] * im[i]);
    (*env)->ReleaseDoubleArrayElements(env, buff, data, 0);
    free(re);
    free(im);
}
