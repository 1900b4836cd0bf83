package focus

/** What a focus loss left behind: whether to resume on gain, and the loss type (0 for none). */
class FocusState {
    @JvmField var resumeOnFocus = false
    @JvmField var focusType = 0
}
