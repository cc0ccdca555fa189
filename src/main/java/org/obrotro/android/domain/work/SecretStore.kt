package org.obrotro.android.domain.work

/** Small secrets by key (the phone's identity, the paired desktop, the direct account), kept encrypted. */
interface SecretStore {
    fun read(key: String): String?

    /** Stores [value] under [key]; null removes it. */
    fun write(key: String, value: String?)
}
