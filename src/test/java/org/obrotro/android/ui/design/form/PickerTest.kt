package org.obrotro.android.ui.design.form

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.obrotro.android.ui.theme.ObrotroTheme

@RunWith(AndroidJUnit4::class)
class PickerTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun tappedSegmentBecomesSelected() {
        var choice by mutableStateOf("light")
        rule.setContent {
            ObrotroTheme(darkTheme = true) {
                Section(header = "Theme") {
                    picker(listOf("light", "dark").map { Segment(it, choice == it, { choice = it }, "seg.$it") })
                }
            }
        }
        rule.onNodeWithTag("seg.dark").performClick()
        rule.onNodeWithTag("seg.dark").assertIsSelected()
        rule.onNodeWithTag("seg.light").assertIsNotSelected()
        assertEquals("dark", choice)
    }
}
