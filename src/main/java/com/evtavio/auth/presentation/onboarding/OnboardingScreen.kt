/*
 * Renders a swipeable onboarding flow: OnboardingScreen builds a fixed list of three OnBoardModel
 * pages and feeds them to a HorizontalPager, with a logo bar above and a footer of page dots and a
 * button below. The pager state is shared by the pager and the dots, so swiping moves the
 * highlighted dot. Each page is drawn by OnBoardPage as a rounded card, and only pages whose
 * isBaseMode is false add a BoardGrid of four BoardItem tiles. The button calls goToWelcomeScreen
 * on every page, so it works the same on any page.
 */
package com.evtavio.auth.presentation.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.gradient.background.darkGradientBrushBackground
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.KS3HolderAgentTheme
import com.evtavio.ui.designsystem.size10
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size200
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size44
import com.evtavio.ui.designsystem.size52
import com.evtavio.ui.designsystem.size56
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.text12
import com.evtavio.ui.designsystem.text14
import com.evtavio.ui.designsystem.text20
import com.evtavio.ui.designsystem.text22
import com.evtavio.ui.utils.padding

/**
 * Full-screen onboarding layout; paddings supplies the caller's top inset, and goToWelcomeScreen
 * is called from the footer button only.
 */
@Composable
fun OnboardingScreen(
    paddings: PaddingValues,
    modifier: Modifier = Modifier,
    goToWelcomeScreen: () -> Unit
) {
    // The list is rebuilt on each recomposition because stringResource must be called inside
    // composition. Pages 0 and 1 share the first title and base mode; only page 2 has isBaseMode
    // false, so only the last page shows the checklist grid.
    val page = listOf(
        OnBoardModel(
            R.drawable.horizontal_logo,
            title = stringResource(R.string.ks3UI_onboarding_title),
            description = stringResource(R.string.ks3UI_onboarding_description_first),
            isBaseMode = true
        ),
        OnBoardModel(
            R.drawable.horizontal_logo,
            title = stringResource(R.string.ks3UI_onboarding_title),
            description = stringResource(R.string.ks3UI_onboarding_description_second),
            isBaseMode = true
        ),
        OnBoardModel(
            R.drawable.horizontal_logo,
            title = stringResource(R.string.ks3UI_onboarding_title_second),
            description = stringResource(R.string.ks3UI_onboarding_description_third),
            isBaseMode = false
        )
    )

    // pageCount reads page.size (3), and the remembered state keeps the current page across
    // recompositions even though the list itself is recreated.
    val state = rememberPagerState(pageCount = { page.size })

    // The gradient is drawn before the navigation-bar padding, so it fills behind the system bar
    // while the content, including the button, stays above it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                brush = darkGradientBrushBackground
            )
            .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Adds size32 to the caller's top inset, so a caller top padding of 24.dp gives 24.dp plus
        // size32 above the logo.
        val topPadding = paddings.calculateTopPadding().plus(size32)
        LogoTopBar(
            modifier = Modifier.padding(
                top = topPadding,
                bottom = size32,
                start = size20
            )
        )

        // The pager and the footer share the leftover height by weight 1 to 0.2, so the pager gets
        // 5/6 of it and the footer 1/6.
        HorizontalPager(
            state = state,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            // it is the page index from 0 to page.size - 1, and it stays in range because
            // pageCount is taken from the same list.
            OnBoardPage(page = page[it])
        }
        Column(
            modifier = Modifier
                .weight(0.2f)
                .fillMaxWidth()
                .wrapContentSize()
                .padding(size10),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Draws one dot per page; only the dot whose index equals state.currentPage uses
                // onboardingButtonColor. On the third page, for example, index 2 is highlighted
                // and dots 0 and 1 use onPrimary.
                repeat(times = page.size) {
                    Box(
                        modifier = Modifier
                            .padding(size4)
                            .width(size8)
                            .height(size8)
                            .background(
                                if (state.currentPage == it) Colors.colorScheme.onboardingButtonColor else Colors.colorScheme.onPrimary,
                                shape = CircleShape
                            )
                    )
                }
            }
            // The click does not check the current page, so the user can leave onboarding from the
            // first page without swiping.
            PrimaryButton(
                modifier = Modifier
                    .padding(
                        start = size24,
                        top = size8,
                        bottom = size12
                    )
                    .fillMaxWidth()
                    .height(size52),
                text = stringResource(R.string.ks3UI_onboarding_button),
                buttonStyle = ButtonStyle.RegularOutlinedLight,
                onClick = { goToWelcomeScreen() }
            )
        }
    }
}


