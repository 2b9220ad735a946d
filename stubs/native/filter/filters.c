/*
 * Stands in for the filter half of the app's native library "filter" (loaded by
 * com.tencent.tule.common.FilterWrapper). Each call works in place on the picture's ARGB pixels
 * (as Bitmap.getPixels gives them, row by row) and on the layers the call passes, each an ARGB
 * array with its own width and height:
 *   - BlackAndWhite turns the picture grey; ColdColor, Warn (warm), RedLomo, BlueLomo, TonnyLomo,
 *     Pola, FreshSunShine, Notice and Oldpic (sepia) tint it; Lomo and LomoV add contrast and the
 *     vignette that Init was given (LomoV turned for upright pictures); Enhance stretches each
 *     colour channel over the full range; TiltShiftRadial blurs the picture away from its centre;
 *     Sketch draws a pencil sketch; Neon draws the picture's edges as light on black; Stamp and
 *     PrintRender reduce the colours; Film and TonnySoft change contrast.
 *   - Layers named mask, vignetting, paper or bg in the callers are textures: they are multiplied
 *     into the picture, stretched over it (TonnySoft's and FreshSunShine's first mask lightens
 *     instead). The others (film, border, stamp, bandage, pic, side) are pictures of their own,
 *     drawn over it by their alpha, stretched; Stamp's number sits in the top right corner at its
 *     own size.
 *   - The eight layers that end most calls are a frame: left, top, right, bottom edges repeated
 *     along their sides, then the left-top, left-bottom, right-top and right-bottom corners.
 * Return values: 0 done, -2 a parameter does not fit (no picture, size larger than its array),
 * -3 no memory for a work buffer. The picture is left unchanged when the result is negative.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

#define ERR_PARAM (-2)
#define ERR_MEMORY (-3)

typedef struct {
    jint *px;
    int w, h;
} image_t;

typedef struct {
    jintArray array;
    jint *px;
    int w, h;
} layer_t;

/* the vignette handed to Init, kept for Lomo and LomoV */
static jint *vignette = NULL;
static int vignette_w = 0, vignette_h = 0;

static inline int clamp8(int v) { return v < 0 ? 0 : (v > 255 ? 255 : v); }
static inline int ch_a(jint p) { return (p >> 24) & 255; }
static inline int ch_r(jint p) { return (p >> 16) & 255; }
static inline int ch_g(jint p) { return (p >> 8) & 255; }
static inline int ch_b(jint p) { return p & 255; }
static inline jint argb(int a, int r, int g, int b)
{
    return (jint) (((unsigned) a << 24) | ((unsigned) clamp8(r) << 16) | ((unsigned) clamp8(g) << 8)
                   | (unsigned) clamp8(b));
}
static inline int luma(jint p) { return (ch_r(p) * 299 + ch_g(p) * 587 + ch_b(p) * 114) / 1000; }

/* src drawn over dst by src's alpha; dst keeps its alpha */
static inline jint blend_over(jint dst, jint src)
{
    int a = ch_a(src);
    if (a == 0)
        return dst;
    if (a == 255)
        return (dst & (jint) 0xff000000) | (src & 0x00ffffff);
    return argb(ch_a(dst), (ch_r(src) * a + ch_r(dst) * (255 - a)) / 255,
                (ch_g(src) * a + ch_g(dst) * (255 - a)) / 255, (ch_b(src) * a + ch_b(dst) * (255 - a)) / 255);
}

/* dst multiplied by src, weighted by src's alpha */
static inline jint blend_multiply(jint dst, jint src)
{
    int a = ch_a(src);
    int r = ch_r(dst) * (255 * 255 - a * (255 - ch_r(src))) / (255 * 255);
    int g = ch_g(dst) * (255 * 255 - a * (255 - ch_g(src))) / (255 * 255);
    int b = ch_b(dst) * (255 * 255 - a * (255 - ch_b(src))) / (255 * 255);
    return argb(ch_a(dst), r, g, b);
}

/* dst lightened by src (screen), weighted by src's alpha */
static inline jint blend_screen(jint dst, jint src)
{
    int a = ch_a(src);
    int r = 255 - (255 - ch_r(dst)) * (255 - ch_r(src)) / 255;
    int g = 255 - (255 - ch_g(dst)) * (255 - ch_g(src)) / 255;
    int b = 255 - (255 - ch_b(dst)) * (255 - ch_b(src)) / 255;
    return argb(ch_a(dst), (r * a + ch_r(dst) * (255 - a)) / 255, (g * a + ch_g(dst) * (255 - a)) / 255,
                (b * a + ch_b(dst) * (255 - a)) / 255);
}

