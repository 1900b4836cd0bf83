// Stands in for Lottie's keyframe (the type a keyframes wrapper hands out).
package app.keyframes

class Frame
