/*
 * Gives the generated resource accessors one root object to hang from. It also turns relative
 * paths into full paths under a fixed prefix before reading bytes or building a URI.
 */
package org.obrotro.android.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(ExperimentalResourceApi::class, InternalResourceApi::class)
public object Res {
  /**
   * These empty nested objects act only as receivers for extension properties, such as
   * Res.plurals.board_more.
   */
  public object drawable

  public object string

  public object plurals

  public object array

  public object font

  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/org.obrotro.android.resources/$path")

  public fun getUri(path: String): String = getResourceUri("composeResources/org.obrotro.android.resources/$path")
}
