package com.evtavio.ui.components.workflow

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.IconButton
import com.evtavio.ui.components.buttons.SecondaryButton
import com.evtavio.ui.components.chat.UnreadMessagesIndicator
import com.evtavio.ui.components.dropdown.DropdownPopupMenuItem
import com.evtavio.ui.components.image.ImageWithPlaceholder
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.workflow.WorkflowActionUIModel.Companion.getTitle
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size117
import com.evtavio.ui.designsystem.size128
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size48
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.sizeBorder
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding

/**
 * Actions beyond this count are dropped without any indicator; five actions show only the first
 * three.
 */
private const val MAX_ACTIONS = 3
/**
 * Two or more offers always render as exactly two cards, the first and the last. Zero offers
 * render nothing, but the Row keeps its padding, so an empty offers list still adds size16 of
 * space at the top.
 */
private const val MAX_OFFERS = 2

@Composable
fun WorkflowBox(
    modifier: Modifier = Modifier,
    workflowUIModel: WorkflowUIModel,
    onStartWorkflow: (WorkflowUIModel) -> Unit,
    onEndWorkflow: (WorkflowUIModel) -> Unit,
    onActionClick: (WorkflowUIModel, WorkflowActionUIModel) -> Unit,
    onOfferClick: (WorkflowOfferUIModel) -> Unit,
    onOpenChatClick: (WorkflowUIModel) -> Unit) {
    // The sections stack in this order: header, workflow content, offers, chat entry. Each section
    // adds its own top padding, so none of them depends on the one before it.
    PrimaryCard(modifier = modifier) {
        Header(workflowUIModel, onStartWorkflow, onEndWorkflow)
        Content(workflowUIModel, onActionClick)
        OffersContent(workflowUIModel, onOfferClick)
        OpenChat(workflowUIModel, onOpenChatClick)
    }
}

@Composable
private fun Header(
    workflowUIModel: WorkflowUIModel,
    onStartWorkflow: (WorkflowUIModel) -> Unit,
    onEndWorkflow: (WorkflowUIModel) -> Unit
) {
    // Whether the menu is open is held in remembered state. It is set to true by the button and
    // back to false on dismiss or after any item runs, so every path closes the menu.
    val expanded = remember {
        mutableStateOf(false)
    }
    Row(
        modifier = Modifier
            .padding(horizontal = size24, top = size24),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The Box is clipped to the same round shape as the logo so the placeholder and the loaded
        // image share one outline.
        Box(
            modifier = Modifier
                .size(size48)
                .clip(BoxShape.Round.large),
            contentAlignment = Alignment.TopStart
        ) {
            ImageWithPlaceholder(
                modifier = Modifier
                    .size(size48)
                    .clip(BoxShape.Round.large),
                imageUrl = workflowUIModel.branding.organizationLogoUrl,
                placeholderPainter = painterResource(id = R.drawable.img_organization_placeholder)
            )
        }
        // A weight of 1 makes the name take all leftover width, which pushes the options button to
        // the far end of the row.
        Text(
            modifier = Modifier
                .padding(start = size8)
                .weight(1f),
            text = workflowUIModel.branding.organizationName,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )

        // The menu shares a Box with its button so that DropdownMenu anchors to the button's
        // position.
        Box(
            contentAlignment = Alignment.TopEnd
        ) {
            IconButton(
                modifier = Modifier.size(size40),
                icon = Icons.Default.MoreHoriz,
                contentDescription = "More options",
                onClick = {
                    expanded.value = true
                }
            )
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = {
                    expanded.value = false
                },
                shape = BoxShape.Rounded.large,
            ) {
                // The caller's callback runs first, then the menu closes. If the callback throws,
                // the menu stays open.
                DropdownPopupMenuItem(
                    text = workflowUIModel.startWorkflowLabel,
                    icon = ImageVector.vectorResource(R.drawable.ic_play),
                    onClick = {
                        onStartWorkflow(workflowUIModel)
                        expanded.value = false
                    },
                    isFirst = true
                )
                HorizontalDivider(color = Colors.colorScheme.background)
                // The end item is marked last, the start item first, so each gets its edge padding.
                DropdownPopupMenuItem(
                    text = workflowUIModel.endWorkflowLabel,
                    icon = ImageVector.vectorResource(R.drawable.ic_failure_small),
                    onClick = {
                        onEndWorkflow(workflowUIModel)
                        expanded.value = false
                    },
                    isLast = true
                )
            }
        }
    }
}

