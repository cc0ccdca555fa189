/*
 * Fixed set of file kinds; ordinals follow this declaration order.
 */
package org.obrotro.android.domain.work

enum class FileCategory { Text, Web, Image, Pdf, Sheet, Slides, Document, Audio, Video, Archive, Code }
