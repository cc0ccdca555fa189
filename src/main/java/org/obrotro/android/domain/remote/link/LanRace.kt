package org.obrotro.android.domain.remote.link

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Races the candidates of a [DesktopLink]: each racer waits on one candidate and
 * the result is the earliest to come online. A null result means none came online
 * within the link's LAN budget.
 */
internal class LanRace(
    private val candidates: List<DesktopLink.Candidate>,
    private val link: DesktopLink,
) {

    suspend fun CoroutineScope.race(): DesktopLink.Candidate? {
        val first = CompletableDeferred<DesktopLink.Candidate?>()

        val racers = candidates.map { candidate ->
            launch {
                if (link.waitOnline(candidate, link.options.lanBudgetMs)) {
                    // complete() ignores later calls, so only the earliest online candidate wins.
                    first.complete(candidate)
                }
            }
        }

        // Yields null once every racer finished without winning, immediately if there are no
        // candidates.
        launch {
            racers.joinAll()
            first.complete(null)
        }

        val winner = first.await()
        // Stops losing racers and the joiner, which are children of this scope.
        coroutineContext.cancelChildren()

        return winner
    }
}
