/*
 * Runs a timed exam, one question at a time, with a countdown in the header, previous/next
 * navigation, and confirmation dialogs for submitting and for leaving. All answers live in one
 * state map keyed per question. On submit they are serialised into a JSON object and passed to the
 * onSubmit suspend function. Its result either shows an error card or goes to onFinished, and the
 * same submit path runs by itself when the countdown reaches zero. QuestionContent renders a
 * single question by type, using MatchingQuestionCanvas for matching and AudioRecordOptions to
 * record voice answers to a file per question.
 */
package com.veltevio.veltevio.ui.screens

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.lanterel.parent.ui.components.exam.MatchingPairItem
import com.lanterel.parent.ui.components.exam.MatchingQuestionCanvas
import com.veltevio.veltevio.models.ExamPaperModel
import com.veltevio.veltevio.models.ExamQuestionModel
import com.veltevio.veltevio.models.ExamResultModel
import com.veltevio.veltevio.ui.tabs.ColorGood
import com.veltevio.veltevio.ui.tabs.TextHint
import com.veltevio.veltevio.ui.tabs.TextPrimary
import com.veltevio.veltevio.ui.tabs.TextSecondary
import com.veltevio.veltevio.utils.showPersianToast
import com.veltevio.veltevio.utils.toPersianDigits
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File

/**
 * Used here for the timer's last minute and the recording controls, and by the result screen for
 * the wrong-answer count.
 */
internal val WrongRed = Color(0xFFDC2626)

/**
 * Shown when onSubmit throws, returns null, or fails without an error text.
 */
private const val SubmitFailed = "ارسال پاسخ‌ها ناموفق بود"