enum { MODE_OVER, MODE_MULTIPLY, MODE_SCREEN };

static inline jint blend(jint dst, jint src, int mode)
{
    switch (mode) {
    case MODE_MULTIPLY:
        return blend_multiply(dst, src);
    case MODE_SCREEN:
        return blend_screen(dst, src);
    default:
        return blend_over(dst, src);
    }
}

/* the layer stretched over the whole picture (nearest pixel) */
static void apply_stretched(image_t *img, const layer_t *l, int mode)
{
    if (!l->px || l->w <= 0 || l->h <= 0)
        return;
    for (int y = 0; y < img->h; y++) {
        const jint *row = l->px + (size_t) ((long) y * l->h / img->h) * l->w;
        jint *dst = img->px + (size_t) y * img->w;
        for (int x = 0; x < img->w; x++)
            dst[x] = blend(dst[x], row[(long) x * l->w / img->w], mode);
    }
}

/* the layer at its own size with its top left corner at (x0, y0), repeated every stepx/stepy
 * pixels inside the rectangle (x0, y0) - (x1, y1) when a step is not 0 */
static void apply_tiled(image_t *img, const layer_t *l, int x0, int y0, int x1, int y1, int stepx,
                        int stepy)
{
    if (!l->px || l->w <= 0 || l->h <= 0)
        return;
    if (x0 < 0) x0 = 0;
    if (y0 < 0) y0 = 0;
    if (x1 > img->w) x1 = img->w;
    if (y1 > img->h) y1 = img->h;
    for (int y = y0; y < y1; y++) {
        int ly = stepy ? (y - y0) % l->h : y - y0;
        if (ly >= l->h)
            break;
        for (int x = x0; x < x1; x++) {
            int lx = stepx ? (x - x0) % l->w : x - x0;
            if (lx >= l->w)
                break;
            jint *d = img->px + (size_t) y * img->w + x;
            *d = blend_over(*d, l->px[(size_t) ly * l->w + lx]);
        }
    }
}

/* frame: layers left, top, right, bottom, left-top, left-bottom, right-top, right-bottom */
static void apply_frame(image_t *img, const layer_t *f)
{
    int W = img->w, H = img->h;
    apply_tiled(img, &f[0], 0, 0, f[0].w, H, 0, 1);
    apply_tiled(img, &f[1], 0, 0, W, f[1].h, 1, 0);
    apply_tiled(img, &f[2], W - f[2].w, 0, W, H, 0, 1);
    apply_tiled(img, &f[3], 0, H - f[3].h, W, H, 1, 0);
    apply_tiled(img, &f[4], 0, 0, W, H, 0, 0);
    apply_tiled(img, &f[5], 0, H - f[5].h, W, H, 0, 0);
    apply_tiled(img, &f[6], W - f[6].w, 0, W, H, 0, 0);
    apply_tiled(img, &f[7], W - f[7].w, H - f[7].h, W, H, 0, 0);
}

/* colour gains in 1/256 and an offset per channel */
static void apply_tint(image_t *img, int gr, int gg, int gb, int add)
{
    size_t n = (size_t) img->w * img->h;
    for (size_t i = 0; i < n; i++) {
        jint p = img->px[i];
        img->px[i] = argb(ch_a(p), (ch_r(p) * gr >> 8) + add, (ch_g(p) * gg >> 8) + add, (ch_b(p) * gb >> 8) + add);
    }
}

static void apply_grey(image_t *img)
{
    size_t n = (size_t) img->w * img->h;
    for (size_t i = 0; i < n; i++) {
        int l = luma(img->px[i]);
        img->px[i] = argb(ch_a(img->px[i]), l, l, l);
    }
}

static void apply_sepia(image_t *img)
{
    size_t n = (size_t) img->w * img->h;
    for (size_t i = 0; i < n; i++) {
        jint p = img->px[i];
        int r = ch_r(p), g = ch_g(p), b = ch_b(p);
        img->px[i] = argb(ch_a(p), (r * 393 + g * 769 + b * 189) / 1000, (r * 349 + g * 686 + b * 168) / 1000,
                          (r * 272 + g * 534 + b * 131) / 1000);
    }
}

