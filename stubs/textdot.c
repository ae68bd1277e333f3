/* Stand-in for the native text renderer libtextdot: h rows of w dots, text drawn in mono by FreeType at pixel height h. */
#include <jni.h>
#include <stdlib.h>
#include <ft2build.h>
#include FT_FREETYPE_H

static jobjectArray render(JNIEnv *env, jstring text, jstring font, int w, int h) {
  static FT_Library lib;
  FT_Face face;
  const char *path = (*env)->GetStringUTFChars(env, font, NULL);
  if (!lib) FT_Init_FreeType(&lib);
  int failed = FT_New_Face(lib, path, 0, &face);
  if (failed) (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), path);
  (*env)->ReleaseStringUTFChars(env, font, path);
  if (failed) return NULL;
  FT_Set_Pixel_Sizes(face, 0, h);
  jint *dots = calloc(w * h, sizeof(jint));
  const jchar *chars = (*env)->GetStringChars(env, text, NULL);
  int pen = 0, top = face->size->metrics.ascender >> 6;
  for (int i = 0; i < (*env)->GetStringLength(env, text); i++) {
    if (FT_Load_Char(face, chars[i], FT_LOAD_RENDER | FT_LOAD_TARGET_MONO)) continue;
    FT_GlyphSlot g = face->glyph;
    for (int y = 0; y < g->bitmap.rows; y++)
      for (int x = 0; x < g->bitmap.width; x++) {
        int px = pen + g->bitmap_left + x, py = top - g->bitmap_top + y;
        if (px >= 0 && px < w && py >= 0 && py < h && g->bitmap.buffer[y * g->bitmap.pitch + x / 8] >> (7 - x % 8) & 1) dots[py * w + px] = 1;
      }
    pen += g->advance.x >> 6;
  }
  (*env)->ReleaseStringChars(env, text, chars);
  FT_Done_Face(face);
  jobjectArray rows = (*env)->NewObjectArray(env, h, (*env)->FindClass(env, "[I"), NULL);
  for (int y = 0; y < h; y++) {
    jintArray row = (*env)->NewIntArray(env, w);
    (*env)->SetIntArrayRegion(env, row, 0, w, dots + y * w);
    (*env)->SetObjectArrayElement(env, rows, y, row);
  }
  free(dots);
  return rows;
}

JNIEXPORT jobjectArray JNICALL Java_com_solretro_infinity_pixel_ElinkJNI_renderTextDotMatrix(JNIEnv *env, jobject self, jstring text, jstring font) {
  return render(env, text, font, 16 * (*env)->GetStringLength(env, text), 16);
}

JNIEXPORT jobjectArray JNICALL Java_com_solretro_infinity_pixel_ElinkJNI_renderTextDotMatrixSized(JNIEnv *env, jobject self, jstring text, jstring font, jint w, jint h) {
  return render(env, text, font, w, h);
}
