/*
 * Mounts HomeDrawer with its open flag kept in a test-owned mutableStateOf. Both the drawer's
 * callback and the test's own assignment change the flag and cause recomposition. The single test
 * covers the gestures that change the flag, then sets it directly and checks that the drawer shows
 * without any gesture.
 */
package org.obrotro.android.ui.shell

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class HomeDrawerTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun edgeSwipeOpensScrimClosesAndFlagReopens() {
        var open by mutableStateOf(false)
        rule.setContent {
            HomeDrawer(open, { open = it }, drawer = { Text("Drawer") }) { Box(Modifier.fillMaxSize().testTag("home")) }
        }
        // Only a swipe that starts at the left edge pulls the drawer.
        rule.onNodeWithTag("home").performTouchInput { swipeRight(startX = centerX, endX = right) }
        rule.onNodeWithText("Drawer").assertDoesNotExist()
        // Starting 2 px in and stopping 2 px short of the right edge keeps the whole swipe inside
        // the node while it still begins at the edge.
        rule.onNodeWithTag("home").performTouchInput { swipeRight(startX = 2f, endX = right - 2f) }
        // runOnIdle reads the flag only after the gesture and recomposition have settled.
        rule.runOnIdle { assertTrue(open) }
        rule.onNodeWithText("Drawer").assertIsDisplayed()
        // A tap on the panel itself keeps it open; one on the scrim beside it closes it.
        rule.onNodeWithTag("drawer.panel").performClick()
        rule.runOnIdle { assertTrue(open) }
        // The click is 4 px from the right edge, beside the panel, so it lands on the scrim rather
        // than on the panel.
        rule.onNodeWithTag("drawer.scrim").performTouchInput { click(Offset(right - 4f, centerY)) }
        rule.runOnIdle { assertFalse(open) }
        rule.onNodeWithTag("drawer.panel").assertDoesNotExist()
        // Only the flag changes here, so the drawer must appear from state alone.
        open = true
        rule.onNodeWithText("Drawer").assertIsDisplayed()
    }
}