/* contrast in 1/256 around the middle grey, saturation in 1/256 around each pixel's grey */
static void apply_contrast_saturation(image_t *img, int contrast, int saturation)
{
    size_t n = (size_t) img->w * img->h;
    for (size_t i = 0; i < n; i++) {
        jint p = img->px[i];
        int l = luma(p);
        int r = l + ((ch_r(p) - l) * saturation >> 8);
        int g = l + ((ch_g(p) - l) * saturation >> 8);
        int b = l + ((ch_b(p) - l) * saturation >> 8);
        r = 128 + ((r - 128) * contrast >> 8);
        g = 128 + ((g - 128) * contrast >> 8);
        b = 128 + ((b - 128) * contrast >> 8);
        img->px[i] = argb(ch_a(p), r, g, b);
    }
}

/* fewer colour steps: each channel rounded to one of `levels` values */
static void apply_posterize(image_t *img, int levels)
{
    size_t n = (size_t) img->w * img->h;
    int step = 255 / (levels - 1);
    for (size_t i = 0; i < n; i++) {
        jint p = img->px[i];
        img->px[i] = argb(ch_a(p), (ch_r(p) + step / 2) / step * step, (ch_g(p) + step / 2) / step * step,
                          (ch_b(p) + step / 2) / step * step);
    }
}

/* darkens towards the edges: with the vignette from Init stretched over the picture (turned a
 * quarter for upright pictures), otherwise by the distance from the centre */
static void apply_vignette(image_t *img, int turned)
{
    int W = img->w, H = img->h;
    for (int y = 0; y < H; y++) {
        for (int x = 0; x < W; x++) {
            jint *d = img->px + (size_t) y * W + x;
            if (vignette) {
                int vx, vy;
                if (turned) {
                    vx = (int) ((long) y * vignette_w / H);
                    vy = (int) ((long) x * vignette_h / W);
                } else {
                    vx = (int) ((long) x * vignette_w / W);
                    vy = (int) ((long) y * vignette_h / H);
                }
                *d = blend_multiply(*d, vignette[(size_t) vy * vignette_w + vx]);
            } else {
                double dx = (x - W / 2.0) / (W / 2.0), dy = (y - H / 2.0) / (H / 2.0);
                double k = 1.0 - 0.45 * (dx * dx + dy * dy) / 2.0;
                *d = argb(ch_a(*d), (int) (ch_r(*d) * k), (int) (ch_g(*d) * k), (int) (ch_b(*d) * k));
            }
        }
    }
}

/* box blur of one 8-bit plane, radius r, horizontal then vertical; tmp has w*h bytes */
static void blur_plane(unsigned char *p, unsigned char *tmp, int w, int h, int r)
{
    for (int y = 0; y < h; y++) {
        const unsigned char *row = p + (size_t) y * w;
        long sum = 0;
        for (int x = -r; x <= r; x++)
            sum += row[x < 0 ? 0 : (x >= w ? w - 1 : x)];
        for (int x = 0; x < w; x++) {
            tmp[(size_t) y * w + x] = (unsigned char) (sum / (2 * r + 1));
            int out = x - r, in = x + r + 1;
            sum += row[in >= w ? w - 1 : in] - row[out < 0 ? 0 : out];
        }
    }
    for (int x = 0; x < w; x++) {
        long sum = 0;
        for (int y = -r; y <= r; y++)
            sum += tmp[(size_t) (y < 0 ? 0 : (y >= h ? h - 1 : y)) * w + x];
        for (int y = 0; y < h; y++) {
            p[(size_t) y * w + x] = (unsigned char) (sum / (2 * r + 1));
            int out = y - r, in = y + r + 1;
            sum += tmp[(size_t) (in >= h ? h - 1 : in) * w + x] - tmp[(size_t) (out < 0 ? 0 : out) * w + x];
        }
    }
}