@Composable
private fun Content(
    workflowUIModel: WorkflowUIModel,
    onActionClick: (WorkflowUIModel, WorkflowActionUIModel) -> Unit
) {
    Surface(
        modifier = Modifier
            .padding(top = size16, horizontal = size20)
            .fillMaxWidth()
            .clip(BoxShape.Rounded.large)
            .border(
                width = sizeBorder,
                color = Colors.colorScheme.background,
                shape = BoxShape.Rounded.large
            ),
        color = Colors.colorScheme.surface
    ) {
        Column(
            modifier = Modifier.padding(size20),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // The workflow name has no maxLines limit, so a long name wraps onto extra lines and
            // makes the card taller.
            Text(
                modifier = Modifier,
                text = workflowUIModel.name,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            ImageWithPlaceholder(
                modifier = Modifier
                    .padding(top = size16)
                    .clip(BoxShape.Rounded.standard)
                    .fillMaxWidth()
                    .height(size128),
                imageUrl = workflowUIModel.backgroundImageUrl,
            )
            ActionsContent(
                modifier = Modifier.padding(top = size16),
                workflowUIModel = workflowUIModel,
                onActionClick = { workflowUIModel, action ->
                    onActionClick(workflowUIModel, action)
                },
            )
        }
    }
}

@Composable
fun ActionsContent(
    modifier: Modifier = Modifier,
    workflowUIModel: WorkflowUIModel,
    onActionClick: (WorkflowUIModel, WorkflowActionUIModel) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first button gets sizeDefault top padding because the caller already puts size16
        // above the Column. Each later button is size8 below the previous one.
        workflowUIModel.actions.take(MAX_ACTIONS).forEachIndexed { index, action ->
            SecondaryButton(
                modifier = Modifier
                    .padding(top = if (index == 0) sizeDefault else size8)
                    .fillMaxWidth(),
                text = action.getTitle(),
                icon = ImageVector.vectorResource(action.iconResId),
                buttonStyle = if (action.isNegativeButton) ButtonStyle.ErrorOutlined else ButtonStyle.RegularOutlined,
                onClick = onDebounceClick {
                    // Each button passes the model together with its own action, so a single
                    // handler can tell the buttons apart.
                    onActionClick(workflowUIModel, action)
                }
            )
        }
    }
}

@Composable
private fun OffersContent(
    workflowUIModel: WorkflowUIModel,
    onOfferClick: (WorkflowOfferUIModel) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(top = size16, horizontal = size20),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A single offer gets its own layout: no weight, and the image fills the width at a fixed
        // height. Any other count falls through to the two-card branch or to nothing.
        if (workflowUIModel.offers.count() == 1) {
            // 1 offer has different design
            Offer(
                workflowOfferUIModel = workflowUIModel.offers.first(),
                onOfferClick = { onOfferClick(it) },
                isSingle = true
            )
        } else if (workflowUIModel.offers.count() >= MAX_OFFERS) {
            // Both cards have equal weights, so they split the row's width evenly; only the ratio
            // between the weights matters. The end and start paddings of size8 add up to a size16
            // gap between the cards.
            Offer(
                modifier = Modifier
                    .padding(end = size8)
                    .weight(0.4f),
                workflowOfferUIModel = workflowUIModel.offers.first(),
                onOfferClick = { onOfferClick(it) }
            )

            // Uses last() rather than the second element, so with three or more offers the middle
            // ones are never shown; for four offers this renders offers[0] and offers[3].
            Offer(
                modifier = Modifier
                    .padding(start = size8)
                    .weight(0.4f),
                workflowOfferUIModel = workflowUIModel.offers.last(),
                onOfferClick = { onOfferClick(it) }
            )
        }
    }
}

