/*
 * Draws a bottom navigation bar from a list of items whose clicks write to two shared state
 * holders: the selected tab id and the side-menu flag. Other composables that read these holders
 * react to the changes. Each item is drawn by BottomNavIcon and BottomNavLabel, which receive the
 * item's selection state.
 */
package com.veltevio.veltevio.ui.screens

import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Bottom navigation bar of the dashboard; the item with id -1 toggles the side menu.
class DashboardBottomBar(
    private val bottomNavItems: List<BottomNavItem>,
    private val selectedTabId: MutableIntState,
    private val isSideMenuOpen: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NavigationBar(
            containerColor = Color.White,
            tonalElevation = 8.dp
        ) {

            // An item counts as selected only when its id equals the current tab id, so the -1
            // entry is highlighted only if selectedTabId itself holds -1.
            bottomNavItems.forEach { item ->
                val isSelected = selectedTabId.intValue == item.id

                NavigationBarItem(
                    selected = isSelected,
                    onClick = {
                        if (item.id == -1) {
                            // Flipping the flag means a second tap on the same item closes the
                            // menu again, and the selected tab stays unchanged.
                            isSideMenuOpen.value = !isSideMenuOpen.value
                        } else {
                            selectedTabId.intValue = item.id
                            // Choosing a real tab also closes the menu, so it never stays open
                            // over the newly chosen tab.
                            isSideMenuOpen.value = false
                        }
                    },
                    icon = { BottomNavIcon(isSelected, item)() },
                    label = { BottomNavLabel(item, isSelected)() },
                    colors = NavigationBarItemDefaults.colors(
                        indicatorColor = Color(0xFFE3F2FD)
                    )
                )
            }
        }
    }
}