static int do_enhance(image_t *img)
{
    size_t n = (size_t) img->w * img->h;
    long hist[3][256];
    memset(hist, 0, sizeof(hist));
    for (size_t i = 0; i < n; i++) {
        hist[0][ch_r(img->px[i])]++;
        hist[1][ch_g(img->px[i])]++;
        hist[2][ch_b(img->px[i])]++;
    }
    int lo[3], hi[3];
    long cut = (long) (n / 200); /* half a percent at each end */
    for (int c = 0; c < 3; c++) {
        long s = 0;
        lo[c] = 0;
        while (lo[c] < 255 && (s += hist[c][lo[c]]) <= cut)
            lo[c]++;
        s = 0;
        hi[c] = 255;
        while (hi[c] > 0 && (s += hist[c][hi[c]]) <= cut)
            hi[c]--;
        if (hi[c] <= lo[c]) {
            lo[c] = 0;
            hi[c] = 255;
        }
    }
    for (size_t i = 0; i < n; i++) {
        jint p = img->px[i];
        img->px[i] = argb(ch_a(p), (ch_r(p) - lo[0]) * 255 / (hi[0] - lo[0]), (ch_g(p) - lo[1]) * 255 / (hi[1] - lo[1]),
                          (ch_b(p) - lo[2]) * 255 / (hi[2] - lo[2]));
    }
    return 0;
}

static int do_tilt_shift(image_t *img)
{
    int W = img->w, H = img->h;
    size_t n = (size_t) W * H;
    unsigned char *plane = malloc(n * 4);
    if (!plane)
        return ERR_MEMORY;
    unsigned char *r = plane, *g = plane + n, *b = plane + 2 * n, *tmp = plane + 3 * n;
    for (size_t i = 0; i < n; i++) {
        r[i] = (unsigned char) ch_r(img->px[i]);
        g[i] = (unsigned char) ch_g(img->px[i]);
        b[i] = (unsigned char) ch_b(img->px[i]);
    }
    int radius = (W < H ? W : H) / 60;
    if (radius < 2)
        radius = 2;
    blur_plane(r, tmp, W, H, radius);
    blur_plane(g, tmp, W, H, radius);
    blur_plane(b, tmp, W, H, radius);
    /* sharp inside 30% of the half diagonal, fully blurred from 70% on */
    double half = sqrt((double) W * W + (double) H * H) / 2.0;
    for (int y = 0; y < H; y++) {
        for (int x = 0; x < W; x++) {
            size_t i = (size_t) y * W + x;
            double d = sqrt((x - W / 2.0) * (x - W / 2.0) + (y - H / 2.0) * (y - H / 2.0)) / half;
            double t = (d - 0.3) / 0.4;
            if (t <= 0)
                continue;
            if (t > 1)
                t = 1;
            jint p = img->px[i];
            img->px[i] = argb(ch_a(p), (int) (ch_r(p) + (r[i] - ch_r(p)) * t), (int) (ch_g(p) + (g[i] - ch_g(p)) * t),
                              (int) (ch_b(p) + (b[i] - ch_b(p)) * t));
        }
    }
    free(plane);
    return 0;
}

/* pencil sketch: the grey picture colour-dodged with its blurred negative */
static int do_sketch(image_t *img)
{
    int W = img->w, H = img->h;
    size_t n = (size_t) W * H;
    unsigned char *grey = malloc(n * 3);
    if (!grey)
        return ERR_MEMORY;
    unsigned char *neg = grey + n, *tmp = grey + 2 * n;
    for (size_t i = 0; i < n; i++) {
        grey[i] = (unsigned char) luma(img->px[i]);
        neg[i] = (unsigned char) (255 - grey[i]);
    }
    int radius = (W < H ? W : H) / 100;
    blur_plane(neg, tmp, W, H, radius < 2 ? 2 : radius);
    for (size_t i = 0; i < n; i++) {
        int v = neg[i] >= 255 ? 255 : grey[i] * 255 / (255 - neg[i]);
        img->px[i] = argb(ch_a(img->px[i]), v, v, v);
    }
    free(grey);
    return 0;
}