@Composable
fun ExamTakingScreen(paper: ExamPaperModel, onSubmit: suspend (String) -> ExamResultModel?, onBack: () -> Unit, onFinished: (ExamResultModel) -> Unit) {
    // One answer per question key: plain values for most types and a map of left text to right
    // text for matching. The submit dialog counts a question as answered only when "question_<id>"
    // is a key here.
    val answers = remember { mutableStateMapOf<String, Any>() }
    var currentIndex by remember { mutableIntStateOf(0) }
    // Read from the paper once; later changes to the paper do not reset the timer.
    var secondsLeft by remember { mutableIntStateOf(paper.secondsRemaining) }
    var isSubmitting by remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    var askSubmit by remember { mutableStateOf(false) }
    var askExit by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val total = paper.questions.size

    // Rebuilt on each composition; the isSubmitting check means calls from the timer and the
    // button start at most one request at a time.
    val submit = {
        if (!isSubmitting) {
            isSubmitting = true
            errorMessage.value = null
            val json = JSONObject()
            // Map answers become nested JSON objects with string keys, and other values go in as
            // they are; for example {question_3: {a: x}} serialises as {"question_3":{"a":"x"}}.
            answers.forEach { (key, value) ->
                json.put(key, if (value is Map<*, *>) JSONObject().apply { value.forEach { (k, v) -> put(k.toString(), v) } } else value)
            }
            scope.launch {
                // Any exception from onSubmit is handled like a null result, so the screen shows
                // SubmitFailed instead of crashing.
                val result = try { onSubmit(json.toString()) } catch (e: Exception) { null }
                // Cleared before the outcome is handled, so after a failure the submit button
                // works again for a retry.
                isSubmitting = false
                when {
                    result == null -> errorMessage.value = SubmitFailed
                    // An unsuccessful result shows its own error text when it has one.
                    !result.success -> errorMessage.value = result.error ?: SubmitFailed
                    else -> onFinished(result)
                }
            }
        }
    }

    // The timer effect starts only once, so it calls submit through this updated reference to get
    // the closure from the latest composition.
    val latestSubmit by rememberUpdatedState(submit)
    LaunchedEffect(Unit) {
        // Counts down one second per loop, so 125 takes about 125 ticks, and a paper starting at 0
        // or below submits at once. The loop keeps running while dialogs are open and is cancelled
        // if the screen leaves composition.
        while (secondsLeft > 0) {
            delay(1000)
            secondsLeft--
        }
        latestSubmit()
    }
    // Disabled while a submission is in flight, so back presses then go to the next enabled
    // handler.
    BackHandler(enabled = !isSubmitting) { askExit = true }

    Column(Modifier.fillMaxSize().background(Color(0xFFF8FAFC))) {
        Row(
            Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 8.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = { askExit = true }, enabled = !isSubmitting) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "بازگشت", tint = TextPrimary)
            }
            Column(Modifier.weight(1f)) {
                Text(paper.examTitle, color = TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(paper.subjectName, color = TextSecondary, fontSize = 12.sp)
            }
            val timeColor = if (secondsLeft < 60) WrongRed else ColorGood
            // Minutes and seconds with two digits each, so 125 gives 02:05; the chip turns red
            // below 60 seconds.
            Text(
                "%02d:%02d".format(secondsLeft / 60, secondsLeft % 60).toPersianDigits(),
                Modifier.background(timeColor.copy(alpha = 0.12f), RoundedCornerShape(10.dp)).padding(horizontal = 12.dp, vertical = 6.dp),
                color = timeColor, fontSize = 15.sp, fontWeight = FontWeight.Bold
            )
        }
        // Skipped for a paper with no questions, where the division would have no valid total.
        // Progress counts the current question, so the 3rd of 10 shows 0.3.
        if (total > 0) {
            LinearProgressIndicator(
                progress = { (currentIndex + 1f) / total },
                modifier = Modifier.fillMaxWidth(),
                color = ColorGood, trackColor = Color(0xFFE2E8F0)
            )
        }
        // Only the current index is shown; QuestionPage receives the full question list and the
        // shared answers map.
        AnimatedContent(targetState = currentIndex, modifier = Modifier.weight(1f).fillMaxWidth(), label = "Question") { i ->
            QuestionPage(paper.questions, answers)(this, i)
        }
        if (errorMessage.value != null) {
            Card(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                colors = CardDefaults.cardColors(containerColor = WrongRed.copy(alpha = 0.08f))
            ) { ExamErrorText(errorMessage)(this) }
        }
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(
                onClick = { currentIndex-- },
                enabled = currentIndex > 0 && !isSubmitting,
                modifier = Modifier.weight(1f).height(48.dp)
            ) { Text("قبلی") }
            // On the last question the next button becomes the submit button, and with no
            // questions at all this else branch is the one shown.
            if (currentIndex < total - 1) {
                Button(
                    onClick = { currentIndex++ },
                    enabled = !isSubmitting,
                    modifier = Modifier.weight(1f).height(48.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = ColorGood)
                ) { Text("بعدی") }
            } else {
                // This only opens the confirmation dialog; the request starts from its confirm
                // button.
                Button(
                    onClick = { askSubmit = true },
                    enabled = !isSubmitting,
                    modifier = Modifier.weight(1.4f).height(48.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF16A34A))
                ) {
                    if (isSubmitting) CircularProgressIndicator(Modifier.size(22.dp), color = Color.White, strokeWidth = 2.dp)
                    else Text("ثبت و پایان آزمون", fontWeight = FontWeight.Bold)
                }
            }
        }
    }

    if (askSubmit) {
        // Example: 10 questions with 7 entries in answers gives 3 unanswered and a warning prefix;
        // with 0 unanswered the prefix is dropped.
        val unanswered = paper.questions.count { "question_${it.id}" !in answers }
        // Confirm closes the dialog before calling submit, so the dialog is gone while the request
        // runs.
        ExamAlertDialog(
            title = "پایان آزمون",
            text = (if (unanswered > 0) "$unanswered سوال بی‌پاسخ مانده است. " else "") + "پاسخ‌ها ثبت شود؟ پس از ثبت امکان تغییر نیست.",
            confirmText = "ثبت پاسخ‌ها",
            onConfirm = { askSubmit = false; submit() },
            onDismiss = { askSubmit = false }
        )
    }
    if (askExit) {
        // Leaving calls onBack without submitting; this screen does not save the answers map
        // anywhere.
        ExamAlertDialog(
            title = "خروج از آزمون",
            text = "با خروج، پاسخ‌های این آزمون ثبت نمی‌شود. خارج می‌شوید؟",
            confirmText = "خروج",
            onConfirm = { askExit = false; onBack() },
            onDismiss = { askExit = false }
        )
    }
}

@Composable
internal fun ExamAlertDialog(title: String, text: String, confirmText: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Back presses and outside taps run onDismiss; the body passes through toPersianDigits, so
    // counts embedded in it are converted too.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = Color.White,
        title = { Text(title, color = TextPrimary, fontWeight = FontWeight.Bold, fontSize = 17.sp) },
        text = { Text(text.toPersianDigits(), color = TextSecondary, fontSize = 14.sp) },
        confirmButton = {
            Button(onClick = onConfirm, colors = ButtonDefaults.buttonColors(containerColor = ColorGood)) {
                ExamAlertConfirmText(confirmText)(this)
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("انصراف", color = TextSecondary) } }
    )
}

