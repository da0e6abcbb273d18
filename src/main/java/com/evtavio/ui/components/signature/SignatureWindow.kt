/*
 * Implements a signature pad. Drag gestures extend a Path held in the shared SignatureWindowState,
 * and the Canvas draws that path inside a dashed frame. When a drag ends, the next draw pass
 * renders the whole accumulated path onto a white bitmap, rotates it, encodes it as JPEG Base64
 * and passes it to onSaveSignature. The gesture callbacks write to the state object and the draw
 * pass reads it directly. The saveBitmap flag is set on drag end and cleared in the draw pass
 * after export. A centered hint image shows until the first touch, and optional rotated text and a
 * vertical guide line sit over the canvas.
 */
package com.evtavio.ui.components.signature

import android.graphics.Bitmap
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.util.Log
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.vectorResource
import com.evtavio.common.utils.decodeBitmapToJPEGBase64String
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.models.SignatureWindowState
import com.evtavio.ui.utils.verticalPlacement
import kotlin.math.roundToInt
import com.evtavio.ui.designsystem.MobilePreview

@MobilePreview
@Composable
fun SignatureWindowPreview() {
  // The state is held in remember so strokes survive recomposition of the preview; the exported
  // string is only stored and logged.
  val state = remember { mutableStateOf(SignatureWindowState()) }
  val savedImage = remember { mutableStateOf<String?>(null) }
  SignatureWindow(
      modifier = Modifier
          .fillMaxSize()
          .padding(size16),
      signatureWindowState = state.value,
      description = "Please rotate you phone horizontally",
      onSaveSignature = {
        savedImage.value = it
        Log.d("TAG", "Signing Image: $it")
      })
}

