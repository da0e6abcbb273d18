package com.evtavio.holderservice.face3d

import android.graphics.Bitmap
import java.io.IOException

object GifCreator {
    // Reads the size of the first frame; no GIF is written yet.
    @Throws(IOException::class)
    fun createGifFromJpegs(outputFile: String?, bitmaps: List<Bitmap>, delayMs: Int) {
        // An empty list throws IndexOutOfBoundsException here before anything is read.
        val width = bitmaps[0]?.width
        val height = bitmaps[0]?.height
    }
}