@Composable
internal fun QuestionContent(question: ExamQuestionModel, number: Int, total: Int, answer: Any?, onAnswerSelected: (Any?) -> Unit) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text("سوال $number از $total".toPersianDigits(), color = TextHint, fontSize = 12.sp)
        Text(question.text, color = TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 26.sp)
        // The type string picks the input. True/false answers are stored as "True" or "False", not
        // as the shown labels. Unknown types fall back to a free-text field whose blank input is
        // reported as null.
        when (question.type) {
            "choice" -> listOf(question.option1, question.option2, question.option3, question.option4).forEachIndexed { i, option ->
                val key = "ABCD"[i].toString()
                if (option.isNotBlank()) OptionRow(option, answer == key) { onAnswerSelected(if (answer == key) null else key) }
            }
            "true_false" -> listOf("صحیح" to "True", "غلط" to "False").forEach { (label, key) ->
                OptionRow(label, answer == key) { onAnswerSelected(if (answer == key) null else key) }
            }
            "matching" -> {
                // Left keys L0, L1, ... follow matchKeys order; remembered per question id, so
                // they stay fixed while this stays composed.
                val left = remember(question.id) { question.matchKeys.mapIndexed { i, t -> MatchingPairItem("L$i", t) } }
                // Right keys R0, R1, ... are assigned in matchVals order before shuffling, so a
                // key names the value, not its place on screen.
                val right = remember(question.id) { question.matchVals.mapIndexed { i, t -> MatchingPairItem("R$i", t) }.shuffled() }
                // The stored answer maps left text to right text and is turned into key pairs for
                // the canvas. Lookups take the first item with equal text, and pairs whose text is
                // not found are dropped. Example: matchKeys [a, b] and stored {a to x}, with x
                // keyed R1, give {L0 to R1}.
                val current = (answer as? Map<*, *>).orEmpty()
                val matches = current.entries.mapNotNull { (l, r) ->
                    val lk = left.find { it.text == l }?.key
                    val rk = right.find { it.text == r }?.key
                    if (lk != null && rk != null) lk to rk else null
                }.toMap()
                // Edits come back as key pairs and are converted back to texts before being
                // reported.
                MatchingQuestionCanvas(left, right, matches) { m ->
                    val texts = m.entries.mapNotNull { (lk, rk) ->
                        val l = left.find { it.key == lk }?.text
                        val r = right.find { it.key == rk }?.text
                        if (l != null && r != null) l to r else null
                    }.toMap()
                    // An empty pairing is reported as null rather than an empty map.
                    onAnswerSelected(texts.ifEmpty { null })
                }
            }
            "voice" -> AudioRecordOptions(question, answer, onAnswerSelected)
            else -> OutlinedTextField(
                value = answer as? String ?: "",
                onValueChange = { onAnswerSelected(it.ifBlank { null }) },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("پاسخ خود را بنویسید", color = TextHint) },
                minLines = 3
            )
        }
    }
}

@Composable
private fun OptionRow(text: String, selected: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    Row(
        Modifier.fillMaxWidth().clip(shape)
            .background(if (selected) ColorGood.copy(alpha = 0.1f) else Color.White)
            .border(if (selected) 2.dp else 1.dp, if (selected) ColorGood else Color(0xFFE2E8F0), shape)
            .clickable(onClick = onClick).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The ring is drawn first and the fill goes inside the 4dp padding, so a selected option
        // shows a solid dot inside its ring.
        Box(
            Modifier.size(18.dp).border(2.dp, if (selected) ColorGood else TextHint, CircleShape).padding(4.dp)
                .background(if (selected) ColorGood else Color.Transparent, CircleShape)
        )
        Text(text, Modifier.padding(start = 12.dp), color = TextPrimary, fontSize = 14.sp)
    }
}

