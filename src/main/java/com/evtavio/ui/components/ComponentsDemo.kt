/*
 * Builds one long scrollable demo screen that stacks a titled section for each shared UI
 * component, in the order ComponentsDemo sets. The Scaffold's content padding goes to TopBar,
 * which offsets the first heading by its top inset, and to Fields. Most sections render fixed
 * sample arguments with empty callbacks, so how they look depends only on the literals here. Only
 * three sections keep state, each in its own remember: LoaderViews toggles an AnimatedVisibility,
 * StepsProgress walks a step list with a one-second delay per step, and SquareProgressBars moves
 * one bar from 0 to 1 inside a LaunchedEffect.
 */
package com.evtavio.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.CheckBox
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.buttons.SecondaryButton
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.fields.TextFieldIconBehavior
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.info.SimpleDescriptionBox
import com.evtavio.ui.components.phonenumber.PhoneTextField
import com.evtavio.ui.components.progress.FlowProgressBar
import com.evtavio.ui.components.progress.HorizontalSquareProgressBar
import com.evtavio.ui.components.steps.ProgressStep
import com.evtavio.ui.components.steps.StepsProgressView
import com.evtavio.ui.components.steps.UIProgressStatus
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.components.topbar.TitleTopBar
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size8
import kotlinx.coroutines.delay

/**
 * Entry point of the catalogue; a modifier passed by the caller is combined with fillMaxSize, so
 * the Scaffold always fills its parent.
 */
@Composable
fun ComponentsDemo(modifier: Modifier = Modifier) {
    Scaffold(
        modifier = modifier.fillMaxSize(),
    ) {
        // One Column with verticalScroll holds every section, so the whole screen scrolls as one.
        // A section that adds its own vertically scrolling container here would be measured with
        // unbounded height, which Compose rejects.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // `it` is the Scaffold's inner PaddingValues; only TopBar and Fields receive it, so
            // only those two sections can react to the Scaffold's insets.
            TopBar(it)
            PrimaryButtons()
            SecondaryButtons()
            Info()
            HintBoxes()
            CheckBoxes()
            SimpleDescription()
            Fields(it)
            FlowProgressBars()
            SquareProgressBars()
            StepsProgress()
            LoaderViews()
            // Leaves space below the last button once the Column is scrolled to its end.
            Spacer(Modifier.height(size20))
        }
    }
}

/**
 * Shows a heading and a toggle button; the animated block is visible only while isHidden.value is
 * true.
 */
@Composable
internal fun LoaderViews() {
    Text(
        text = "Loaders:",
        style = MaterialTheme.typography.titleLarge,
        modifier = Modifier
            .padding(top = size20, start = size20)
    )

    // Kept with remember, so the toggle survives recomposition but goes back to false whenever
    // this section leaves composition; unlike rememberSaveable, remember does not restore it.
    val isHidden = remember {
        mutableStateOf(false)
    }
    // Enters when isHidden.value becomes true and exits when it turns false, so the button below
    // reads "Hide loaders" exactly while this content is shown.
    AnimatedVisibility(isHidden.value) {
        Column {
        }
    }

    PrimaryButton(
        text = if (isHidden.value) "Hide loaders" else "Show loaders",
        onClick = {
            isHidden.value = !isHidden.value
        },
        modifier = Modifier
            .padding(size20)
            .fillMaxWidth(),
    )
}

/**
 * Demonstrates StepsProgressView by moving four steps from NOT_STARTED through IN_PROGRESS to
 * COMPLETED, one per second, after the button is pressed.
 */
