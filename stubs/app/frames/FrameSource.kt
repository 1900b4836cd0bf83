// Stands in for Lottie's keyframes wrapper (BaseKeyframeAnimation.KeyframesWrapper, package-private in
// the served Lottie): the merged app.core.AppInitializer is its empty form.
package app.frames

import app.keyframes.Frame

interface FrameSource {
    fun isEmpty(): Boolean
    fun isCachedAt(progress: Float): Boolean
    fun currentFrame(): Frame
    fun hasChangedAt(progress: Float): Boolean
    fun startProgress(): Float
    fun endProgress(): Float
}
