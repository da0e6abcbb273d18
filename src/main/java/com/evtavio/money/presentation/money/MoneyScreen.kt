/*
 * Builds the money tab in Compose: MoneyScreen collects the view model's state with lifecycle
 * awareness, marks the Money item in the scaffold's bottom bar, asks for credentials once and
 * sends Clear through HandleOnStop. MoneyScreenContent draws a top bar and then either a
 * coming-soon message or a loader, depending on whether screenState is ShowContent. The click
 * handler MoneyScreen builds acts only on the send image: it checks READ_PHONE_STATE and either
 * performs InitiateSendMoney at once or launches a permission request whose result performs the
 * same action or shows a toast. BottomSheets shows the transaction history sheet while the state
 * flag is set.
 */
package com.evtavio.money.presentation.money

import android.Manifest.permission.READ_PHONE_STATE
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.ScreenState
import com.evtavio.money.presentation.transactions.TransactionsHistoryBottomSheet
import com.evtavio.ui.R as UiR
import com.evtavio.ui.components.document.id.BankCardBoxNew
import com.evtavio.ui.components.gradient.background.darkGradientBrushBackground
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.topbar.HomeTopBar
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size52
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.scaffold.BottomNavItem
import com.evtavio.ui.scaffold.ScaffoldConfig
import com.evtavio.ui.utils.HandleOnStop
import com.evtavio.ui.utils.showToast

@Composable
fun MoneyScreen(
    paddingValues: PaddingValues,
    setScaffoldConfig: (ScaffoldConfig) -> Unit,
    viewModel: MoneyViewModel
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new State value triggers a recomposition.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // The launcher is registered on every composition, outside any click handler, so the item
    // click below can call launch; a denial only shows a toast and sends no action.
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            viewModel.perform(MoneyViewModel.Action.InitiateSendMoney)
        } else {
            context.showToast(UiR.string.ks3UI_money_phone_state_permission_required)
        }
    }
    // LaunchedEffect keyed on Unit runs once each time the screen enters composition, not on every
    // recomposition, so the bottom bar index is set once per visit.
    LaunchedEffect(Unit) {
        setScaffoldConfig(ScaffoldConfig(bottomBarItemIndex = BottomNavItem.Money.index))
    }
    LaunchedEffect(Unit) {
        // This is a separate effect, so credentials are requested again each time the screen
        // re-enters composition.
        viewModel.perform(MoneyViewModel.Action.LoadCredentials)
    }

    HandleOnStop(onStop = { viewModel.perform(MoneyViewModel.Action.Clear) })

    MoneyScreenContent(paddingValues = paddingValues, state = state, onAction = viewModel::perform) { data ->
        when (data.imageResId) {
            UiR.drawable.money_send -> {
                // The when compares PERMISSION_GRANTED against the checkSelfPermission result; any
                // other result, such as PERMISSION_DENIED, falls through to the permission
                // request.
                when (PackageManager.PERMISSION_GRANTED) {
                    ContextCompat.checkSelfPermission(context, READ_PHONE_STATE) -> viewModel.perform(MoneyViewModel.Action.InitiateSendMoney)
                    else -> launcher.launch(READ_PHONE_STATE)
                }
            }
            else -> { }
        }
    }

    // Both the view model and its perform reference are passed: the sheet receives the view model,
    // while dismissal goes through onAction.
    BottomSheets(state, viewModel, viewModel::perform)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomSheets(
    state: MoneyViewModel.State,
    viewModel: MoneyViewModel,
    onAction: (MoneyViewModel.Action) -> Unit
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height with no half-open
    // stop; the state is remembered even while no sheet is shown.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    if (state.showTransactionHistoryBottomSheet) {
        // Dismissal does not hide the sheet locally but sends
        // ShowHideTransactionHistoryBottomSheet(false), so whether the sheet shows rests on
        // showTransactionHistoryBottomSheet alone.
        TransactionsHistoryBottomSheet(
            sheetState, onDismiss = {
                onAction(MoneyViewModel.Action.ShowHideTransactionHistoryBottomSheet(false))
            }, viewModel = viewModel
        )
    }
}