@Composable
private fun Offer(
    modifier: Modifier = Modifier,
    workflowOfferUIModel: WorkflowOfferUIModel,
    onOfferClick: (WorkflowOfferUIModel) -> Unit,
    isSingle: Boolean = false
) {
    Surface(
        modifier = modifier
            .clip(BoxShape.Rounded.large)
            .border(
                width = sizeBorder,
                color = Colors.colorScheme.background,
                shape = BoxShape.Rounded.large
            )
            .clickable(onClick = onDebounceClick { onOfferClick(workflowOfferUIModel) }),
        color = Colors.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier.padding(size16),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Title and description are each capped at two lines with an ellipsis, so card heights
            // stay bounded when paired cards sit side by side.
            Text(
                text = workflowOfferUIModel.title,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                modifier = Modifier.padding(top = size4),
                text = workflowOfferUIModel.description,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Normal,
                color = Colors.colorScheme.textSecondary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            ImageWithPlaceholder(
                modifier = Modifier
                    .padding(top = size16)
                    .clip(BoxShape.Rounded.standard)
                    .applyIf(isSingle) {
                        // A single offer gets a fixed-height, full-width banner image instead of
                        // the square used for paired cards.
                        height(size117).fillMaxWidth()
                    }
                    .applyIf(!isSingle) {
                        // Paired cards get a square image, so its height follows the card's
                        // weighted width rather than a fixed value.
                        aspectRatio(1f)
                    },
                imageUrl = workflowOfferUIModel.imageUrl,
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
fun OpenChat(
    workflowUIModel: WorkflowUIModel,
    onOpenChatClick: (WorkflowUIModel) -> Unit
) {
    // One shape is shared by the shadow, the clip and the border so that their outlines match.
    val shape = BoxShape.Round.large
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // Padding comes before shadow so the shadow is drawn inside the outer spacing. Shadow
        // comes before clip so the clip does not cut the shadow off. The border sits after the
        // clip, and the click area is limited to the clipped shape.
        Surface(
            modifier = Modifier
                .padding(top = size16, end = size24, horizontal = size16)
                .shadow(elevation = size2, shape = shape, spotColor = Colors.colorScheme.shadow)
                .clip(shape)
                .fillMaxWidth()
                .border(
                    width = sizeBorder,
                    color = Colors.colorScheme.background,
                    shape = shape
                )
                .clickable(onClick = onDebounceClick { onOpenChatClick(workflowUIModel) }),
            color = Colors.colorScheme.surface
        ) {
            Row(
                modifier = Modifier.padding(size16),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_message),
                    contentDescription = "Message",
                    tint = Colors.colorScheme.textPrimary,
                )
                // A weight of 1 lets the label fill the space between the two icons, keeping the
                // arrow at the end. uppercase() with no argument converts using the default
                // locale.
                Text(
                    modifier = Modifier
                        .padding(start = size20, end = size20)
                        .weight(1f),
                    text = "Open the chat".uppercase(),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    color = Colors.colorScheme.textPrimary,
                )
                // The arrow uses a secondary tint so the message icon and label stand out more.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_forward),
                    contentDescription = "Open",
                    tint = Colors.colorScheme.neutralV4
                )
            }
        }

        // The badge appears only for a positive count, so zero hides it. It is declared after the
        // Surface, so the Box draws it on top, anchored to the top-end corner. Its top padding
        // matches the Surface's size16, which lines it up with the card's top edge.
        if (workflowUIModel.unreadMessagesCount > 0) {
            UnreadMessagesIndicator(
                modifier = Modifier
                    .padding(top = size16, end = size16)
                    .align(Alignment.TopEnd),
                count = workflowUIModel.unreadMessagesCount
            )
        }
    }
}

@Preview(name = "Full workflow with unknown avatar")
@Composable
private fun FullWorkflowPreview() {
    PreviewTheme {
        val model = WorkflowUIModel.demo1.copy(
            name = "Workflow name",
            branding = WorkflowUIModel.demo1.branding.copy(
                organizationName = "Sample Organization",
                organizationLogoUrl = ""
            ),
            startWorkflowLabel = "Start workflow",
            endWorkflowLabel = "End workflow",
            actions = listOf(
                ActionContinue,
                ActionDecline
            )
        )
        WorkflowBox(
            workflowUIModel = model,
            onOfferClick = {},
            onStartWorkflow = {},
            onEndWorkflow = {},
            onActionClick = {model, action ->  },
            onOpenChatClick = {}
        )
    }
}

