package org.obrotro.android.domain.remote.pairing

/** Where a pairing attempt stands, as the pairing screen shows it. */
sealed interface PairingPhase {
    /** No pairing under way. */
    data object Idle : PairingPhase

    data object Connecting : PairingPhase

    /** The desktop's user must approve this phone; both ends show [code]. */
    data class WaitingApproval(val code: String) : PairingPhase

    data class Failed(val reason: PairingFailure) : PairingPhase
}
