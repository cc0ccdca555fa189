package org.obrotro.android.domain.remote.protocol

import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

/** Randomness, Ed25519 identities and the verification code, from java.security. */
object RemoteCrypto {
    private val random = SecureRandom()

    /** The X.509 header that turns a raw Ed25519 public key into an encoded one. */
    private val X509_PREFIX = byteArrayOf(0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x70, 0x03, 0x21, 0x00)

    fun randomBytes(size: Int): ByteArray = ByteArray(size).also(random::nextBytes)

    /** A random id, 16 bytes in URL-safe base64. */
    fun randomId(): String = Base64.getUrlEncoder().withoutPadding().encodeToString(randomBytes(16))

    fun generateIdentity(): RemoteIdentityKeyPair {
        val pair = KeyPairGenerator.getInstance("Ed25519").generateKeyPair()
        val encoded = pair.public.encoded
        return RemoteIdentityKeyPair(encoded.copyOfRange(encoded.size - 32, encoded.size), pair.private.encoded)
    }

    fun sign(identity: RemoteIdentityKeyPair, data: ByteArray): ByteArray =
        Signature.getInstance("Ed25519").run {
            initSign(KeyFactory.getInstance("Ed25519").generatePrivate(PKCS8EncodedKeySpec(identity.privateKey)))
            update(data)
            sign()
        }

    /** False for a wrong signature and for a key or signature that is malformed. */
    fun verify(publicKey: ByteArray, data: ByteArray, signature: ByteArray): Boolean =
        runCatching {
            Signature.getInstance("Ed25519").run {
                initVerify(KeyFactory.getInstance("Ed25519").generatePublic(X509EncodedKeySpec(X509_PREFIX + publicKey)))
                update(data)
                verify(signature)
            }
        }.getOrDefault(false)

    /**
     * The six digits both ends show while pairing: SHA-256 of the phone's then the desktop's public
     * key, first four bytes modulo a million. A man in the middle would hold other keys, so the codes
     * would differ.
     */
    fun verificationCode(phoneKey: ByteArray, desktopKey: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(phoneKey + desktopKey)
        val number = ((digest[0].toLong() and 0xff) shl 24) or ((digest[1].toLong() and 0xff) shl 16) or
            ((digest[2].toLong() and 0xff) shl 8) or (digest[3].toLong() and 0xff)
        return "%06d".format(number % 1_000_000)
    }

    fun encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)

    /** @throws IllegalArgumentException for text that is not base64. */
    fun decode(text: String): ByteArray = Base64.getDecoder().decode(text)
}