@Composable
internal fun StepsProgress() {
    Text(
        text = "Steps progress:",
        style = MaterialTheme.typography.titleLarge,
        modifier = Modifier
            .padding(top = size20, start = size20)
    )

    // The whole list sits in one MutableState and is replaced rather than mutated, so each
    // assignment below hands StepsProgressView a new list and triggers recomposition.
    val steps = remember {
        mutableStateOf(
            listOf(
                ProgressStep("Backing Up Old Wallet", UIProgressStatus.NOT_STARTED),
                ProgressStep("Encrypting Credentials for Transfer", UIProgressStatus.NOT_STARTED),
                ProgressStep("Moving Data to New Wallet", UIProgressStatus.NOT_STARTED),
                ProgressStep("Verifying Integrity of Transfer", UIProgressStatus.NOT_STARTED)
            )
        )
    }

    val isStartProcess = remember { mutableStateOf(false) }
    // The effect exists only after the first tap, and its key is always true when it runs. Nothing
    // resets isStartProcess, so further taps set the same value and leave the key unchanged. The
    // sequence therefore plays once while this section stays in composition.
    if (isStartProcess.value) LaunchedEffect(isStartProcess.value) {
        // forEachIndexed walks the list read at the start, so reassigning steps.value inside the
        // loop does not change its four iterations. In each pass the first map marks earlier steps
        // COMPLETED and the current one IN_PROGRESS. Trace: index 1 sets step 0 COMPLETED and step
        // 1 IN_PROGRESS, and steps 2 and 3 stay NOT_STARTED.
        steps.value.forEachIndexed { index, _ ->
            steps.value = steps.value.mapIndexed { i, step ->
                when {
                    i < index -> step.copy(status = UIProgressStatus.COMPLETED)
                    i == index -> step.copy(status = UIProgressStatus.IN_PROGRESS)
                    else -> step
                }
            }
            delay(1000) // Simulate processing time for each step

            // After the delay, this second pass completes the current step. Without it the last
            // step would stay IN_PROGRESS, because no later iteration marks it completed.
            steps.value = steps.value.mapIndexed { i, step ->
                if (i == index) step.copy(status = UIProgressStatus.COMPLETED) else step
            }
        }
    }

    StepsProgressView(
        steps = steps.value,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = size20, horizontal = size32)
    )

    PrimaryButton(
        text = "Start process",
        onClick = {
            isStartProcess.value = true
        },
        modifier = Modifier
            .padding(size20)
            .fillMaxWidth(),
    )
}

/**
 * Shows three fixed bars at 0, 0.5 and 1 for comparison, plus one animated bar driven by progress.
 */
