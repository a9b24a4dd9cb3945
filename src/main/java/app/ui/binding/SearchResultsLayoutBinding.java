/*
 * Binds a search results layout rooted in a FrameLayout and also serves an account transactions
 * screen from the same view tree. bind looks up each required child by id in a fixed order, wraps
 * included layouts in their own bindings, and throws naming the first absent view. The private
 * constructor stores those views, then runs unchecked findViewById lookups for the transactions
 * screen's extra views and points that screen's older field names at views already bound. Header
 * and Section group lookups made inside one container view each, and the inflate methods create
 * the layout from ResourceIds2.searchResultsLayout and pass its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;
import au.com.mivozo.marketplace.common.presentation.widget.SelsaVanView;
import au.com.mivozo.marketplace.common.presentation.widget.MivozoSearchViewCard;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Every field is final and set once in the private constructor, so a binding describes one view
 * tree for its whole life and new instances come from bind.
 */
public final class SearchResultsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * headerText through bannerText are non-null in any binding bind returns: bind checks each child
   * lookup before constructing, and loadingFrame is the root itself.
   */
  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout filterContainer;

  /**
   * Fields typed as another binding class (this one, messageSection, resultsHeader, summaryRow,
   * imageTiles, footer, frameSection and bannerText) hold bindings of included layouts, each made
   * in bind from the view found under its id.
   */
  @NonNull
  public final ItemSpacerBinding itemSpacer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FlexboxLayout recentChips;

  @NonNull
  public final TextView recentTitle;

  @NonNull
  public final TextView recentSubtitle;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final View contentDivider;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final NestedTextBinding messageSection;

  @NonNull
  public final TextView resultsCountText;

  @NonNull
  public final FlexboxLayout popularChips;

  @NonNull
  public final TextView popularTitle;

  @NonNull
  public final TextView popularSubtitle;

  @NonNull
  public final FlexboxLayout suggestedChips;

  @NonNull
  public final TextView suggestedTitle;

  @NonNull
  public final TextView suggestedSubtitle;

  @NonNull
  public final LinearLayout suggestionsContainer;

  @NonNull
  public final TextView suggestionsTitle;

  @NonNull
  public final TitleSubtitleBinding resultsHeader;

  @NonNull
  public final LinearTextPairBinding summaryRow;

  @NonNull
  public final View listDivider;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final SelsaVanView selsaVan;

  @NonNull
  public final LinearLayout selsaVanContainer;

  @NonNull
  public final TextView noticeTitle;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView promptText;

  @NonNull
  public final MivozoSearchViewCard searchViewCard;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView resultsList;

  /**
   * Not a child view: bind sets this to the root FrameLayout itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout loadingFrame;

  @NonNull
  public final FrameLayout resultsFrame;

  @NonNull
  public final TabLayout resultsTabs;

  @NonNull
  public final LinearLayout tabsContainer;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageTilesBinding imageTiles;

  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final FrameLayoutBinding frameSection;

  @NonNull
  public final ConstraintTextBinding2 bannerText;

  // The account transactions screen's views, looked up in the constructor. The screen's older names
  // for views this layout already has stand for the same views.
  @NonNull public final Button transferButton;
  /**
   * From transferButton to carbonHeader the constructor uses plain View.findViewById with no null
   * check, so a field stays null when no view under the root, the root included, has that id.
   */
  @NonNull public final TextView accountTitleText;
  @NonNull public final Button payButton;
  @NonNull public final Button moreButton;
  @NonNull public final Button secondaryTransferButton;
  @NonNull public final Button manageButton;
  @NonNull public final TextView paymentsShortcut;
  @NonNull public final TextView transferShortcut;
  @NonNull public final TextView cardsShortcut;
  @NonNull public final View cashbackLink;
  @NonNull public final View cashbackDivider;
  @NonNull public final TextView subtitleText;
  @NonNull public final TextView summaryText;
  @NonNull public final TextView labelTwo;
  @NonNull public final TextView priceSubText;
  @NonNull public final View carbonInsightsContainer;
  @NonNull public final View bankAccountMenu;
  @NonNull public final View transactionLayout;
  @NonNull public final View separatorView;
  @NonNull public final View footerBanner;
  @NonNull public final View carbonHeader;
  /**
   * Through errorState each field is a second name for a view bound above: transactionTabLayout is
   * resultsTabs, nextBestView selsaVan, refreshLayout swipeRefresh, searchCard searchViewCard,
   * selsaVanCard selsaVanContainer, emptyState emptyContainer and errorState errorText, so a
   * change made through either name affects the one view.
   */
  @NonNull public final TabLayout transactionTabLayout;
  @NonNull public final SelsaVanView nextBestView;
  @NonNull public final SwipeRefreshLayout refreshLayout;
  @NonNull public final MivozoSearchViewCard searchCard;
  @NonNull public final LinearLayout selsaVanCard;
  @NonNull public final LinearLayout emptyState;
  @NonNull public final TextView errorState;
  /**
   * Wrappers for the transactions screen's containers, each built in the constructor from the view
   * found under its own id; its constructor dereferences that view at once, so an absent container
   * makes binding throw NullPointerException.
   */
  @NonNull public final Header headerBinding;
  @NonNull public final Section errorBinding;
  @NonNull public final Section loadingBinding;
  @NonNull public final Section footerBinding;
  @NonNull public final Section promoBinding;
  @NonNull public final Section insightsBinding;
  @NonNull public final Section linkDetailsBinding;
  @NonNull public final Section accountLabelBinding;

  /** The account header: the account's banner and the action icon beside it. */
  public static final class Header {
    /**
     * The container itself; both lookups below search only inside it, so views with the same ids
     * elsewhere in the tree are not picked up.
     */
    @NonNull public final View accountHeader;
    @NonNull public final ImageView headerIcon;
    @NonNull public final CircleBanner circleBanner;

    /**
     * A null container is stored first, then the first findViewById call on it throws
     * NullPointerException.
     */
    Header(@NonNull View accountHeader) {
      this.accountHeader = accountHeader;
      // findViewById's generic result is cast to the field type on assignment, so a view with this
      // id but another type throws ClassCastException.
      this.headerIcon = accountHeader.findViewById(ViewIds.headerIcon);
      this.circleBanner = accountHeader.findViewById(ViewIds.circleBanner);
    }
  }

  /** A section of the screen; each view the screen reads is looked up inside its container. */
  public static final class Section {
    @NonNull public final View container;
    public final Button retryButton;
    public final Button helpButton;
    public final Button reloadButton;
    public final Button learnMoreButton;
    public final TextView headlineText;
    public final View summaryRow;
    public final TextView amountText;
    public final TextView countText;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final TextView label;
    public final TextView amount;
    public final TextView note;

    /**
     * Looks up every field whatever the container is; a caller must null-check any field it reads,
     * since which ids a container holds is set by its layout.
     */
    Section(@NonNull View container) {
      this.container = container;
      // The same ViewIds are searched in each Section's own container, so two Sections can hold
      // different views under the same field name.
      this.retryButton = container.findViewById(ViewIds.retryButton);
      this.helpButton = container.findViewById(ViewIds.helpButton);
      this.reloadButton = container.findViewById(ViewIds.reloadButton);
      this.learnMoreButton = container.findViewById(ViewIds.learnMoreButton);
      this.headlineText = container.findViewById(ViewIds.headlineText);
      this.summaryRow = container.findViewById(ViewIds.summaryRow);
      this.amountText = container.findViewById(ViewIds.amountText);
      this.countText = container.findViewById(ViewIds.countText);
      this.primaryButton = container.findViewById(ViewIds.primaryButton);
      this.secondaryButton = container.findViewById(ViewIds.secondaryButton);
      this.label = container.findViewById(ViewIds.label);
      this.amount = container.findViewById(ViewIds.amount);
      this.note = container.findViewById(ViewIds.note);
    }
  }

  /**
   * Stores the views bind has already checked, then derives the transactions screen's fields from
   * the same root; being private, it is reached through bind.
   */
  private SearchResultsLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView headerText,
      @NonNull LinearLayout headerContainer, @NonNull LinearLayout filterContainer,
      @NonNull ItemSpacerBinding itemSpacer, @NonNull AppBarLayout appBar,
      @NonNull FlexboxLayout recentChips, @NonNull TextView recentTitle,
      @NonNull TextView recentSubtitle, @NonNull View headerDivider, @NonNull View contentDivider,
      @NonNull Button clearButton, @NonNull NestedTextBinding messageSection,
      @NonNull TextView resultsCountText, @NonNull FlexboxLayout popularChips,
      @NonNull TextView popularTitle, @NonNull TextView popularSubtitle,
      @NonNull FlexboxLayout suggestedChips, @NonNull TextView suggestedTitle,
      @NonNull TextView suggestedSubtitle, @NonNull LinearLayout suggestionsContainer,
      @NonNull TextView suggestionsTitle, @NonNull TitleSubtitleBinding resultsHeader,
      @NonNull LinearTextPairBinding summaryRow, @NonNull View listDivider,
      @NonNull LinearLayout emptyContainer, @NonNull TextView emptyText,
      @NonNull View bottomDivider, @NonNull SelsaVanView selsaVan,
      @NonNull LinearLayout selsaVanContainer, @NonNull TextView noticeTitle,
      @NonNull TextView noticeText, @NonNull TextView promptText,
      @NonNull MivozoSearchViewCard searchViewCard, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView resultsList, @NonNull FrameLayout loadingFrame,
      @NonNull FrameLayout resultsFrame, @NonNull TabLayout resultsTabs,
      @NonNull LinearLayout tabsContainer, @NonNull Button retryButton,
      @NonNull TextView errorText, @NonNull ImageTilesBinding imageTiles,
      @NonNull FooterBinding footer, @NonNull FrameLayoutBinding frameSection,
      @NonNull ConstraintTextBinding2 bannerText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.headerContainer = headerContainer;
    this.filterContainer = filterContainer;
    this.itemSpacer = itemSpacer;
    this.appBar = appBar;
    this.recentChips = recentChips;
    this.recentTitle = recentTitle;
    this.recentSubtitle = recentSubtitle;
    this.headerDivider = headerDivider;
    this.contentDivider = contentDivider;
    this.clearButton = clearButton;
    this.messageSection = messageSection;
    this.resultsCountText = resultsCountText;
    this.popularChips = popularChips;
    this.popularTitle = popularTitle;
    this.popularSubtitle = popularSubtitle;
    this.suggestedChips = suggestedChips;
    this.suggestedTitle = suggestedTitle;
    this.suggestedSubtitle = suggestedSubtitle;
    this.suggestionsContainer = suggestionsContainer;
    this.suggestionsTitle = suggestionsTitle;
    this.resultsHeader = resultsHeader;
    this.summaryRow = summaryRow;
    this.listDivider = listDivider;
    this.emptyContainer = emptyContainer;
    this.emptyText = emptyText;
    this.bottomDivider = bottomDivider;
    this.selsaVan = selsaVan;
    this.selsaVanContainer = selsaVanContainer;
    this.noticeTitle = noticeTitle;
    this.noticeText = noticeText;
    this.promptText = promptText;
    this.searchViewCard = searchViewCard;
    this.swipeRefresh = swipeRefresh;
    this.resultsList = resultsList;
    this.loadingFrame = loadingFrame;
    this.resultsFrame = resultsFrame;
    this.resultsTabs = resultsTabs;
    this.tabsContainer = tabsContainer;
    this.retryButton = retryButton;
    this.errorText = errorText;
    this.imageTiles = imageTiles;
    this.footer = footer;
    this.frameSection = frameSection;
    this.bannerText = bannerText;
    // Each call to bind repeats these tree searches, one per field, on top of the lookups bind
    // itself makes.
    this.transferButton = rootView.findViewById(ViewIds.transferButton);
    this.accountTitleText = rootView.findViewById(ViewIds.accountTitleText);
    this.payButton = rootView.findViewById(ViewIds.payButton);
    this.moreButton = rootView.findViewById(ViewIds.moreButton);
    this.secondaryTransferButton = rootView.findViewById(ViewIds.secondaryTransferButton);
    this.manageButton = rootView.findViewById(ViewIds.manageButton);
    this.paymentsShortcut = rootView.findViewById(ViewIds.paymentsShortcut);
    this.transferShortcut = rootView.findViewById(ViewIds.transferShortcut);
    this.cardsShortcut = rootView.findViewById(ViewIds.cardsShortcut);
    this.cashbackLink = rootView.findViewById(ViewIds.cashbackLink);
    this.cashbackDivider = rootView.findViewById(ViewIds.cashbackDivider);
    this.subtitleText = rootView.findViewById(ViewIds.subtitleText);
    this.summaryText = rootView.findViewById(ViewIds.summaryText);
    this.labelTwo = rootView.findViewById(ViewIds.labelTwo);
    this.priceSubText = rootView.findViewById(ViewIds.priceSubText);
    this.carbonInsightsContainer = rootView.findViewById(ViewIds.carbonInsightsContainer);
    this.bankAccountMenu = rootView.findViewById(ViewIds.bankAccountMenu);
    this.transactionLayout = rootView.findViewById(ViewIds.transactionLayout);
    this.separatorView = rootView.findViewById(ViewIds.separatorView);
    this.footerBanner = rootView.findViewById(ViewIds.footerBanner);
    this.carbonHeader = rootView.findViewById(ViewIds.carbonHeader);
    // Aliases take the constructor's parameters rather than fresh lookups, so each names the very
    // object bound under the newer field.
    this.transactionTabLayout = resultsTabs;
    this.nextBestView = selsaVan;
    this.refreshLayout = swipeRefresh;
    this.searchCard = searchViewCard;
    this.selsaVanCard = selsaVanContainer;
    this.emptyState = emptyContainer;
    this.errorState = errorText;
    // Header and the seven Sections below each receive the view under their own id, so all eight
    // container ids must exist under the root for construction to finish.
    this.headerBinding = new Header(rootView.findViewById(ViewIds.accountHeader));
    // The error, loading, footer, summary, insights, link details and account label containers
    // each get their own Section, so a field such as retryButton means the view inside that
    // particular container.
    this.errorBinding = new Section(rootView.findViewById(ViewIds.transactionsError));
    this.loadingBinding = new Section(rootView.findViewById(ViewIds.transactionsLoading));
    this.footerBinding = new Section(rootView.findViewById(ViewIds.carbonFooter));
    this.promoBinding = new Section(rootView.findViewById(ViewIds.transactionsSummary));
    this.insightsBinding = new Section(rootView.findViewById(ViewIds.insightsActions));
    this.linkDetailsBinding = new Section(rootView.findViewById(ViewIds.linkDetails));
    this.accountLabelBinding = new Section(rootView.findViewById(ViewIds.accountLabel));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The same FrameLayout is also held in loadingFrame.
    return rootView;
  }

  /**
   * ViewBindings.findChildViewById searches only beneath the root's children and returns null for
   * a root that is not a ViewGroup, so an id carried by the root itself never counts as found.
   */
  @NonNull
  public static SearchResultsLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, and its resource name goes into the exception message.
    int id;
    // Labelled block: a lookup returning null breaks straight to the throw, so views after the
    // first absent one are never searched. Example: if headerText and headerContainer are found
    // but filterContainer is not, id equals ViewIds.filterContainer at the break and the message
    // names that resource.
    missingId: {
      id = ViewIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = ViewIds.filterContainer;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = ViewIds.itemSpacer;
      // Found as a plain View and wrapped just after the null check, so the nested bind is never
      // handed a null view; the other included layouts below follow the same two steps.
      View itemSpacer = ViewBindings.findChildViewById(rootView, id);
      if (itemSpacer == null) {
        break missingId;
      }
      ItemSpacerBinding binding_itemSpacer = ItemSpacerBinding.bind(itemSpacer);

      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.recentChips;
      FlexboxLayout recentChips = ViewBindings.findChildViewById(rootView, id);
      if (recentChips == null) {
        break missingId;
      }

      id = ViewIds.recentTitle;
      TextView recentTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentTitle == null) {
        break missingId;
      }

      id = ViewIds.recentSubtitle;
      TextView recentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (recentSubtitle == null) {
        break missingId;
      }

      id = ViewIds.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = ViewIds.contentDivider;
      View contentDivider = ViewBindings.findChildViewById(rootView, id);
      if (contentDivider == null) {
        break missingId;
      }

      id = ViewIds.clearButton;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      // The message section's inner views are reached through the NestedTextBinding stored in
      // messageSection rather than through fields of this class.
      id = ViewIds.messageSection;
      View messageSection = ViewBindings.findChildViewById(rootView, id);
      if (messageSection == null) {
        break missingId;
      }
      NestedTextBinding binding_messageSection = NestedTextBinding.bind(messageSection);

      id = ViewIds.resultsCountText;
      TextView resultsCountText = ViewBindings.findChildViewById(rootView, id);
      if (resultsCountText == null) {
        break missingId;
      }

      id = ViewIds.popularChips;
      FlexboxLayout popularChips = ViewBindings.findChildViewById(rootView, id);
      if (popularChips == null) {
        break missingId;
      }

      id = ViewIds.popularTitle;
      TextView popularTitle = ViewBindings.findChildViewById(rootView, id);
      if (popularTitle == null) {
        break missingId;
      }

      id = ViewIds.popularSubtitle;
      TextView popularSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (popularSubtitle == null) {
        break missingId;
      }

      id = ViewIds.suggestedChips;
      FlexboxLayout suggestedChips = ViewBindings.findChildViewById(rootView, id);
      if (suggestedChips == null) {
        break missingId;
      }

      id = ViewIds.suggestedTitle;
      TextView suggestedTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestedTitle == null) {
        break missingId;
      }

      id = ViewIds.suggestedSubtitle;
      TextView suggestedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestedSubtitle == null) {
        break missingId;
      }

      id = ViewIds.suggestionsContainer;
      LinearLayout suggestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsContainer == null) {
        break missingId;
      }

      id = ViewIds.suggestionsTitle;
      TextView suggestionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsTitle == null) {
        break missingId;
      }

      id = ViewIds.resultsHeader;
      View resultsHeader = ViewBindings.findChildViewById(rootView, id);
      if (resultsHeader == null) {
        break missingId;
      }
      TitleSubtitleBinding binding_resultsHeader = TitleSubtitleBinding.bind(resultsHeader);

      // This summaryRow becomes a LinearTextPairBinding; Section's own summaryRow field is a plain
      // View found inside a container and is a different lookup.
      id = ViewIds.summaryRow;
      View summaryRow = ViewBindings.findChildViewById(rootView, id);
      if (summaryRow == null) {
        break missingId;
      }
      LinearTextPairBinding binding_summaryRow = LinearTextPairBinding.bind(summaryRow);

      id = ViewIds.listDivider;
      View listDivider = ViewBindings.findChildViewById(rootView, id);
      if (listDivider == null) {
        break missingId;
      }

      id = ViewIds.emptyContainer;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = ViewIds.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ViewIds.selsaVan;
      SelsaVanView selsaVan = ViewBindings.findChildViewById(rootView, id);
      if (selsaVan == null) {
        break missingId;
      }

      id = ViewIds.selsaVanContainer;
      LinearLayout selsaVanContainer = ViewBindings.findChildViewById(rootView, id);
      if (selsaVanContainer == null) {
        break missingId;
      }

      id = ViewIds.noticeTitle;
      TextView noticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      id = ViewIds.noticeText;
      TextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = ViewIds.promptText;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      id = ViewIds.searchViewCard;
      MivozoSearchViewCard searchViewCard = ViewBindings.findChildViewById(rootView, id);
      if (searchViewCard == null) {
        break missingId;
      }

      id = ViewIds.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ViewIds.resultsList;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      // No lookup here: loadingFrame is the root cast to FrameLayout, so a root of another type
      // throws ClassCastException at this line before the remaining lookups run.
      FrameLayout loadingFrame = (FrameLayout) rootView;

      id = ViewIds.resultsFrame;
      FrameLayout resultsFrame = ViewBindings.findChildViewById(rootView, id);
      if (resultsFrame == null) {
        break missingId;
      }

      id = ViewIds.resultsTabs;
      TabLayout resultsTabs = ViewBindings.findChildViewById(rootView, id);
      if (resultsTabs == null) {
        break missingId;
      }

      id = ViewIds.tabsContainer;
      LinearLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      // This retryButton is searched across the whole layout, while each Section's retryButton is
      // searched only inside that Section's container.
      id = ViewIds.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ViewIds.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds.imageTiles;
      View imageTiles = ViewBindings.findChildViewById(rootView, id);
      if (imageTiles == null) {
        break missingId;
      }
      ImageTilesBinding binding_imageTiles = ImageTilesBinding.bind(imageTiles);

      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterBinding binding_footer = FooterBinding.bind(footer);

      id = ViewIds.frameSection;
      View frameSection = ViewBindings.findChildViewById(rootView, id);
      if (frameSection == null) {
        break missingId;
      }
      FrameLayoutBinding binding_frameSection = FrameLayoutBinding.bind(frameSection);

      id = ViewIds.bannerText;
      View bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }
      ConstraintTextBinding2 binding_bannerText = ConstraintTextBinding2.bind(bannerText);

      // Arguments follow the constructor's parameter order exactly; many share a type, so two
      // same-typed arguments out of order would still compile but bind the wrong views.
      return new SearchResultsLayoutBinding((FrameLayout) rootView, headerText, headerContainer, filterContainer, binding_itemSpacer, appBar, recentChips, recentTitle, recentSubtitle, headerDivider, contentDivider, clearButton, binding_messageSection, resultsCountText, popularChips, popularTitle, popularSubtitle, suggestedChips, suggestedTitle, suggestedSubtitle, suggestionsContainer, suggestionsTitle, binding_resultsHeader, binding_summaryRow, listDivider, emptyContainer, emptyText, bottomDivider, selsaVan, selsaVanContainer, noticeTitle, noticeText, promptText, searchViewCard, swipeRefresh, resultsList, loadingFrame, resultsFrame, resultsTabs, tabsContainer, retryButton, errorText, binding_imageTiles, binding_footer, binding_frameSection, binding_bannerText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SearchResultsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from one and stays detached until the caller adds
    // it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the FrameLayout root that bind casts; with true it
    // would return the parent instead. Passing the parent still lets the root take layout params
    // from it.
    View root = inflater.inflate(ResourceIds2.searchResultsLayout, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
