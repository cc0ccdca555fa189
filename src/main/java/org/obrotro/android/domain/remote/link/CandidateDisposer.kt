package org.obrotro.android.domain.remote.link

/**
 * Closes a candidate's connection when the [DesktopLink] disposes of it.
 */
internal class CandidateDisposer(private val candidate: DesktopLink.Candidate) {

    suspend fun run() {
        // Closes the connection only; the candidate's listeners keep running until cancelled.
        candidate.connection.close()
    }
}
