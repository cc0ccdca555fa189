package org.obrotro.android.ui

/**
 * Passes all three arguments in their order; only the third may be null.
 */
internal class ConnectDesktopWithCodeRef(private val viewModel: AppViewModel) :
    Function3<String, String, String?, Unit> {
    override fun invoke(
        p0: String,
        p1: String,
        p2: String?,
    ) {
        viewModel.connectDesktopWithCode(p0, p1, p2)
    }
}