@Composable
internal fun AudioRecordOptions(question: ExamQuestionModel, answer: Any?, onAnswerSelected: (Any?) -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Rechecked on every resume, since the permission can be granted in system settings while the
    // app is paused.
    val granted = { ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED }
    var hasPermission by remember { mutableStateOf(granted()) }
    // Set when the system dialog reports a refusal; from then on the button opens the app's
    // settings page instead of asking again.
    val permissionDenied = remember { mutableStateOf(false) }
    val isRecording = remember { mutableStateOf(false) }
    val recorder = remember { mutableStateOf<MediaRecorder?>(null) }
    // One file per question id in internal storage, so recording again overwrites the previous
    // take.
    val file = remember(question.id) { File(context.filesDir, "answer_${question.id}.m4a") }
    // stopRecording is remembered and reused, so it reaches the newest answer callback through
    // this reference.
    val onAnswer by rememberUpdatedState(onAnswerSelected)
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { ok ->
        hasPermission = ok
        permissionDenied.value = !ok
    }
    // Clears the recorder and the flag before stopping, so a second call finds null and does
    // nothing. MediaRecorder.stop throws when nothing usable was recorded, for example right after
    // starting; the file is then deleted, and otherwise its path becomes the answer. The recorder
    // is released either way.
    val stopRecording: () -> Unit = remember(file) {
        {
            val r = recorder.value
            recorder.value = null
            isRecording.value = false
            if (r != null) {
                val ok = try { r.stop(); true } catch (e: Exception) { false }
                r.release()
                if (ok && file.exists()) onAnswer(file.absolutePath) else file.delete()
            }
        }
    }
    // The old answer is cleared first, so a failed or discarded take leaves the question with no
    // answer.
    val startRecording = {
        onAnswerSelected(null)
        @Suppress("DEPRECATION")
        val r = if (Build.VERSION.SDK_INT >= 31) MediaRecorder(context) else MediaRecorder()
        try {
            // MediaRecorder needs this order: source, format, encoder and output file, then
            // prepare and start. Any failure releases the recorder and shows a toast, and
            // isRecording stays false.
            r.setAudioSource(MediaRecorder.AudioSource.MIC)
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            r.setOutputFile(file.absolutePath)
            r.prepare()
            r.start()
            // Stored only after recording has started, so stopRecording never sees a
            // half-configured recorder.
            recorder.value = r
            isRecording.value = true
        } catch (e: Exception) {
            r.release()
            context.showPersianToast("ضبط صدا ممکن نشد")
        }
    }

    DisposableEffect(lifecycleOwner) {
        // Pausing stops an active recording, and stopRecording keeps the take as the answer when
        // stop succeeds.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                hasPermission = granted()
                if (hasPermission) permissionDenied.value = false
            } else if (event == Lifecycle.Event.ON_PAUSE && isRecording.value) {
                stopRecording()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverRemoval(lifecycleOwner, observer)
    }
    // Keyed on Unit, so it captures the first composition's stopRecording; that lambda is
    // remembered on file, which stays the same for one question id.
    DisposableEffect(Unit) { StopRecordingOnDispose(stopRecording, isRecording) }

    Column(
        Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(14.dp)).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Checked in order: missing permission first, then an active recording, then an existing
        // answer, otherwise the start button.
        when {
            !hasPermission -> {
                Text("برای پاسخ صوتی، دسترسی به میکروفون لازم است", color = TextSecondary, fontSize = 13.sp)
                Button(
                    onClick = {
                        if (permissionDenied.value) {
                            // FLAG_ACTIVITY_NEW_TASK is added because LocalContext is not
                            // guaranteed to be an activity.
                            context.startActivity(
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        } else launcher.launch(Manifest.permission.RECORD_AUDIO)
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = ColorGood)
                ) { PermissionButtonText(permissionDenied)(this) }
            }
            isRecording.value -> {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.size(10.dp).background(WrongRed, CircleShape))
                    Text("در حال ضبط...", Modifier.padding(start = 8.dp), color = WrongRed, fontWeight = FontWeight.Bold)
                }
                Button(onClick = stopRecording, colors = ButtonDefaults.buttonColors(containerColor = WrongRed)) { Text("پایان ضبط") }
            }
            answer != null -> {
                Text("پاسخ صوتی ضبط شد", color = Color(0xFF16A34A), fontWeight = FontWeight.Bold)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = startRecording) { Text("ضبط دوباره") }
                    // Deletes the file before clearing the answer, so no stale recording stays
                    // behind for this question.
                    TextButton(onClick = { file.delete(); onAnswerSelected(null) }) { Text("حذف", color = WrongRed) }
                }
            }
            else -> Button(onClick = startRecording, colors = ButtonDefaults.buttonColors(containerColor = ColorGood)) { Text("شروع ضبط") }
        }
    }
}