/* edges of the grey picture as light on black, coloured by the first layer where given */
static int do_neon(image_t *img, const layer_t *colour)
{
    int W = img->w, H = img->h;
    size_t n = (size_t) W * H;
    unsigned char *grey = malloc(n);
    if (!grey)
        return ERR_MEMORY;
    for (size_t i = 0; i < n; i++)
        grey[i] = (unsigned char) luma(img->px[i]);
    for (int y = 0; y < H; y++) {
        for (int x = 0; x < W; x++) {
            int xm = x > 0 ? x - 1 : x, xp = x < W - 1 ? x + 1 : x;
            int ym = y > 0 ? y - 1 : y, yp = y < H - 1 ? y + 1 : y;
#define G(xx, yy) grey[(size_t) (yy) * W + (xx)]
            int gx = -G(xm, ym) - 2 * G(xm, y) - G(xm, yp) + G(xp, ym) + 2 * G(xp, y) + G(xp, yp);
            int gy = -G(xm, ym) - 2 * G(x, ym) - G(xp, ym) + G(xm, yp) + 2 * G(x, yp) + G(xp, yp);
#undef G
            int m = clamp8((int) sqrt((double) gx * gx + (double) gy * gy) / 2);
            jint c = (jint) 0xff40e0ff; /* cyan light */
            if (colour->px && colour->w > 0 && colour->h > 0)
                c = colour->px[(size_t) ((long) y * colour->h / H) * colour->w + (long) x * colour->w / W];
            jint *d = img->px + (size_t) y * W + x;
            *d = argb(ch_a(*d), ch_r(c) * m / 255, ch_g(c) * m / 255, ch_b(c) * m / 255);
        }
    }
    free(grey);
    return 0;
}

enum {
    F_BLACK_AND_WHITE, F_BLUE_LOMO, F_COLD_COLOR, F_FILM, F_FRESH_SUNSHINE, F_FRAME, F_LOMO, F_LOMO_V,
    F_NEON, F_NOTICE, F_OLDPIC, F_POLA, F_PRINT_RENDER, F_RED_LOMO, F_SKETCH, F_STAMP, F_TONNY_LOMO,
    F_TONNY_SOFT, F_WARN, F_WINDOW, F_ENHANCE, F_TILT_SHIFT
};

/* the picture's own work, then its layers; l holds the layers before the frame, f the frame */
static int apply_filter(int filter, image_t *img, const layer_t *l, const layer_t *f)
{
    int ret = 0;
    switch (filter) {
    case F_BLACK_AND_WHITE:
        apply_grey(img);
        break;
    case F_BLUE_LOMO:
        apply_contrast_saturation(img, 310, 290);
        apply_tint(img, 215, 240, 300, 0);
        apply_vignette(img, 0);
        break;
    case F_COLD_COLOR:
        apply_tint(img, 220, 245, 290, 4);
        break;
    case F_FILM:
        apply_contrast_saturation(img, 300, 200);
        apply_stretched(img, &l[0], MODE_OVER);
        break;
    case F_FRESH_SUNSHINE:
        apply_tint(img, 275, 268, 230, 12);
        apply_stretched(img, &l[0], MODE_SCREEN);
        apply_stretched(img, &l[1], MODE_OVER);
        apply_stretched(img, &l[2], MODE_OVER);
        apply_stretched(img, &l[3], MODE_OVER);
        break;
    case F_FRAME:
        break;
    case F_LOMO:
        apply_contrast_saturation(img, 320, 310);
        apply_vignette(img, 0);
        break;
    case F_LOMO_V:
        apply_contrast_saturation(img, 320, 310);
        apply_vignette(img, 1);
        break;
    case F_NEON:
        ret = do_neon(img, &l[0]);
        if (ret == 0) {
            apply_stretched(img, &l[1], MODE_SCREEN);
            apply_stretched(img, &l[2], MODE_SCREEN);
            apply_stretched(img, &l[3], MODE_OVER);
        }
        break;
    case F_NOTICE:
        apply_contrast_saturation(img, 256, 170);
        apply_tint(img, 270, 256, 225, 0);
        apply_stretched(img, &l[0], MODE_OVER);
        break;
    case F_OLDPIC:
        apply_sepia(img);
        apply_stretched(img, &l[0], MODE_MULTIPLY);
        apply_stretched(img, &l[1], MODE_OVER);
        apply_stretched(img, &l[2], MODE_OVER);
        break;
    case F_POLA:
        apply_contrast_saturation(img, 215, 220);
        apply_tint(img, 262, 250, 232, 18);
        apply_stretched(img, &l[0], MODE_MULTIPLY);
        break;
    case F_PRINT_RENDER:
        apply_contrast_saturation(img, 280, 128);
        apply_posterize(img, 8);
        apply_stretched(img, &l[0], MODE_MULTIPLY);
        apply_stretched(img, &l[1], MODE_MULTIPLY);
        break;
    case F_RED_LOMO:
        apply_contrast_saturation(img, 310, 290);
        apply_tint(img, 300, 235, 215, 0);
        apply_vignette(img, 0);
        break;
    case F_SKETCH:
        ret = do_sketch(img);
        if (ret == 0)
            apply_stretched(img, &l[0], MODE_MULTIPLY);
        break;
    case F_STAMP:
        apply_contrast_saturation(img, 300, 280);
        apply_posterize(img, 6);
        apply_stretched(img, &l[0], MODE_OVER);
        apply_tiled(img, &l[1], img->w - l[1].w, 0, img->w, img->h, 0, 0);
        break;
    case F_TONNY_LOMO:
        apply_contrast_saturation(img, 300, 280);
        apply_tint(img, 268, 256, 228, 0);
        apply_stretched(img, &l[0], MODE_MULTIPLY);
        break;
    case F_TONNY_SOFT:
        apply_contrast_saturation(img, 205, 240);
        apply_tint(img, 256, 256, 256, 14);
        apply_stretched(img, &l[0], MODE_SCREEN);
        apply_stretched(img, &l[1], MODE_MULTIPLY);
        break;
    case F_WARN:
        apply_tint(img, 285, 260, 215, 4);
        break;
    case F_WINDOW:
        apply_tint(img, 240, 250, 270, 0);
        apply_stretched(img, &l[0], MODE_OVER);
        break;
    case F_ENHANCE:
        ret = do_enhance(img);
        break;
    case F_TILT_SHIFT:
        ret = do_tilt_shift(img);
        break;
    }
    if (ret == 0 && f)
        apply_frame(img, f);
    return ret;
}

