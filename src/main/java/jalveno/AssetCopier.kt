package jalveno

import android.content.Context
import java.io.File

/**
 * Copies the app's assets (the finger SDK's models folder among them) into a directory on disk,
 * keeping the folder layout; files already there are overwritten.
 */
object AssetCopier {

    fun copyAssets(context: Context, rootDir: String) {
        copy(context, "", File(rootDir))
    }

    private fun copy(context: Context, path: String, target: File) {
        val children = context.assets.list(path).orEmpty()
        if (children.isEmpty()) {
            // A path with no children is a file (or an empty folder, which opening reports).
            if (path.isEmpty()) return
            runCatching {
                context.assets.open(path).use { input ->
                    target.parentFile?.mkdirs()
                    target.outputStream().use { input.copyTo(it) }
                }
            }
            return
        }
        target.mkdirs()
        for (child in children) {
            copy(context, if (path.isEmpty()) child else "$path/$child", File(target, child))
        }
    }
}