@Composable
fun SignatureWindow(
    modifier: Modifier = Modifier,
    signatureWindowState: SignatureWindowState,
    description: String? = null,
    showLine: Boolean = true,
    onSaveSignature: (encodedString: String) -> Unit,

    ) {
  // These local mirrors are written by the LaunchedEffect below, but the gesture and drawing code
  // read signatureWindowState directly.
  val path: MutableState<Path> = remember { mutableStateOf(Path()) }
  val saveBitmap = remember { mutableStateOf(false) }
  val isSigned = remember { mutableStateOf(false) }
  val currentPosition: MutableState<Offset> = remember { mutableStateOf(Offset.Unspecified) }
  val bitmap = remember { mutableStateOf<Bitmap?>(null) }
  val drawInfoImage = remember { mutableStateOf(true) }

  // Re-runs and copies the fields again each time an unequal signatureWindowState is passed in.
  LaunchedEffect(signatureWindowState) {
    path.value = signatureWindowState.path
    saveBitmap.value = signatureWindowState.saveBitmap
    isSigned.value = signatureWindowState.isSigned
    currentPosition.value = signatureWindowState.currentPosition
    drawInfoImage.value = signatureWindowState.drawInfoImage
  }

  Box(modifier = modifier) {
    Canvas(modifier = Modifier
        .matchParentSize()
        .background(Colors.colorScheme.background, RoundedCornerShape(size4))
        .clipToBounds()
        .pointerInput(signatureWindowState) {
          // onDragStart uses moveTo so a new stroke does not join the previous one, hides the hint
          // image and clears any pending export. onDrag appends a straight segment per pointer
          // move, and onDragEnd requests an export.
          detectDragGestures(
              onDragStart = { offset ->
                signatureWindowState.drawInfoImage = false
                signatureWindowState.saveBitmap = false
                signatureWindowState.path.moveTo(offset.x, offset.y)
                signatureWindowState.isSigned = true
                signatureWindowState.currentPosition = offset
              },
              onDrag = { change, _ ->
                signatureWindowState.path.lineTo(change.position.x, change.position.y)
                signatureWindowState.currentPosition = change.position
                signatureWindowState.isSigned = true
              },
              onDragEnd = {
                signatureWindowState.saveBitmap = true
              })
        }
    ) {
      // The dashed frame alternates 8 px on and 8 px off. It is drawn on the canvas edge, so
      // clipToBounds cuts off the outer half of its width.
      val paint = Paint().apply {
        this.color = Colors.colorScheme.primary.toArgb()
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(8f, 8f), 0f)
        strokeWidth = size2.toPx()
      }
      drawContext.canvas.nativeCanvas.drawRoundRect(
          0f,
          0f,
          size.width,
          size.height,
          size4.toPx(),
          size4.toPx(),
          paint
      )

      // Offset.Unspecified marks a state that has never been touched, so no path is drawn before
      // the first drag.
      if (signatureWindowState.currentPosition != Offset.Unspecified) {
        drawPath(
            path = signatureWindowState.path,
            color = Colors.colorScheme.primary,
            style = Stroke(
                width = size4.toPx(),
                miter = Stroke.DefaultMiter,
                cap = StrokeCap.Round,
                join = StrokeJoin.Round
            )
        )
      }
      // The export runs inside drawing, so it happens on the first redraw after a drag ends. If
      // encoding returns null, the callback is skipped.
      if (signatureWindowState.saveBitmap == true) {
        bitmap.value = createSignatureBitmap(
            path = signatureWindowState.path,
            width = size.width,
            height = size.height.toInt()
        )

        bitmap.value?.let {
          it.decodeBitmapToJPEGBase64String()?.let(onSaveSignature)
        }
        // Clearing the flag stops later redraws from exporting the same signature again.
        signatureWindowState.saveBitmap = false
      }
    }
    // Shown until onDragStart sets drawInfoImage to false.
    if (signatureWindowState.drawInfoImage) {
      Image(
          imageVector = ImageVector.vectorResource(id = R.drawable.ic_signing),
          contentDescription = "PID Background Image",
          modifier = Modifier.align(Alignment.Center)
      )
    }
    // The 90-degree rotation makes the text read correctly once the phone is turned sideways,
    // matching the rotated export.
    description?.let {
      Text(
          text = description,
          modifier = Modifier
              .verticalPlacement()
              .padding(top = size24)
              .rotate(90f)
              .align(Alignment.CenterEnd),
          color = Colors.colorScheme.primary,
          style = MaterialTheme.typography.titleLarge
      )
    }

    if (showLine) {
      VerticalDivider(
          modifier = Modifier
              .padding(size32)
              .align(Alignment.CenterStart),
          color = Colors.colorScheme.primary
      )
    }
  }
}

/**
 * Draws the path in black, at the same size4 width as on screen, on an opaque white bitmap the
 * size of the canvas, then returns a copy rotated by -90 degrees. For example, a 1000.4 by 400.9
 * canvas arrives as width 1000.4 and height 400 (truncated by the caller); the width rounds to
 * 1000, and the result is 400 by 1000. Only AndroidPath can be drawn; any other Path type throws
 * UnsupportedOperationException.
 */
private fun DrawScope.createSignatureBitmap(
    path: Path,
    width: Float,
    height: Int
): Bitmap {
  val whiteBgBitmap = Bitmap.createBitmap(width.roundToInt(), height, Bitmap.Config.ARGB_8888)
  val canvas = android.graphics.Canvas(whiteBgBitmap)
  canvas.drawColor(android.graphics.Color.WHITE)
  val paint = Paint().apply {
    color = android.graphics.Color.BLACK
    strokeWidth = size4.toPx()
    style = Paint.Style.STROKE
    strokeCap = Paint.Cap.ROUND
    strokeJoin = Paint.Join.ROUND
  }
  when (val pathAndroid = path) {
    is AndroidPath -> canvas.drawPath(pathAndroid.internalPath, paint)
    else -> throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
  }
  val matrix = Matrix()
  // Rotating counterclockwise swaps the width and height. The filter flag smooths the resampled
  // stroke edges.
  matrix.postRotate(-90f)
  // Create a new bitmap with the rotated image
  return Bitmap.createBitmap(
      whiteBgBitmap,
      0,
      0,
      whiteBgBitmap.width,
      whiteBgBitmap.height,
      matrix,
      true
  )
}
