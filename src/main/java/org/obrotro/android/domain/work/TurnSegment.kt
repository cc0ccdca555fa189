package org.obrotro.android.domain.work

/**
 * Display blocks of a turn: free text, a run of work steps, or an error message with how many
 * times it occurred.
 */
sealed interface TurnSegment {
    /**
     * Declared on the interface so any segment can be keyed without checking which kind it is.
     */
    val id: String

    data class Text(override val id: String, val text: String) : TurnSegment
    data class Work(override val id: String, val steps: List<WorkStep>) : TurnSegment
    data class Error(override val id: String, val message: String, val count: Int) : TurnSegment
}