@Composable
internal fun MoneyScreenContent(
    paddingValues: PaddingValues,
    state: MoneyViewModel.State,
    onAction: (MoneyViewModel.Action) -> Unit,
    onItemClick: (MoneyViewModel.ImageData) -> Unit
) {
    Column(
        modifier = Modifier.background(darkGradientBrushBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HomeTopBar(
            title = stringResource(id = UiR.string.ks3UI_tabBar_tab_money),
        )
        // Only ScreenState.ShowContent leads to the coming-soon view; any other ScreenState value
        // shows the loader.
        when (state.screenState is ScreenState.ShowContent) {
            true -> ContentComingSoon(paddingValues)
            false -> LoadingContent()
        }
    }
}

@Composable
private fun LoadingContent() {
    // fillMaxSize lets the loader center in the space left below the top bar.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        FadeLoader(
            modifier = Modifier.padding(size16),
            size = FadeLoaderSize.Large
        )
    }
}

//region Ui
@Composable
private fun Content(
    paddingValues: PaddingValues,
    state: MoneyViewModel.State,
    onItemClick: (MoneyViewModel.ImageData) -> Unit,
    onAction: (MoneyViewModel.Action) -> Unit
) {
    // Only the bottom inset from paddingValues is applied, so the end of the scrolled content is
    // not covered by the bottom bar.
    Column(
        modifier = Modifier
            .padding(bottom = paddingValues.calculateBottomPadding())
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The card is drawn only when account data exists, and tapping it sends the action that
        // opens the transaction history sheet.
        state.coopBankAccountData?.let {
            BankCardBoxNew(
                modifier = Modifier.padding(
                    start = size20,
                    top = 0.dp,
                    end = size20,
                    bottom = size20
                ), idUiModel = it
            ) {
                onAction(MoneyViewModel.Action.ShowHideTransactionHistoryBottomSheet(true))
            }
        }
        // The balance is passed as the format argument of the ledger string, in a centered black
        // title that spans the full width.
        state.accountBalance?.let { Text(modifier = Modifier
            .fillMaxWidth()
            .padding(size16),
            text = stringResource(id = UiR.string.ks3UI_ledger_Balance, it),
            color = Color.Black,
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium) }
        // The four action buttons appear only with account data, and the list is rebuilt on each
        // recomposition of this column.
        if (state.coopBankAccountData != null) {
            val images: List<MoneyViewModel.ImageData> = listOf(
                MoneyViewModel.ImageData(UiR.drawable.money_top_up, "Top up"),
                MoneyViewModel.ImageData(UiR.drawable.money_request, "Request"),
                MoneyViewModel.ImageData(UiR.drawable.money_send, "Send"),
                MoneyViewModel.ImageData(UiR.drawable.money_more, "More"),
            )
            ImageRowWithText(images = images, onItemClick = onItemClick)
        }
    }
}
//endregion

//region Ui
@Composable
private fun ContentComingSoon(
    paddingValues: PaddingValues
) {
    Column(
        modifier = Modifier
            .padding(bottom = paddingValues.calculateBottomPadding())
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = stringResource(id = UiR.string.ksUI_coming_soon), color = Color.White)
    }
}

@Composable
fun ImageRowWithText(images: List<MoneyViewModel.ImageData>, onItemClick: (MoneyViewModel.ImageData) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(size16),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
        // Each item gets weight(1f), so with four images every column takes a quarter of the row's
        // width after the row's size16 padding.
        for (imageData in images) {
            // clickable comes after padding, so the size4 side margins are outside each item's tap
            // area.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = size4, vertical = 0.dp).clickable { onItemClick(imageData) },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(imageData.imageResId),
                    contentDescription = imageData.description,
                    modifier = Modifier.size(size52)
                )

                Spacer(modifier = Modifier.height(size8))

                // The description is used both as the visible label and as the image's content
                // description for accessibility.
                Text(imageData.description)
            }
        }
    }
}
//endregion

//region Preview
@Preview
@Composable
private fun MoneyScreenContentPreview() {
    // The preview body is empty, so it renders only the preview theme with no screen content.
    PreviewTheme {
    }
}
//endregion