@Composable
internal fun SquareProgressBars() {
    Text(
        text = "Square progress bars:",
        style = MaterialTheme.typography.titleLarge,
        modifier = Modifier
            .padding(top = size20, start = size20)
    )

    // Starts at 1f so the loop below does nothing until the button resets it; the animated bar
    // therefore first appears full.
    val progress = remember { mutableFloatStateOf(1f) }
    // The effect is keyed on the value it changes. Each increment restarts it, cancelling the
    // running coroutine and launching a new one that waits 100 ms and adds 0.1f again. From 0f
    // this gives about ten ticks, roughly one second, and ends once the value reaches or passes
    // 1f. Because 0.1f is not exact in binary, the final value can differ slightly from 1f.
    LaunchedEffect(progress.floatValue) {
        while (progress.floatValue < 1f) {
            delay(100)
            progress.floatValue += 0.1f
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalSquareProgressBar(
            modifier = Modifier
                .padding(horizontal = size20, vertical = size8),
            progress = 0f
        )
        HorizontalSquareProgressBar(
            modifier = Modifier
                .padding(horizontal = size20, vertical = size8),
            progress = 0.5f
        )
        HorizontalSquareProgressBar(
            modifier = Modifier
                .padding(horizontal = size20, vertical = size8),
            progress = 1f
        )
        HorizontalSquareProgressBar(
            modifier = Modifier
                .padding(bottom = size8, start = size20, end = size20, top = size20),
            progress = progress.floatValue
        )
    }

    // Setting 0f in the middle of a run changes the key and restarts the ramp from zero; tapping
    // while the value is already 0f changes nothing.
    PrimaryButton(
        text = "Start progress",
        onClick = {
            progress.floatValue = 0f
        },
        modifier = Modifier
            .padding(size20)
            .fillMaxWidth()
    )
}

/**
 * Three fixed FlowProgressBar samples with stepsNumber and currentStep given as literals; the last
 * passes currentStep equal to stepsNumber, 4 of 4.
 */
@Composable
internal fun FlowProgressBars() {
    Text(
        text = "Flow progress bar:",
        style = MaterialTheme.typography.titleLarge,
        modifier = Modifier
            .padding(top = size20, start = size20)
    )

    FlowProgressBar(
        modifier = Modifier
            .padding(horizontal = size20, vertical = size8),
        stepsNumber = 5,
        currentStep = 1
    )
    FlowProgressBar(
        modifier = Modifier
            .padding(horizontal = size20, vertical = size8),
        stepsNumber = 5,
        currentStep = 3
    )
    FlowProgressBar(
        modifier = Modifier
            .padding(horizontal = size20, vertical = size8),
        stepsNumber = 4,
        currentStep = 4
    )
}

@Composable
internal fun SimpleDescription() {
    Text(
        text = "Simple description box:",
        style = MaterialTheme.typography.titleLarge,
        modifier = Modifier
            .padding(top = size20, start = size20)
    )

    // In this Kotlin literal, \" yields a quote, \$ keeps the dollar sign from starting a string
    // template and \\ yields one backslash, so the displayed characters include ", $ and \. The
    // "\n" pieces put a blank line after the first sentence and then one requirement per line.
    SimpleDescriptionBox(
        description = "The passcode must contain at a minimum: \n" +
                "\n" +
                "8 characters minimum\n" +
                "1 upper case letter\n" +
                "1 lower case letter\n" +
                "1 digit\n" +
                "1 special character !\"#\$%&'()*+,-./:;<=>?@[\\]^_`{|}~",
        modifier = Modifier
            .fillMaxWidth()
            .padding(size16),
    )
}

@Composable
internal fun CheckBoxes() {
    Text(
        text = "Check boxes:",
        style = MaterialTheme.typography.titleLarge,
        modifier = Modifier
            .padding(top = size20, start = size20)
    )

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .padding(size20)
    ) {
        // Neither onChecked callback stores anything, so this file never changes the state passed
        // in: the first box uses CheckBox's default isChecked and the second always passes true.
        CheckBox(
            onChecked = {

            }
        )
        CheckBox(
            isChecked = true,
            onChecked = {

            },
            modifier = Modifier
                .padding(start = size16)
        )
    }
}

/**
 * Each field gets constant arguments and an empty onValueChanged, so any text shown depends on how
 * PrimaryTextField and PhoneTextField treat their value parameter, not on state kept here.
 */
@Composable
internal fun Fields(innerPadding: PaddingValues) {
    Text(
        text = "Fields:",
        style = MaterialTheme.typography.titleLarge,
        modifier = Modifier
            .padding(top = size20, start = size20)
    )

    // This onValueChanged takes two parameters, and both are ignored.
    PhoneTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(size20),
        onValueChanged = { _, _ ->

        },
        title = "Phone number",
    )

    PrimaryTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(size20),
        value = "Predefined value",
        onValueChanged = {

        },
        hint = "Enter your name",
        title = "First Name",
    )

    // Combines KeyboardType.Password with the HideShow icon behaviour and ImeAction.Done, the
    // settings used for password entry.
    PrimaryTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(size20),
        onValueChanged = {

        },
        hint = "Type your password",
        title = "Enter Password:",
        imeAction = ImeAction.Done,
        keyboardType = KeyboardType.Password,
        textFieldIconBehavior = TextFieldIconBehavior.HideShow
    )

    // TextFieldIconBehavior.Clear takes a lambda, left empty here, so tapping the clear icon runs
    // no code from this file.
    PrimaryTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(size20),
        onValueChanged = {

        },
        hint = "Type to start searching",
        title = "Search",
        textFieldIconBehavior = TextFieldIconBehavior.Clear {

        }
    )

    PrimaryTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(size20),
        onValueChanged = {

        },
        hint = "Type something",
        title = "Icon with no private function",
        textFieldIconBehavior = TextFieldIconBehavior.Icon(Icons.Default.Search)
    )


    PrimaryTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(size20),
        onValueChanged = {

        },
        hint = "Type to start searching",
        title = "Search",
        errorText = "Error text",
    )

    // readOnly = true, a fixed value and an arrow-down drawable present this field as a selector
    // rather than as free text entry.
    PrimaryTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(size20),
        value = "Read only Value from dropdown",
        onValueChanged = {

        },
        readOnly = true,
        title = "Select",
        textFieldIconBehavior = TextFieldIconBehavior.Icon(ImageVector.vectorResource(R.drawable.ic_arrow_down))
    )
}

