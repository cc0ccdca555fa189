package org.obrotro.android.ui.design.form

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle

/** Text style of a form row's label. */
@Composable
@ReadOnlyComposable
fun formLabelStyle(): TextStyle = MaterialTheme.typography.bodyLarge
