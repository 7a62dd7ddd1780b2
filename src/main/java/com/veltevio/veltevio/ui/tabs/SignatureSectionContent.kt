package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object SignatureSectionContent : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The ColumnScope argument goes unused. A new full-width, padded Column holds the content
        // instead.
        Column(Modifier.fillMaxWidth().padding(16.dp), content = {
            Text(
                "تاییدیه\u200cها",
                color = TextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // SignatureBox is a RowScope extension, so it can only be called inside this Row,
                // and each of the three boxes gets a third of the width.
                SignatureBox("امضای آموزگار")
                SignatureBox("مهر و امضای مدیر")
                SignatureBox("تایید ولی دانش\u200cآموز")
            }
            Spacer(Modifier.height(14.dp))
            Text(
                text = "این کارنامه به\u200cصورت الکترونیکی از طریق اپلیکیشن مدرسه صادر شده است.",
                textAlign = TextAlign.Center,
                color = TextHint,
                fontSize = 10.sp,
                modifier = Modifier.fillMaxWidth()
            )
        })
    }
}