/**
 * Lists PrimaryButton variants for ButtonStyle.Regular, RegularOutlined, Error and ErrorOutlined,
 * in enabled and disabled forms, and one with an icon. Every onClick handler is empty.
 */
@Composable
internal fun PrimaryButtons() {
    Text(
        text = "Primary Buttons:",
        style = MaterialTheme.typography.titleLarge,
        modifier = Modifier
            .padding(top = size20, start = size20)
    )

    PrimaryButton(
        text = "Regular Button",
        onClick = {

        },
        modifier = Modifier
            .padding(horizontal = size20, vertical = size8)
            .fillMaxWidth()
    )

    // The labels pair each style in three forms: the default, with ButtonStyle.Regular, and
    // with enabled = false. This lets the variants be compared in order.
    PrimaryButton(
        text = "Primary Button",
        buttonStyle = ButtonStyle.Regular,
        onClick = {

        },
        modifier = Modifier
            .padding(size20)
            .fillMaxWidth()
    )

    PrimaryButton(
        text = "Regular Button Inactive",
        enabled = false,
        onClick = {

        },
        modifier = Modifier
            .padding(horizontal = size20, vertical = size8)
            .fillMaxWidth()
    )

    PrimaryButton(
        text = "Outlined Button",
        buttonStyle = ButtonStyle.RegularOutlined,
        onClick = {

        },
        modifier = Modifier
            .padding(horizontal = size20, vertical = size8)
            .fillMaxWidth()
    )

    PrimaryButton(
        text = "Outlined Button",
        buttonStyle = ButtonStyle.RegularOutlined,
        onClick = {

        },
        modifier = Modifier
            .padding(size20)
            .fillMaxWidth()
    )

    PrimaryButton(
        text = "Outlined Button Inactive",
        enabled = false,
        buttonStyle = ButtonStyle.RegularOutlined,
        onClick = {

        },
        modifier = Modifier
            .padding(horizontal = size20, vertical = size8)
            .fillMaxWidth()
    )

    PrimaryButton(
        text = "Outlined Button Icon",
        icon = ImageVector.vectorResource(R.drawable.ic_faceid),
        buttonStyle = ButtonStyle.RegularOutlined,
        onClick = {

        },
        modifier = Modifier
            .padding(horizontal = size20, vertical = size8)
            .fillMaxWidth()
    )

    PrimaryButton(
        text = "Error Button",
        buttonStyle = ButtonStyle.Error,
        onClick = {

        },
        modifier = Modifier
            .padding(horizontal = size20, vertical = size8)
            .fillMaxWidth()
    )

    PrimaryButton(
        text = "Error Button",
        buttonStyle = ButtonStyle.Error,
        onClick = {

        },
        modifier = Modifier
            .padding(size20)
            .fillMaxWidth()
    )

    PrimaryButton(
        text = "Error Button Inactive",
        enabled = false,
        buttonStyle = ButtonStyle.Error,
        onClick = {

        },
        modifier = Modifier
            .padding(horizontal = size20, vertical = size8)
            .fillMaxWidth()
    )

    PrimaryButton(
        text = "Error Outlined Button",
        buttonStyle = ButtonStyle.ErrorOutlined,
        onClick = {

        },
        modifier = Modifier
            .padding(horizontal = size20, vertical = size8)
            .fillMaxWidth()
    )

    PrimaryButton(
        text = "Error Outlined Button",
        enabled = false,
        buttonStyle = ButtonStyle.ErrorOutlined,
        onClick = {

        },
        modifier = Modifier
            .padding(horizontal = size20, vertical = size8)
            .fillMaxWidth()
    )
}