/**
 * The unread count is set to 3 so the badge over the chat entry is visible.
 */
@Preview(name = "Workflow with unread messages")
@Composable
private fun UnreadMessagesWorkflowPreview() {
    PreviewTheme {
        val model = WorkflowUIModel.demo1.copy(
            name = "Workflow name",
            branding = WorkflowUIModel.demo1.branding.copy(
                organizationName = "Sample Organization",
                organizationLogoUrl = ""
            ),
            unreadMessagesCount = 3,
            actions = listOf(
                ActionContinue,
                ActionDecline
            )
        )
        WorkflowBox(
            workflowUIModel = model,
            onOfferClick = {},
            onStartWorkflow = {},
            onEndWorkflow = {},
            onActionClick = {model, action ->  },
            onOpenChatClick = {}
        )
    }
}

/**
 * Exactly one offer, so this preview shows the single-offer layout.
 */
@Preview(name = "Full workflow with one offer")
@Composable
private fun OneOfferWorkflowPreview() {
    PreviewTheme {
        val model = WorkflowUIModel.demo1.copy(
            name = "Workflow name",
            branding = WorkflowUIModel.demo1.branding.copy(
                organizationName = "Sample Organization",
                organizationLogoUrl = ""
            ),
            actions = listOf(
                ActionContinue,
                ActionDecline
            ),
            offers = listOf(
                WorkflowOfferUIModel(
                    title = "Test title",
                    description = "Test description",
                    imageUrl = "",
                    action = null
                )
            )
        )
        WorkflowBox(
            workflowUIModel = model,
            onOfferClick = {},
            onStartWorkflow = {},
            onEndWorkflow = {},
            onActionClick = {model, action ->  },
            onOpenChatClick = {}
        )
    }
}

@Preview(name = "Workflow with no offers")
@Composable
private fun NoOfferWorkflowPreview() {
    PreviewTheme {
        val model = WorkflowUIModel.demo1.copy(
            name = "Workflow name",
            branding = WorkflowUIModel.demo1.branding.copy(
                organizationName = "Sample Organization",
                organizationLogoUrl = ""
            ),
            actions = listOf(
                ActionContinue,
                ActionDecline
            )
        )
        WorkflowBox(
            workflowUIModel = model,
            onOfferClick = {},
            onStartWorkflow = {},
            onEndWorkflow = {},
            onActionClick = {model, action ->  },
            onOpenChatClick = {}
        )
    }
}

/**
 * No actions or offers are passed here, so those sections render only from the model's defaults.
 */
@Preview(name = "Workflow with no actions")
@Composable
private fun NoActionWorkflowPreview() {
    PreviewTheme {
        val model = WorkflowUIModel.demo1.copy(
            name = "Workflow name",
            branding = WorkflowUIModel.demo1.branding.copy(
                organizationName = "Sample Organization",
                organizationLogoUrl = ""
            )
        )
        WorkflowBox(
            workflowUIModel = model,
            onOfferClick = {},
            onStartWorkflow = {},
            onEndWorkflow = {},
            onActionClick = {model, action ->  },
            onOpenChatClick = {}
        )
    }
}

/**
 * The preview passes five actions to exercise the MAX_ACTIONS cap; only Action 1 to Action 3
 * appear.
 */
@Preview(name = "Full workflow with 5 actions")
@Composable
private fun MaxActionsWorkflowPreview() {
    PreviewTheme {
        val model = WorkflowUIModel.demo1.copy(
            name = "Workflow name",
            branding = WorkflowUIModel.demo1.branding.copy(
                organizationName = "Sample Organization",
                organizationLogoUrl = ""
            ),
            unreadMessagesCount = 2,
            actions = listOf(
                ActionContinue,
                ActionDecline,
                ActionContinue,
                ActionDecline,
                ActionDecline
            )
        )
        WorkflowBox(
            workflowUIModel = model,
            onOfferClick = {},
            onStartWorkflow = {},
            onEndWorkflow = {},
            onActionClick = {model, action ->  },
            onOpenChatClick = {}
        )
    }
}
