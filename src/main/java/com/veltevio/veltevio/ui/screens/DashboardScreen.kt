package com.veltevio.veltevio.ui.screens

import androidx.compose.runtime.Composable

@Composable
fun DashboardScreen() {}

internal class DashboardScreenDashboardScreenClosure7x1x1x1x2(private val isSelected: Boolean, private val item: BottomNavItem) : @Composable () -> Unit {
    @Composable
    override fun invoke() {}
}

internal class DashboardScreenDashboardScreenClosure7x1x1x1x3(private val item: BottomNavItem, private val isSelected: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() {}
}

@Composable
fun BeautifulExitDialog(onConfirm: () -> Unit, onCancel: () -> Unit) {}
