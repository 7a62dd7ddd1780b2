/*
 * Wraps the side-menu UI as a lambda that takes an AnimatedVisibilityScope, which this body does
 * not use. Its two callbacks write to the same shared state that the bottom bar writes.
 */
package com.veltevio.veltevio.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.veltevio.veltevio.models.StudentResponse
import com.veltevio.veltevio.ui.tabs.SideMenuContent

// Content of the animated side menu; closing or navigating hides the menu.
class DashboardSideMenu(
    private val student: StudentResponse,
    private val isSideMenuOpen: MutableState<Boolean>,
    private val selectedTabId: MutableIntState
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // A blank or whitespace-only name falls back to a fixed label. The first callback only
        // closes the menu, and the second closes it and switches to the given tab.
        SideMenuContent(
            student.name.ifBlank { "دانش\u200cآموز" },
            {
                isSideMenuOpen.value = false
            },
            { tabId: Int ->
                isSideMenuOpen.value = false
                selectedTabId.intValue = tabId
            }
        )
    }
}
