/*
 * Exposes two native renderers that turn text and a font file into a two-dimensional int array.
 * The object's initializer loads the native library before either renderer can run.
 */
package com.solretro.infinity.pixel

/**
 * ELK JNI 对接类
 */
object ElinkJNI {

    init {
        System.loadLibrary("textdot")
    }

    /**
     * 默认字形尺寸
     */
    external fun renderTextDotMatrix(text: String, fontPath: String): Array<IntArray>

    /**
     * 按指定的点阵宽度和高度渲染
     */
    external fun renderTextDotMatrixSized(text: String, fontPath: String, matrixWidth: Int, matrixHeight: Int): Array<IntArray>
}
