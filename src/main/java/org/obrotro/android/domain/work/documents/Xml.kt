package org.obrotro.android.domain.work.documents

import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

internal object Xml {
    private val factory: DocumentBuilderFactory = DocumentBuilderFactory.newInstance().apply {
        isNamespaceAware = true
        // Don't expand entity references and refuse DOCTYPEs where the parser supports it.
        isExpandEntityReferences = false
        // setFeature throws when the parser lacks this feature, so failure is ignored and DOCTYPEs
        // stay allowed there.
        runCatching { setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }
    }

    /** Parses [bytes] as XML, returning the root element, or null on any failure. */
    fun parse(bytes: ByteArray): Element? = try {
        // The factory is shared, so building a builder is synchronized. Each call then gets its
        // own builder for parsing.
        synchronized(factory) { factory.newDocumentBuilder() }
            .parse(ByteArrayInputStream(bytes))
            .documentElement
    } catch (e: Exception) {
        // Malformed input and a rejected DOCTYPE both end here.
        null
    }
}