/**
 * Draws one page as a card. The padding comes before the background, so the rounded onBackground
 * fill is inset from the pager edges by that padding.
 */
@Composable
fun OnBoardPage(page: OnBoardModel) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = size24,
                top = size16,
                bottom = size24
            )
            .background(
                color = Colors.colorScheme.onBackground,
                shape = RoundedCornerShape(size = size16)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The logo is decorative (null content description) and gets a fixed size200 by size56
        // box, with its bottom padding taken from inside that box.
        Image(
            painter = painterResource(page.imageRes),
            contentDescription = null,
            modifier = Modifier
                .height(size56)
                .width(size200)
                .padding(bottom = size20)
        )
        // The isBaseMode flag switches the title style: base pages get extra-light italic, and the
        // final page gets bold upright text at the same size and line height.
        Text(
            text = page.title,
            modifier = Modifier
                .padding(
                    horizontal = size16,
                    vertical = size10
                )
                .fillMaxWidth(),
            color = Colors.colorScheme.onPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall.copy(
                fontSize = text20, fontWeight = if (page.isBaseMode) FontWeight.ExtraLight else FontWeight.Bold,
                fontStyle = if (page.isBaseMode) FontStyle.Italic else FontStyle.Normal,
                lineHeight = text22
            )
        )
        // The description uses bodyMedium reduced to text12, so it always reads smaller than the
        // text20 title.
        Text(
            text = page.description,
            modifier = Modifier
                .padding(
                    start = size16,
                    top = size10,
                    bottom = size16
                )
                .fillMaxWidth(),
            color = Colors.colorScheme.onPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = text12
            )
        )
        // Only non-base pages add the grid; the four entries are string resource IDs resolved
        // later inside BoardItem.
        if (!page.isBaseMode) {
            BoardGrid(
                listOf(
                    R.string.ks3UI_onboarding_register,
                    R.string.ks3UI_onboarding_verify,
                    R.string.ks3UI_onboarding_receive,
                    R.string.ks3UI_onboarding_store
                )
            )
        }
    }
}

/**
 * Lays out string resource IDs in two fixed columns, so the four-item list on the last page forms
 * a 2 by 2 grid with size8 gaps both ways.
 */
@Composable
fun BoardGrid(items: List<Int>) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = size16),
        verticalArrangement = Arrangement.spacedBy(size8),
        horizontalArrangement = Arrangement.spacedBy(size8)
    ) {
        // Each cell fills its column width, so both tiles in a row are the same width whatever
        // their text length.
        items(items) { textRes ->
            BoardItem(textRes, modifier = Modifier.fillMaxWidth())
        }
    }
}

/**
 * One checklist tile: a fixed size44 height, a size2 accent border, and a fill of the same accent
 * at 20% alpha, drawn with the same rounded shape so the fill and border line up.
 */
@Composable
fun BoardItem(textRes: Int, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .height(size44)
            .border(
                width = size2,
                color = Colors.colorScheme.onboardingButtonColor,
                shape = RoundedCornerShape(size8)
            )
            .background(
                color = Colors.colorScheme.onboardingButtonColor.copy(alpha = 0.2f),
                shape = RoundedCornerShape(size8)
            ),
        contentAlignment = Alignment.CenterStart
    ){
        // The row is aligned to the start of the tile, so the check icon sits at the left edge
        // with the label right after it.
        Row(
            modifier=Modifier
                .padding(horizontal = size8),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ){
            Image(
                painter = painterResource(R.drawable.check_circle),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = size4)
            )
            // textRes must be a valid string resource ID, because stringResource resolves it here
            // during composition.
            Text(
                text = stringResource(textRes),
                modifier = Modifier
                    .padding(end = size24),
                color = Colors.colorScheme.onPrimary,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = text14
                )
            )
        }
    }
}

/**
 * Renders a single BoardItem under both light and dark preview configurations.
 */
@PreviewLightDark
@Composable
fun BoardItemPreview(){
    BoardItem(R.string.ks3UI_or)
}

@PreviewLightDark
@Composable
fun OnboardingScreenPreview(){
    // The theme wrapper supplies MaterialTheme typography for the preview. Empty PaddingValues
    // make the logo's top padding exactly size32, and the no-op callback makes the button do
    // nothing.
    KS3HolderAgentTheme {
        OnboardingScreen(
            paddings = PaddingValues(),
            modifier = Modifier,
            goToWelcomeScreen = {}
        )
    }
}
