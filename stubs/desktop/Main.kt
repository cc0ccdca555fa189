// Stands in for the desktop app and its relay: starts the desktop stand-in alone, from the console.
package org.obrotro.stubs.desktop

import java.io.File
import org.obrotro.android.domain.remote.connection.RemoteLogger

/** Prints the stand-in's messages to the console. */
private object ConsoleLogger : RemoteLogger {
    override fun debug(message: String, fields: Map<String, Any?>) = Unit

    override fun info(message: String, fields: Map<String, Any?>) = println(if (fields.isEmpty()) message else "$message $fields")

    override fun warn(message: String, fields: Map<String, Any?>) = println("warning: $message $fields")
}

/**
 * `--port N` (0: any), `--data DIR`, `--host H` (default loopback), `--name NAME`, `--approve auto`
 * (else each new phone waits for y or n on the console), `--projects DIR,DIR` (project folders),
 * `--conversation DIR` (the conversation project's folder), `--screen denied`, `--input denied` (the
 * screen's permissions), `--control off` (the remote-control switch).
 */
fun main(args: Array<String>) {
    val options = args.toList().chunked(2).associate { it[0].removePrefix("--") to it.getOrElse(1) { "" } }
    val desktop = DesktopStandIn(
        File(options["data"] ?: "target/desktop-stand-in"),
        options["port"]?.toInt() ?: 0,
        options["host"] ?: "127.0.0.1",
        options["approve"] == "auto",
        ConsoleLogger,
        options["name"] ?: "Stand-in desktop",
    ).start()
    desktop.screen.screenGranted = options["screen"] != "denied"
    desktop.screen.inputGranted = options["input"] != "denied"
    desktop.screen.control = options["control"] != "off"
    StandInSessions(
        desktop,
        options["projects"].orEmpty().split(',').filter { it.isNotBlank() }.map { File(it).absoluteFile },
        options["conversation"]?.let { File(it).absoluteFile },
    )
    println("Pairing link: ${desktop.pairingLink()}")
    println("Address: ${desktop.address}")
    println("Relay: ${desktop.relayUrl}")
    println("Invite code: ${desktop.invite.code}  password: ${desktop.invite.password}")
    // y or n answers the phone that has waited longest; the stand-in serves on after the console closes.
    generateSequence(::readlnOrNull).forEach { line ->
        val phone = desktop.waitingPhones.value.values.firstOrNull() ?: return@forEach
        when (line.trim().lowercase()) {
            "y" -> desktop.decide(phone.phoneId, true)
            "n" -> desktop.decide(phone.phoneId, false)
        }
    }
    Thread.currentThread().join()
}