/**
 * Four SecondaryButtons sit in a Row with horizontalScroll, so if their combined width exceeds the
 * screen the row scrolls sideways rather than squeezing them. They are the regular and
 * RegularOutlined styles, each with and without the Add icon.
 */
@Composable
internal fun SecondaryButtons() {
    Text(
        text = "Secondary Buttons:",
        style = MaterialTheme.typography.titleLarge,
        modifier = Modifier
            .padding(top = size20, start = size20)
    )

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(
                rememberScrollState()
            )
    ) {
        SecondaryButton(
            text = "Secondary",
            onClick = {

            },
            modifier = Modifier
                .padding(size8)
        )

        SecondaryButton(
            text = "Secondary Outlined",
            onClick = {

            },
            buttonStyle = ButtonStyle.RegularOutlined,
            modifier = Modifier
                .padding(size8)
        )

        SecondaryButton(
            text = "Secondary",
            icon = Icons.Default.Add,
            onClick = {

            },
            modifier = Modifier
                .padding(size8)
        )

        SecondaryButton(
            text = "Secondary Outlined",
            icon = Icons.Default.Add,
            buttonStyle = ButtonStyle.RegularOutlined,
            onClick = {

            },
            modifier = Modifier
                .padding(size8)
        )
    }
}

@Composable
internal fun Info() {
    Text(
        text = "Info box:",
        style = MaterialTheme.typography.titleLarge,
        modifier = Modifier
            .padding(top = size20, start = size20)
    )

    // ImageVector.vectorResource parses the drawable as a vector during composition, so
    // R.drawable.ic_account_create must be a vector drawable.
    InfoBox(
        title = "Create Your Identity Wallet Account",
        description = "Set up an account to manage your wallet across all your devices. You can also log in from the web to manage wallet instances and protect your credentials.",
        image = ImageVector.vectorResource(R.drawable.ic_account_create),
        modifier = Modifier
            .padding(size20)
    )
}

/**
 * Shows the three top bar variants; the heading adds the Scaffold's top inset to size20, so it
 * starts below any space the Scaffold reserves at the top.
 */
@Composable
internal fun TopBar(innerPadding: PaddingValues) {
    Text(
        text = "Top bars:",
        style = MaterialTheme.typography.titleLarge,
        modifier = Modifier
            .padding(top = innerPadding.calculateTopPadding() + size20, start = size20)
    )

    LogoTopBar(
        showBackButton = true,
        onBackClick = {

        },
        modifier = Modifier
            .padding(horizontal = size20, vertical = size16)
    )

    // After the named title and modifier, the two lambdas are passed by position. Kotlin accepts
    // this only while title and modifier keep their declared positions. Reordering TitleTopBar's
    // parameters would rebind these lambdas or stop this call from compiling.
    TitleTopBar(
        title = "Interactions",
        modifier = Modifier
            .padding(horizontal = size20, vertical = size16),
        {

        },
        {

        }
    )

    // The same positional rule applies: modifier must stay CustomTopBar's first parameter for the
    // three lambdas to land on the next three.
    CustomTopBar(
        modifier = Modifier
            .padding(horizontal = size16),
        {

        },
        {

        },
        {

        }
    )
}

/**
 * One HintBox sample with a fixed title and description; padding is the only styling set here.
 */
@Composable
internal fun HintBoxes() {
    Text(
        text = "Hint box:",
        style = MaterialTheme.typography.titleLarge,
        modifier = Modifier
            .padding(top = size20, start = size20)
    )

    HintBox(
        title = "Why do I need biometrics?",
        description = "Your face or fingerprint makes logging in quick and secure. Only you can access your account, even if someone else has your phone.",
        modifier = Modifier
            .padding(size20)
    )
}
