/*
 * Packs AppViewModel.connectDesktopWithCode into a three-argument function that passes code,
 * password and relay on in that order, with a null relay forwarded as-is.
 */
package org.obrotro.android.ui

internal class ConnectDesktopWithCodeRef(private val viewModel: AppViewModel) :
    Function3<String, String, String?, Unit> {
    override fun invoke(
        code: String,
        password: String,
        relay: String?,
    ) {
        viewModel.connectDesktopWithCode(code, password, relay)
    }
}