#define MAX_LAYERS 12

/* Fetches the picture and the layers, runs the filter on a copy and writes the copy back only
 * when it succeeded. The last `framed` layers (0 or 8) are the frame. */
static int run_filter(JNIEnv *env, int filter, jintArray bmp, jint w, jint h, int count,
                      const jintArray *arrays, const jint *widths, const jint *heights, int framed)
{
    if (!bmp || w <= 0 || h <= 0 || (*env)->GetArrayLength(env, bmp) < (jlong) w * h)
        return ERR_PARAM;
    layer_t layers[MAX_LAYERS];
    memset(layers, 0, sizeof(layers));
    int ret = 0;
    for (int i = 0; i < count; i++) {
        layers[i].array = arrays[i];
        if (!arrays[i])
            continue; /* a missing layer is left out */
        if (widths[i] <= 0 || heights[i] <= 0
            || (*env)->GetArrayLength(env, arrays[i]) < (jlong) widths[i] * heights[i]) {
            ret = ERR_PARAM;
            break;
        }
        layers[i].px = (*env)->GetIntArrayElements(env, arrays[i], NULL);
        if (!layers[i].px) {
            ret = ERR_MEMORY;
            break;
        }
        layers[i].w = widths[i];
        layers[i].h = heights[i];
    }
    if (ret == 0) {
        size_t n = (size_t) w * h;
        image_t img = { malloc(n * sizeof(jint)), w, h };
        if (!img.px) {
            ret = ERR_MEMORY;
        } else {
            (*env)->GetIntArrayRegion(env, bmp, 0, (jsize) n, img.px);
            ret = apply_filter(filter, &img, layers, framed ? layers + (count - framed) : NULL);
            if (ret == 0)
                (*env)->SetIntArrayRegion(env, bmp, 0, (jsize) n, img.px);
            free(img.px);
        }
    }
    for (int i = 0; i < count; i++)
        if (layers[i].px)
            (*env)->ReleaseIntArrayElements(env, layers[i].array, layers[i].px, JNI_ABORT);
    return ret;
}

