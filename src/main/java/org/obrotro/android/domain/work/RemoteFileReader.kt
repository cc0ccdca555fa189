package org.obrotro.android.domain.work

import java.io.ByteArrayOutputStream
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.obrotro.android.domain.remote.RemoteApi
import org.obrotro.android.domain.remote.connection.RemoteRequestException
import org.obrotro.android.domain.remote.link.LinkChannel
import org.obrotro.android.domain.remote.protocol.RemoteErrorCode

/**
 * Reads a file from the paired computer in resumable chunks, capped at [MAX_FILE_BYTES].
 *
 * A large file is fetched a chunk at a time and reassembled, so no single message has to carry the whole file. A chunk
 * refused because the file changed mid-stream restarts the read from the beginning, up to a fixed number of attempts.
 */
internal object RemoteFileReader {
    /** Refuse anything larger than this rather than pulling an unbounded file into memory. */
    const val MAX_FILE_BYTES: Int = 10 * 1024 * 1024

    /**
     * The bytes one fetch may carry over [channel], or `null` to leave the size to the host. Only the P2P link has a
     * cap of its own.
     */
    fun chunkBytes(channel: LinkChannel): Int? = if (channel == LinkChannel.P2p) 128 * 1024 else null

    /**
     * Reads [path], issuing chunk requests through [request] and asking [chunkBytes] for the size each one may carry.
     * A single read is a pinned snapshot (see [readOnce]); when the remote reports that the file changed mid-read, the
     * read starts over from byte zero against its new state.
     *
     * @throws RemoteRequestException when a request fails, or the file keeps changing through every attempt.
     * @throws FileViewException when the file exceeds [MAX_FILE_BYTES] or its chunks cannot be assembled.
     */
    suspend fun read(
        path: String,
        chunkBytes: () -> Int?,
        request: suspend (JsonObject) -> JsonElement,
    ): FileContent {
        // Two attempts that hit FileChanged are retried here. The last attempt runs below with no
        // catch, so with three attempts a third FileChanged reaches the caller.
        repeat(MAX_SNAPSHOT_ATTEMPTS - 1) {
            try {
                return readOnce(path, chunkBytes, request)
            } catch (e: RemoteRequestException) {
                // Only FileChanged restarts the read. Any other remote error propagates at once.
                if (e.remoteError.code != RemoteErrorCode.FileChanged) throw e
            }
        }
        return readOnce(path, chunkBytes, request)
    }

    /**
     * One snapshot's worth of reads. The first chunk pins the snapshot: the file's size and its last-modified time.
     * Every later chunk asks to be served only while the file is still that snapshot, so a write landing between two
     * chunks is refused rather than spliced into the bytes already in hand.
     */
    private suspend fun readOnce(
        path: String,
        chunkBytes: () -> Int?,
        request: suspend (JsonObject) -> JsonElement,
    ): FileContent {
        val output = ByteArrayOutputStream()
        // -1 means no chunk has pinned the snapshot yet. Until then no modifiedAt is sent, so the
        // host serves the file's current state.
        var expectedSize = -1
        var snapshotModifiedAt = 0.0
        var mimeType = "application/octet-stream"
        while (true) {
            val params =
                buildJsonObject {
                    put("path", path)
                    // The offset is the number of bytes already assembled. With 128 KiB chunks,
                    // the third request asks for offset 262144.
                    put("offset", output.size())
                    if (expectedSize >= 0) put("modifiedAt", snapshotModifiedAt)
                    // Asked again for every request, so a size change takes effect on the next
                    // chunk.
                    chunkBytes()?.let { put("length", it) }
                }
            val chunk = RemoteApi.readFileChunk(request(params)) ?: throw FileViewException(FileViewError.Failed)
            // A host arguing with the offset we asked for cannot be splicing a consistent file.
            if (chunk.offset != output.size().toLong()) throw FileViewException(FileViewError.Failed)
            if (expectedSize < 0) {
                // Checked before toInt, so the conversion only ever sees sizes up to 10 MiB.
                if (chunk.totalSize > MAX_FILE_BYTES) throw FileViewException(FileViewError.TooLarge)
                expectedSize = chunk.totalSize.toInt()
                mimeType = chunk.mimeType
                snapshotModifiedAt = chunk.modifiedAt
            }
            // An empty chunk mid-file would otherwise spin forever; fail instead.
            if (chunk.data.isEmpty() && output.size() < expectedSize) {
                throw FileViewException(FileViewError.Failed)
            }
            output.write(chunk.data)
            // The loop ends once the pinned size is reached, however the host split the chunks.
            if (output.size() >= expectedSize) break
        }
        return FileContent(output.toByteArray(), mimeType, snapshotModifiedAt)
    }

    /** How many times a read is attempted against a file that keeps changing before it surfaces the failure. */
    private const val MAX_SNAPSHOT_ATTEMPTS = 3
}