#define LAYER(n) jintArray l##n, jint l##n##w, jint l##n##h
#define LAYERS4 LAYER(1), LAYER(2), LAYER(3), LAYER(4)
#define LAYERS8 LAYERS4, LAYER(5), LAYER(6), LAYER(7), LAYER(8)
#define LAYERS9 LAYERS8, LAYER(9)
#define LAYERS10 LAYERS9, LAYER(10)
#define LAYERS11 LAYERS10, LAYER(11)
#define LAYERS12 LAYERS11, LAYER(12)
#define ARR4 l1, l2, l3, l4
#define ARR8 ARR4, l5, l6, l7, l8
#define ARR9 ARR8, l9
#define ARR10 ARR9, l10
#define ARR11 ARR10, l11
#define ARR12 ARR11, l12
#define WID4 l1w, l2w, l3w, l4w
#define WID8 WID4, l5w, l6w, l7w, l8w
#define WID9 WID8, l9w
#define WID10 WID9, l10w
#define WID11 WID10, l11w
#define WID12 WID11, l12w
#define HEI4 l1h, l2h, l3h, l4h
#define HEI8 HEI4, l5h, l6h, l7h, l8h
#define HEI9 HEI8, l9h
#define HEI10 HEI9, l10h
#define HEI11 HEI10, l11h
#define HEI12 HEI11, l12h

#define FILTER(name, id, n, framed)                                                              \
    JNIEXPORT jint JNICALL Java_com_tencent_tule_common_FilterWrapper_##name(                    \
        JNIEnv *env, jobject self, jintArray bmp, jint w, jint h, LAYERS##n)                     \
    {                                                                                            \
        (void) self;                                                                             \
        jintArray arrays[] = { ARR##n };                                                         \
        jint widths[] = { WID##n };                                                              \
        jint heights[] = { HEI##n };                                                             \
        return run_filter(env, id, bmp, w, h, n, arrays, widths, heights, framed);               \
    }

FILTER(BlackAndWhite, F_BLACK_AND_WHITE, 8, 8)
FILTER(BlueLomo, F_BLUE_LOMO, 8, 8)
FILTER(ColdColor, F_COLD_COLOR, 8, 8)
FILTER(Film, F_FILM, 9, 8)
FILTER(FreshSunShine, F_FRESH_SUNSHINE, 12, 8)
FILTER(Frame, F_FRAME, 8, 8)
FILTER(Lomo, F_LOMO, 8, 8)
FILTER(LomoV, F_LOMO_V, 8, 8)
FILTER(Neon, F_NEON, 4, 0)
FILTER(Notice, F_NOTICE, 9, 8)
FILTER(Oldpic, F_OLDPIC, 11, 8)
FILTER(Pola, F_POLA, 9, 8)
FILTER(PrintRender, F_PRINT_RENDER, 10, 8)
FILTER(RedLomo, F_RED_LOMO, 8, 8)
FILTER(Sketch, F_SKETCH, 9, 8)
FILTER(Stamp, F_STAMP, 10, 8)
FILTER(TonnyLomo, F_TONNY_LOMO, 9, 8)
FILTER(TonnySoft, F_TONNY_SOFT, 10, 8)
FILTER(Warn, F_WARN, 8, 8)
FILTER(Window, F_WINDOW, 9, 8)

JNIEXPORT jint JNICALL
Java_com_tencent_tule_common_FilterWrapper_Enhance(JNIEnv *env, jobject self, jintArray bmp, jint w, jint h)
{
    (void) self;
    return run_filter(env, F_ENHANCE, bmp, w, h, 0, NULL, NULL, NULL, 0);
}

JNIEXPORT jint JNICALL
Java_com_tencent_tule_common_FilterWrapper_TiltShiftRadial(JNIEnv *env, jobject self, jintArray bmp, jint w,
                                                           jint h)
{
    (void) self;
    return run_filter(env, F_TILT_SHIFT, bmp, w, h, 0, NULL, NULL, NULL, 0);
}

/* keeps a copy of the vignette that Lomo and LomoV darken the edges with */
JNIEXPORT jint JNICALL
Java_com_tencent_tule_common_FilterWrapper_Init(JNIEnv *env, jobject self, jintArray bmp, jint w, jint h)
{
    (void) self;
    if (!bmp || w <= 0 || h <= 0 || (*env)->GetArrayLength(env, bmp) < (jlong) w * h)
        return ERR_PARAM;
    jint *copy = malloc((size_t) w * h * sizeof(jint));
    if (!copy)
        return ERR_MEMORY;
    (*env)->GetIntArrayRegion(env, bmp, 0, w * h, copy);
    free(vignette);
    vignette = copy;
    vignette_w = w;
    vignette_h = h;
    return 0;
}
